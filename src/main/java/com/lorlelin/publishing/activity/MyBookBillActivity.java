/*
 * Lists the user's book lists (each a book group with one book) in a pull-to-refresh, load-more
 * RecyclerView, ten entries per page. getBillList builds a Bean with empty sort and search lists
 * and a limit of page size 10 and page pn. It serialises the Bean with Gson, URL-encodes it, and
 * sends it as the data field of RemoApi.groupapply together with the token. Replies are parsed by
 * hand into MyBookBillBean; page 1 replaces the adapter data and switches between ll and
 * scrollView by emptiness, while later pages are appended. The page field is shared by the refresh
 * and load-more callbacks and is rolled back when a later page fails.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.MyBookBillAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.MyBookBillBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.BookBillMessageWebview;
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

/**
 * The class registers itself as both refresh listeners, so the page counter is the only state
 * shared between pull-down and pull-up requests.
 */
public class MyBookBillActivity extends BaseActivity implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {


    @BindView(R.id.can_content_view)
    RecyclerView canContentView;
    @BindView(R.id.can_refresh_footer)
    ClassicRefreshView canRefreshFooter;
    @BindView(R.id.can_refresh_header)
    ClassicRefreshView canRefreshHeader;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.scrollView)
    LinearLayout scrollView;
    private PreferencesHelper helper;
    private MyBookBillAdapter myBookBillAdapter;
    /**
     * The page last requested, starting at 1. onLoadMore increments it first, onRefresh resets it,
     * and onError can roll it back by one.
     */
    int page = 1;
    /**
     * Holds the URL-encoded request JSON between encoding and sending. UTF-8 must be supported on
     * every Java platform, so the catch branch that would leave a previous value here is not
     * expected to run.
     */
    String encode;
    /**
     * Recreated empty for every request, so it holds only the page just received; paging is built
     * up in the adapter.
     */
    private ArrayList<MyBookBillBean> myBookBillBeans;

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleText("我的书单");
        helper = new PreferencesHelper(this);
        // The 150 dp limit is converted to pixels for the current screen density before being
        // applied to the footer.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(context, 150.0F));
        refresh.setStyle(0, 0);
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        //下拉刷新
        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        canRefreshHeader.setCompleteStr("刷新成功");
        //上拉加载更多
        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开加载");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("加载成功");
        myBookBillAdapter = new MyBookBillAdapter(canContentView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        canContentView.setLayoutManager(linearLayoutManager);
        canContentView.setAdapter(myBookBillAdapter);
        myBookBillAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // position indexes the adapter's current data, which holds every page appended so
                // far. "id" carries the group id and "bookid" carries the entry's dataId.
                String bookGroupId = myBookBillAdapter.getItem(position).getBookGroupId();
                String bookId = myBookBillAdapter.getItem(position).getBookId();
                Intent intent = new Intent(MyBookBillActivity.this, BookBillMessageWebview.class);
                intent.putExtra("id",bookGroupId);
                intent.putExtra("bookid",bookId);
                startActivity(intent);
            }
        });

    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_book_bill;
    }

    @Override
    public void getData() {
            // The first load asks for page, which is still 1 at this point.
            getBillList(page);
    }

    /**
     * pn is the page requested. The empty-view check and the replace/append choice both use pn.
     */
    private void getBillList(int pn) {
        myBookBillBeans = new ArrayList<>();
        HashMap<String, Object> params = new HashMap<>();
        params.put("Access-Ajax", 1);
        params.put("Access-Token", helper.getToken());
        Bean bean = new Bean();
        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();
        ArrayList<Bean.SearchBean> searchBeans = new ArrayList<>();
        Bean.SearchBean searchBean = new Bean.SearchBean();
        Bean.LimitBean limitBean = new Bean.LimitBean();
        // ps is the page size and pn the page number; sort and search are sent as empty arrays.
        limitBean.setPs(10);
        limitBean.setPn(pn);
        bean.setSort(sortBeans);
        bean.setSearch(searchBeans);
        bean.setLimit(limitBean);
        Gson gson = new Gson();
        String toJson = gson.toJson(bean);
        try {
            // Encoding escapes the JSON's braces, quotes and colons so it can travel as a single
            // data value.
            encode = URLEncoder.encode(toJson, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class).groupapply(params, params1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both indicators are stopped whatever gesture started the request, and
                        // the same happens in onNext.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // The increment is undone only if this request is still the latest. For
                        // example, load more moves page from 2 to 3, the request for 3 fails, and
                        // page goes back to 2 so the next load more asks for 3 again. If a refresh
                        // has set page to 1 meanwhile, page != pn and nothing changes.
                        if (pn > 1 && page == pn) {
                            page = pn - 1;
                        }
                        if (e instanceof retrofit2.HttpException) {
                            retrofit2.HttpException exception = (retrofit2.HttpException) e;
                            try {
                                String res = exception.response().errorBody().string();
                                LogUtil.d("onError  errorBody" + "  " + res);
                                Gson gson = new Gson();
                                ErrorsBean errorsBean = gson.fromJson(res, ErrorsBean.class);
                                if (null != errorsBean && errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(context, "账号已过期,请重新登录");
                                    // Unlike the bank-card screen, login is started from the
                                    // activity itself; the stored token, user info and user id are
                                    // then blanked.
                                    startActivity(new Intent(context, LogingActivity.class));
                                    helper.saveToken("");
                                    helper.saveUserInfo("");
                                    helper.saveUserId("");
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");
                                // Only page 1 decides the empty view. An empty later page leaves
                                // the rows already shown and the containers as they are.
                                if (pn == 1) {
                                    if (list.length() == 0) {
                                        ll.setVisibility(View.VISIBLE);
                                        scrollView.setVisibility(View.GONE);
                                    }else {
                                        scrollView.setVisibility(View.VISIBLE);
                                        ll.setVisibility(View.GONE);
                                    }
                                }
                                for (int i = 0; i < list.length(); i++) {
                                    MyBookBillBean myBookBillBean = new MyBookBillBean();
                                    JSONObject personJson = list.getJSONObject(i);
                                    // Every entry must have book (author, image, name), bookGroup
                                    // (name, createDate, endDate, signStartDate, signEndDate,
                                    // image), todayIsSignIn, bookGroupId, dataId and
                                    // bookGroupName. A missing key throws JSONException and the
                                    // whole page is dropped.
                                    JSONObject book = personJson.getJSONObject("book");
                                    String author = book.getString("author");
                                    String image = book.getString("image");
                                    String name = book.getString("name");
                                    JSONObject bookGroup = personJson.getJSONObject("bookGroup");
                                    // The group's name field is stored as the bean's intro.
                                    String intro = bookGroup.getString("name");
                                    long createDate = bookGroup.getLong("createDate");
                                    long endDate = bookGroup.getLong("endDate");
                                    long signStartDate = bookGroup.getLong("signStartDate");
                                    long signEndDate = bookGroup.getLong("signEndDate");
                                    boolean todayIsSignIn = personJson.getBoolean("todayIsSignIn");
                                    String bookGroupId = personJson.getString("bookGroupId");
                                    String dataId = personJson.getString("dataId");
                                    String bookGroupName = personJson.getString("bookGroupName");
                                    String image1 = bookGroup.getString("image");
                                    myBookBillBean.setName(name);
                                    // dataId, not any book.id, becomes the bookId that is later
                                    // passed to the web view as "bookid".
                                    myBookBillBean.setBookId(dataId);
                                    myBookBillBean.setAuthor(author);
                                    myBookBillBean.setImage(image);
                                    myBookBillBean.setBookGroupId(bookGroupId);
                                    myBookBillBean.setIntro(intro);
                                    myBookBillBean.setCreateDate(createDate);
                                    myBookBillBean.setEndDate(endDate);
                                    myBookBillBean.setSignStartDate(signStartDate);
                                    myBookBillBean.setSignEndDate(signEndDate);
                                    myBookBillBean.setTodayIsSignIn(todayIsSignIn);
                                    myBookBillBean.setBookGroupName(bookGroupName);
                                    myBookBillBeans.add(myBookBillBean);
                                }
                                // Page 1 replaces the adapter data even when empty. Later pages
                                // are appended only when they have entries, so an empty page
                                // neither adds nor clears rows, while page stays at its increased
                                // value.
                                if (pn == 1) {
                                    myBookBillAdapter.setData(myBookBillBeans);
                                } else {
                                    if (list.length() > 0){
                                        myBookBillAdapter.addMoreData(myBookBillBeans);
                                    }
                                }
                            } else {
                                String message = meta.getString("message");
                                ToastUtil.showToast(context, message);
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
        // Pre-increment: page 3 becomes 4 and page 4 is requested. notifyDataSetChanged runs at
        // once, before the asynchronous reply arrives, so it only redraws the existing rows.
        getBillList(++page);
        myBookBillAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // page is reset before the request, so the reply takes the pn == 1 path: it replaces all
        // appended rows and re-checks the empty view.
        page = 1;
        getBillList(page);
        myBookBillAdapter.notifyDataSetChanged();
    }
}
