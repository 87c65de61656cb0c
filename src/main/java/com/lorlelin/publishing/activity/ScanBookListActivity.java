/*
 * Looks up books by the ISBN passed in the intent extra "code" and lists them; tapping a row opens
 * BookMessageWebView for that book. initView reads the code, binds views and wires the adapter and
 * its click listener; getData then sends the search. The request body is a Bean with one
 * isbn-equals condition and ps 10, pn 1, serialized by Gson, URL-encoded and sent with an
 * Access-Token header from saved preferences. On success each list entry becomes a ScanBookBean
 * handed to the adapter; an unauthenticated-session error sends the user to LogingActivity and
 * clears the stored login data.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.ScanBookListAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.ScanBookBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.BookMessageWebView;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.base.OnRVItemClickListener;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScanBookListActivity extends BaseActivity {


    @BindView(R.id.rlv_book)
    RecyclerView rlvBook;

    private ArrayList<ScanBookBean> scanBookBeans;//书籍集合
    private ScanBookListAdapter scanBookListAdapter;
    private PreferencesHelper helper;
    /**
     * ISBN read from the intent in initView; getStringExtra gives null if the extra was not
     * supplied.
     */
    private String code;
    /**
     * URL-encoded search JSON, assigned only when encoding succeeds.
     */
    private String encode;

    @Override
    public int getContentView() {
        return R.layout.activity_scan_book_list;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        // helper must exist before getData runs, since the request reads the token from it.
        helper = new PreferencesHelper(this);
        code = getIntent().getStringExtra("code");
        //设置标題
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setTitleText("");
        //图书搜索适配器
        scanBookListAdapter = new ScanBookListAdapter(rlvBook);
        // Vertical scrolling is turned off for this manager, so the book list does not scroll by
        // itself.
        LinearLayoutManager bookManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        bookManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvBook.setLayoutManager(bookManager);
        rlvBook.setAdapter(scanBookListAdapter);
        scanBookListAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View v, int position) {
                Intent intent = new Intent(context, BookMessageWebView.class);
                // The extra is the literal string "&isScan=1", not a number.
                intent.putExtra("isScan", "&isScan" + "=" + 1);
                // Position indexes the adapter's current data, which is the scanBookBeans list set
                // by the last successful response.
                intent.putExtra("id", scanBookListAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void getData() {
        // Uses the code field set in initView, so initView has to run first.
        getMyLikeBookList(code);//根据ISBN扫码搜索
    }

    /**
     * 根据ISBN查询图书列表
     */
    private void getMyLikeBookList(String isbn) {
        // A fresh list for each request, so a repeated search does not append to earlier results.
        scanBookBeans = new ArrayList<>();
        HashMap<String, Object> headMap = new HashMap<>();
        // Header values are stored as Object; Access-Ajax is the integer 1.
        headMap.put("Access-Ajax", 1);
        headMap.put("Access-Token", helper.getToken());
        List<Bean.SearchBean> searchBeans = new ArrayList<>();
        new ArrayList<>();
        Bean bean = new Bean();
        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("isbn");
        searchBean.setOp("eq");
        searchBean.setVal(isbn);
        searchBeans.add(searchBean);
        Bean.LimitBean limitBean = new Bean.LimitBean();
        // ps and pn are sent as 10 and 1; no later page is requested anywhere here.
        limitBean.setPs(10);
        limitBean.setPn(1);
        bean.setSearch(searchBeans);
        bean.setLimit(limitBean);
        String mysBean = new Gson().toJson(bean);
        try {
            // UTF-8 form encoding escapes JSON punctuation, e.g. { becomes %7B and " becomes %22,
            // and spaces become +.
            encode = URLEncoder.encode(mysBean, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Logs the unencoded JSON at error level under the tag isbn.
        Log.e("isbn", mysBean);
        HashMap<String, Object> bodyMap = new HashMap<>();
        // The encoded JSON is sent as the single body field data.
        bodyMap.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class)
                .getBookLists(headMap, bodyMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP errors are inspected; other failures show a generic network
                        // message to the user.
                        if (e instanceof HttpException) {
                            HttpException errorException = (HttpException) e;
                            try {
                                // The error body can be read only once; it is parsed as
                                // ErrorsBean, and any exception on the way, including a missing
                                // meta, lands in the catch below and is only printed.
                                String string = errorException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string);
                                ErrorsBean errorMessage = new Gson().fromJson(string, ErrorsBean.class);
                                if (errorMessage != null) {
                                    // Only this exact server message triggers logout; other HTTP
                                    // errors show nothing to the user.
                                    if (errorMessage.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(context, "账号已过期,请重新登录");
                                        // The login screen is started, then the saved token, user
                                        // info and user id are overwritten, so later reads no
                                        // longer return the old values.
                                        startActivity(new Intent(context, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
                                    }
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        } else {
                            ToastUtil.showToast(context, "网络连接失败,请稍后重试");
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Reads the whole body as a string; it cannot be read a second time.
                            String json = responseBody.string();
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                JSONObject meta = jsonObject.getJSONObject("meta");
                                // meta.success decides between listing the results and showing
                                // meta.message as a toast.
                                boolean success = meta.getBoolean("success");
                                if (success) {

                                    JSONObject data = jsonObject.getJSONObject("data");
                                    JSONArray list = data.getJSONArray("list");
                                    for (int i = 0; i < list.length(); i++) {
                                        JSONObject object = list.getJSONObject(i);
                                        // getString throws if a key is missing, which aborts the
                                        // loop before setData, so one incomplete entry leaves the
                                        // displayed list unchanged.
                                        String image = object.getString("image");
                                        String name = object.getString("name");
                                        String author = object.getString("author");
                                        String intro = object.getString("intro");
                                        String id = object.getString("id");
                                        ScanBookBean scanBookBean = new ScanBookBean();
                                        scanBookBean.setImage(image);
                                        scanBookBean.setName(name);
                                        scanBookBean.setAuthor(author);
                                        scanBookBean.setIntro(intro);
                                        scanBookBean.setId(id);
                                        scanBookBeans.add(scanBookBean);
                                    }
                                    // The adapter gets the list only after the loop finishes; with
                                    // zero entries it receives an empty list.
                                    scanBookListAdapter.setData(scanBookBeans);
                                } else {
                                    String message = meta.getString("message");
                                    ToastUtil.showToast(context, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
