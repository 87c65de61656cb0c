/*
 * Shows the user's bookshelf as a three-column grid and opens the reader when a book is tapped.
 * initView sets up the title bar, the preferences helper and the grid adapter. Both getData and
 * onRestart call getMyBookshelf. That method sends the stored token, parses the JSON reply by hand
 * into BookrackBean items, adds one blank entry at the end and hands the list to the adapter. If a
 * request fails with an HTTP error whose body reports an unauthenticated session, the user is sent
 * to the login screen and the stored token is cleared.
 */
package com.lorlelin.publishing.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.MyBookrackAdapter;
import com.lorlelin.publishing.adapter.MyBooksrackAdapter;
import com.lorlelin.publishing.bean.BookrackBean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.MyBookrackBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.ReadBookWebView;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.base.OnRVItemClickListener;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyBookrackActivity extends BaseActivity implements View.OnClickListener {
    private Dialog dialog;
    /**
     * Package-private so that MyBookrackActivity_ViewBinding can assign it when ButterKnife.bind
     * runs.
     */
    RecyclerView rlvBookrack;
    private MyBookrackAdapter myBookrackAdapter;
    private MyBooksrackAdapter myBooksrackAdapter;

    /**
     * A new list is created at the start of each fetch, so a repeated fetch does not add the same
     * books to the old list twice.
     */
    private ArrayList<BookrackBean> books;
    private ArrayList<BookrackBean> mData = new ArrayList<>();
    private ArrayList<MyBookrackBean> mCheckedData = new ArrayList<>();
    private SparseBooleanArray stateCheckedMap = new SparseBooleanArray();
    private boolean isSelectedAll = true;
    private TextView tv_cancel;
    private TextView tv_ok;
    private PreferencesHelper helper;
    private View inflate;

    @Override
    public int getContentView() {
        return R.layout.activity_my_bookrack;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Must come before rlvBookrack is used below, or the field is still null.
        ButterKnife.bind(this);
        titleBar.setTitleText("我的书架");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setLeftTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getMyBookshelf reads the token from this helper, so it has to exist before the first
        // fetch.
        helper = new PreferencesHelper(this);
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        rlvBookrack.setLayoutManager(manager);
        myBookrackAdapter = new MyBookrackAdapter(rlvBookrack);
        rlvBookrack.setAdapter(myBookrackAdapter);
        myBookrackAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View view, int position) {
                BookrackBean item = myBookrackAdapter.getItem(position);
                // Returns early for an item whose bookId is null. The padding entry added at the
                // end of each fetch never has setBookId called on it.
                if (item.getBookId() == null) {
                    return;
                }
                Intent in = new Intent(context, ReadBookWebView.class);
                in.putExtra("bookid", item.getBookId());
                in.putExtra("ebookid", item.geteBookid());
                in.putExtra("type", "2");
                startActivity(in);
            }
        });

    }

    @Override
    public void setListener() {
        setOnListViewItemClickListener();
    }

    @Override
    public void getData() {
        getMyBookshelf();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getMyBookshelf();

    }

    private void getMyBookshelf() {
        books = new ArrayList<>();
        // Both values are passed to RemoApi.getMyBookshelf: a fixed flag of 1 and the saved token.
        HashMap<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());
        // subscribeOn runs the request on an IO thread, and observeOn delivers onNext and onError
        // on the main thread, where the adapter and toasts may be used.
        HttpHelp.getInstance().create(RemoApi.class)
                .getMyBookshelf(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onError(Throwable e) {
                        // Only an HttpException is examined. Other errors reach this method and
                        // leave the screen unchanged.
                        if (e instanceof HttpException) {
                            HttpException e1 = (HttpException) e;
                            try {
                                String s = e1.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + s);
                                // If the error body cannot be parsed or has no meta, the exception
                                // is caught below and only its stack trace is printed.
                                ErrorsBean errorsBean = new Gson().fromJson(s, ErrorsBean.class);
                                if (errorsBean != null) {
                                    // The server message must match this text exactly; any other
                                    // message is ignored.
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(context, "账号已过期,请重新登录");
                                        context.startActivity(new Intent(context, LogingActivity.class));
                                        // The stored token is replaced with an empty string after
                                        // the login screen starts, so the expired value is not
                                        // sent again.
                                        helper.saveToken("");
                                    }
                                }
                            } catch (Exception msg) {
                                msg.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // ResponseBody.string() consumes the body, so it can be read only once
                            // here.
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            // When success is false, the server message is shown and the adapter
                            // keeps whatever it showed before.
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");
                                // Each element needs a nested book object with id, image and name,
                                // plus ebookId and bookId on the element itself. A missing key
                                // throws JSONException, which stops the whole parse before setData
                                // is reached. For example, a list of 2 entries yields 2 books plus
                                // the padding entry, so 3 cells.
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject jsonObject1 = list.getJSONObject(i);
                                    JSONObject book = jsonObject1.getJSONObject("book");
                                    String id = book.getString("id");
                                    String image = book.getString("image");
                                    String name = book.getString("name");
                                    String ebookId = jsonObject1.getString("ebookId");
                                    String bookId = jsonObject1.getString("bookId");
                                    BookrackBean booksBean = new BookrackBean();
                                    booksBean.setId(id);
                                    booksBean.setBookId(bookId);
                                    booksBean.seteBookid(ebookId);
                                    booksBean.setImage(image);
                                    booksBean.setName(name);
                                    books.add(booksBean);
                                }
                                // The padding entry, which has only an empty name, is always added
                                // after the real books, so even an empty shelf gives the adapter
                                // one item.
                                BookrackBean booksBean = new BookrackBean();
                                booksBean.setName("");
                                books.add(booksBean);

                                myBookrackAdapter.setData(books);
                            } else {
                                ToastUtil.showToast(context, meta.getString("message"));
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {


        }
    }

    private void setOnListViewItemClickListener() {

    }


}
