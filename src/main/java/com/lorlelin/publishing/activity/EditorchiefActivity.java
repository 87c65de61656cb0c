/*
 * Shows a paged list of books filtered by brand, type BOOK and editor recommendation, fetched
 * through RemoApi.getBrankList. initView binds the views and wires the pull-to-refresh and
 * load-more callbacks and the list adapter. getData, onRefresh and onLoadMore all call
 * getBrankList and share the page counter. Each call builds a JSON query, URL-encodes it and
 * subscribes on the IO scheduler; results arrive on the main thread, where they replace or extend
 * the adapter's rows. On an unauthenticated-session error the stored login data is cleared and the
 * login screen is opened.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.BrankBookAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.BrankBookBean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.BookMessageWebView;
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
 * Implements both CanRefreshLayout listeners so the refresh layout calls onRefresh on pull-down
 * and onLoadMore on pull-up.
 */
public class EditorchiefActivity extends BaseActivity implements CanRefreshLayout.OnLoadMoreListener,
        CanRefreshLayout.OnRefreshListener {
    RecyclerView rlvType;
    LinearLayout ll;
    LinearLayout scrollView;
    ClassicRefreshView canRefreshHeader;
    ClassicRefreshView canRefreshFooter;
    CanRefreshLayout refresh;
    Unbinder unbinder;
    /**
     * Read from the "brankId" intent extra and sent as the value of the brandId search filter on
     * every request.
     */
    private String brankId;
    private ArrayList<BrankBookBean> brankBookBeans;
    private String encode;
    /**
     * One-based number of the page last requested: onLoadMore raises it, onRefresh resets it to 1,
     * and onError rolls a failed load-more back.
     */
    private int page = 1;
    private BrankBookAdapter brankBookAdapter;
    private PreferencesHelper helper;
    Unbinder unbinder1;

    @Override
    public int getContentView() {
        return R.layout.activity_editorchief;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Must run before any of the view fields below are touched, because it fills them from the
        // layout.
        ButterKnife.bind(this);
        brankId = getIntent().getStringExtra("brankId");
        titleBar.setTitleText("主编力荐");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        helper = new PreferencesHelper(this);
        // Limits how far the load-more footer can be pulled, converting 150dp to pixels for the
        // device density.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(this, 150.0F));
        refresh.setStyle(0, 0);
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        canRefreshHeader.setCompleteStr("刷新成功");
        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开加载");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("加载成功");
        brankBookAdapter = new BrankBookAdapter(rlvType);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvType.setLayoutManager(manager);
        rlvType.setAdapter(brankBookAdapter);
        // Tapping a row opens the book detail web view, passing that row's book id as the "id"
        // extra.
        brankBookAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View v, int position) {
                BrankBookBean item = brankBookAdapter.getItem(position);
                String id = item.getId();
                Intent intent = new Intent(EditorchiefActivity.this, BookMessageWebView.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void getData() {
        getBrankList(brankId, page);
    }

    /**
     * Builds the filter query for page pn, sends it, and on success either replaces the adapter
     * rows or appends them. pn is final so the callbacks can compare it with the page field when
     * the response returns.
     */
    private void getBrankList(String brandId, final int pn) {
        // Starts a fresh list for each request, so an appended page carries only that page's rows.
        brankBookBeans = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());
        Bean bean = new Bean();
        ArrayList<Bean.SortBean> sort = new ArrayList<>();
        ArrayList<Bean.SearchBean> search = new ArrayList<>();
        Bean.SearchBean brandIdSearch = new Bean.SearchBean();
        brandIdSearch.setKey("brandId");
        brandIdSearch.setOp("eq");
        brandIdSearch.setVal(brandId);
        Bean.SearchBean typeSearch = new Bean.SearchBean();
        typeSearch.setKey("type");
        typeSearch.setOp("eq");
        typeSearch.setVal("BOOK");
        Bean.SearchBean editorRcdSearch = new Bean.SearchBean();
        editorRcdSearch.setKey("editorRcd");
        editorRcdSearch.setOp("eq");
        editorRcdSearch.setVal("true");
        search.add(brandIdSearch);
        search.add(typeSearch);
        search.add(editorRcdSearch);
        Bean.LimitBean limitBean = new Bean.LimitBean();
        // Asks for ten books per page, with pn as the page number.
        limitBean.setPs(10);
        limitBean.setPn(pn);
        bean.setLimit(limitBean);
        bean.setSearch(search);
        bean.setSort(sort);
        Gson gson = new Gson();
        String s = gson.toJson(bean);
        try {
            // The JSON is URL-encoded so it can be sent as a single "data" value; if encoding
            // fails, encode keeps its previous value, which is null on the first call.
            encode = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("data", encode);
        // Work is subscribed on the IO scheduler and observed on the main thread, so the callbacks
        // below can update views directly.
        HttpHelp.getInstance().create(RemoApi.class).getBrankList(map, map1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(this, null) {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both indicators are stopped because the same request serves
                        // pull-to-refresh and load-more.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // Undoes a failed load-more: if page went from 2 to 3 and the request for
                        // pn 3 fails, page returns to 2, so the next pull-up asks for page 3
                        // again.
                        if (pn > 1 && pn == page) {
                            page--;
                        }
                        if (e instanceof HttpException) {
                            HttpException e1 = (HttpException) e;
                            try {
                                // Reads the HTTP error body as ErrorsBean; a missing body, invalid
                                // JSON or missing meta throws and is only printed.
                                String string = e1.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string);
                                ErrorsBean errorsBean = new Gson().fromJson(string, ErrorsBean.class);
                                if (errorsBean != null) {
                                    // A session-unauthenticated message means the token is no
                                    // longer valid: the user is told, sent to the login screen,
                                    // and the saved token, user info and user id are blanked.
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(EditorchiefActivity.this, "账号已过期,请重新登录");
                                        startActivity(new Intent(EditorchiefActivity.this, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        try {
                            // The response body can be read only once, so the whole string is
                            // taken here and parsed as JSON.
                            String result = responseBody.string();
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");
                                // The empty-state view (ll) and the list container (scrollView)
                                // are switched only for the first page; an empty later page leaves
                                // the existing rows visible.
                                if (pn == 1){
                                    if (list.length() == 0) {
                                        ll.setVisibility(View.VISIBLE);
                                        scrollView.setVisibility(View.GONE);
                                    } else {
                                        scrollView.setVisibility(View.VISIBLE);
                                        ll.setVisibility(View.GONE);
                                    }
                                }
                                for (int i = 0; i < list.length(); i++) {
                                    // Each book is parsed in its own try, so a book missing a
                                    // field is skipped and the rest of the page is still shown.
                                    try {
                                    JSONObject obj = list.getJSONObject(i);
                                    JSONObject book = obj.getJSONObject("book");
                                    String author = book.getString("author");
                                    String name = book.getString("name");
                                    String intro = book.getString("intro");
                                    // Prices are kept as two-decimal strings, so 9.5 becomes
                                    // "9.50".
                                    String goodsPrice1 = String.format("%.2f", book.getDouble("goodsPrice"));
                                    String id = book.getString("id");
                                    int hits = book.getInt("hits");
                                    String image = book.getString("image");
                                    String linePrice1 = String.format("%.2f", book.getDouble("linePrice"));
                                    boolean goods = book.getBoolean("isGoods");
                                    BrankBookBean bookBean = new BrankBookBean();
                                    bookBean.setAuthor(author);
                                    bookBean.setHits(hits);
                                    bookBean.setName(name);
                                    // The list price goes into setPrice, while goodsPrice is
                                    // stored separately with setGoodsPrice.
                                    bookBean.setPrice(linePrice1);
                                    bookBean.setGoods(goods);
                                    bookBean.setGoodsPrice(goodsPrice1);
                                    bookBean.setIntro(intro);
                                    bookBean.setId(id);
                                    bookBean.setImage(image);
                                    brankBookBeans.add(bookBean);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Chooses by the page field at the time the response arrives: page
                                // 1 replaces the adapter's rows, and later pages append only when
                                // they returned at least one book.
                                if (page == 1) {
                                    brankBookAdapter.setData(brankBookBeans);
                                } else {
                                    if (list.length() > 0) {
                                        brankBookAdapter.addMoreData(brankBookBeans);
                                    }
                                }
                            } else {
                                // When meta.success is false, the server's message is shown and
                                // the list is left as it was.
                                ToastUtil.showToast(EditorchiefActivity.this, meta.getString("message"));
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
        // Pre-increments, so with page at 1 this requests page 2 and page stays 2 unless onError
        // rolls it back.
        int i = ++page;
        getBrankList(brankId, i);
        // Runs immediately after the request starts, before any response; the new rows reach the
        // list through setData or addMoreData in onNext.
        brankBookAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes onNext replace all rows and recheck the empty state.
        page = 1;
        getBrankList(brankId, page);
        brankBookAdapter.notifyDataSetChanged();
    }

}
