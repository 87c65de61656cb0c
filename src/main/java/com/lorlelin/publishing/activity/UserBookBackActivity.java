/*
 * Shows another user's bookshelf as a three-column grid of covers, loaded ten books per page from
 * a remote endpoint. initView reads the user's name and id from the launching Intent, sets up the
 * pull-to-refresh and load-more control, and requests page 1. onRestart, onRefresh and onLoadMore
 * all call getMyBookshelf with the shared page counter. Each response is parsed on the main
 * thread: page 1 replaces the adapter's list and switches between the empty view and the list
 * view, while later pages are appended. Tapping a cover opens ReadBookWebView with that book's
 * ids.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.MyBookrackAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.BookrackBean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.ReadBookWebView;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.base.OnRVItemClickListener;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.DensityUtil;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserBookBackActivity extends BaseActivity implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    RecyclerView rlvBookrack;//网格布局的列表
    ClassicRefreshView canRefreshHeader;//下拉刷新
    ClassicRefreshView canRefreshFooter;//上拉加载更多
    /**
     * Hosts both the header and footer views; it reports gestures back through onRefresh and
     * onLoadMore.
     */
    CanRefreshLayout refresh;//刷新控件
    /**
     * Made visible when the first page comes back empty; lls is its counterpart and is shown when
     * the first page has items.
     */
    LinearLayout ll;
    LinearLayout lls;
    private PreferencesHelper helper;
    private MyBookrackAdapter myBookrackAdapter;
    /**
     * 1-based page number of the most recent request. onLoadMore increments it, and onRefresh and
     * onRestart reset it to 1, so two load-mores after a refresh leave it at 3.
     */
    private int page = 1;
    /**
     * Holds the URL-encoded query of the latest request; it is sent as the "data" parameter.
     */
    private String encode1;
    /**
     * Id from the launching Intent, reused by every reload and sent as the value of the search
     * filter.
     */
    private String userId;
    private String encode;

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Must run before any view field is touched, because those fields stay null until the
        // generated binding fills them.
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Caps how far the footer can be pulled, converting 150 dp to pixels for the current
        // screen density.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(this, 150));
        refresh.setStyle(0, 0);

        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);

        // Header texts for the pull, release, refreshing and finished states; the footer texts
        // below follow the same order.
        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        canRefreshHeader.setCompleteStr("刷新成功");

        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开加载");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("加载成功");

        Intent intent = getIntent();
        String userName = intent.getStringExtra("userName");
        titleBar.setTitleText(userName + "的书架");
        userId = intent.getStringExtra("userId");
        // The request is sent before the adapter is created a few lines below. This works only
        // because results are delivered through the main-thread scheduler, which runs them after
        // initView has returned.
        getMyBookshelf(userId, page);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        rlvBookrack.setLayoutManager(gridLayoutManager);
        myBookrackAdapter = new MyBookrackAdapter(rlvBookrack);
        rlvBookrack.setAdapter(myBookrackAdapter);
        myBookrackAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View view, int position) {
                // Looks up the bound item by adapter position and passes its book id and ebook id,
                // plus the fixed type "2", to the reader screen.
                BookrackBean bookrackBean = myBookrackAdapter.getItem(position);
                Intent intent = new Intent(context, ReadBookWebView.class);
                intent.putExtra("bookid", bookrackBean.getBookId());
                intent.putExtra("ebookid", bookrackBean.geteBookid());
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from the first page when the activity returns to the foreground.
        page = 1;
        getMyBookshelf(userId, page);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_user_book_back_web_view;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void getData() {

    }

    /**
     * 获取我的书架
     */
    private void getMyBookshelf(String userId, final int pn) {
        // A fresh list for each call, captured by the callback, so each response fills its own
        // batch and never mixes with an earlier page.
        final ArrayList<BookrackBean> books = new ArrayList<>();
        HashMap<String, Object> headers = new HashMap<>();
        // Every request carries an Access-Ajax flag and the token stored in preferences.
        headers.put("Access-Ajax", 1);
        headers.put("Access-Token", helper.getToken());
        Bean.LimitBean limitBean = new Bean.LimitBean();
        // Page size is fixed at 10; pn selects which page.
        limitBean.setPs(10);
        limitBean.setPn(pn);

        ArrayList<Bean.SearchBean> searchList = new ArrayList<>();
        // A single equality filter restricts results to the shelf of the user whose id was passed
        // in.
        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("userId");
        searchBean.setVal(userId);
        searchBean.setOp("eq");
        searchList.add(searchBean);

        ArrayList<String> sortList = new ArrayList<>();
        String s = new Gson().toJson(limitBean);
        String s1 = new Gson().toJson(searchList);
        String s2 = new Gson().toJson(sortList);
        // The three values are already JSON text, so the outer JSON holds them as quoted strings
        // rather than nested objects; the empty sort list goes in as the string "[]".
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("limit", s);
        stringStringHashMap.put("search", s1);
        stringStringHashMap.put("sort", s2);

        HashMap<String, String> params = new HashMap<>();
        String json = new Gson().toJson(stringStringHashMap);

        try {
            // The whole JSON is URL-encoded as UTF-8, which Java always supports, so the catch
            // branch is not expected to run.
            encode1 = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("data", encode1);

        // Network work runs on the IO scheduler and both callbacks run on the main thread, so they
        // can touch views directly.
        HttpHelp.getInstance().create(RemoApi.class).getMyBookshelfs(headers, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onError(Throwable throwable) {
                        // Both spinners are stopped on every outcome, because the same method
                        // serves refresh and load-more and either gesture may have started the
                        // request.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // A non-2xx HTTP response has an error body. If its meta message equals
                        // the unauthenticated-session text, the user is sent to login and the
                        // stored token, user info and user id are cleared. Any failure while
                        // parsing that body, including a null meta or message, is caught and only
                        // logged.
                        if (throwable instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable;
                            String errorBody = null;
                            try {
                                errorBody = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean errorsBean = new Gson().fromJson(errorBody, ErrorsBean.class);
                                if (errorsBean != null) {
                                    String message = errorsBean.getMeta().getMessage();
                                    if (message.equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(context, "账号已过期,请重新登录");
                                        context.startActivity(new Intent(context, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any other throwable, such as a connection failure, only shows a
                            // generic network-error toast.
                            ToastUtil.showToast(context, "网络异常,请稍后重试");
                        }

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        try {
                            // Reads the whole body into one string; a ResponseBody can be read
                            // only once.
                            String json1 = body.string();
                            JSONObject jsonObjects = new JSONObject(json1);
                            JSONObject metas = jsonObjects.getJSONObject("meta");
                            boolean success = metas.getBoolean("success");
                            // When meta.success is false, the server's own message is shown and
                            // the list is left unchanged.
                            if (success) {
                                JSONObject dataObject = jsonObjects.getJSONObject("data");
                                JSONArray jsonArray = dataObject.getJSONArray("list");
                                // Only page 1 switches between the empty view and the list view,
                                // so an empty later page leaves the current view as it is.
                                if (pn == 1) {
                                    if (jsonArray.length() == 0) {
                                        ll.setVisibility(View.VISIBLE);
                                        lls.setVisibility(View.GONE);
                                    } else {
                                        ll.setVisibility(View.GONE);
                                        lls.setVisibility(View.VISIBLE);
                                    }
                                }

                                // Id, image and name come from the nested "book" object, while
                                // bookId and ebookId come from the entry itself. A missing key
                                // throws JSONException, which abandons the whole page before the
                                // adapter is updated.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("book");
                                    String id = jsonObject1.getString("id");
                                    String image = jsonObject1.getString("image");
                                    String name = jsonObject1.getString("name");

                                    String eBookid = jsonObject.getString("ebookId");
                                    String bookId = jsonObject.getString("bookId");
                                    BookrackBean bookrackBean = new BookrackBean();
                                    bookrackBean.setId(id);
                                    bookrackBean.setBookId(bookId);
                                    bookrackBean.seteBookid(eBookid);
                                    bookrackBean.setImage(image);
                                    bookrackBean.setName(name);
                                    books.add(bookrackBean);
                                }
                                // Uses pn, the page this response belongs to, to choose between
                                // replacing and appending.
                                if (pn == 1) {
                                    myBookrackAdapter.setData(books);
                                } else {
                                    // An empty later page adds nothing, so the adapter keeps its
                                    // existing items.
                                    if(jsonArray.length()>0){
                                        myBookrackAdapter.addMoreData(books);
                                    }
                                }
                            } else {
                                String message = metas.getString("message");
                                ToastUtil.showToast(UserBookBackActivity.this.context, message);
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
    public void onLoadMore() {
        // Pre-increment, so the first load-more after page 1 requests page 2.
        ++page;
        getMyBookshelf(userId, page);
        // Runs right after the request is sent and before its response arrives; the actual list
        // change happens later, in onNext.
        myBookrackAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Restarts paging so the response replaces the whole list through the page-1 branch.
        page = 1;
        getMyBookshelf(userId, page);
        myBookrackAdapter.notifyDataSetChanged();
    }
}
