/*
 * Shows a paged, pull-to-refresh list of the new books for the brand whose id arrives in the
 * launching intent. initView sets up the title bar, refresh layout and recycler view. getData,
 * onRefresh and onLoadMore all call getBrankList with the shared page counter. getBrankList builds
 * a JSON query for ten books per page, newest publishersDate first, and sends it URL-encoded with
 * the stored token. Its callbacks either replace or append adapter data, roll the counter back
 * after a failed load-more, and send the user to login when the session is reported as
 * unauthenticated.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.BrankBookAdapter2;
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
 * Description: 新书上架
 */
public class NewbookActivity extends BaseActivity implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    Unbinder unbinder;
    @BindView(R.id.can_content_view)
    RecyclerView rlvType;
    @BindView(R.id.can_refresh_header)
    ClassicRefreshView canRefreshHeader;
    @BindView(R.id.can_refresh_footer)
    ClassicRefreshView canRefreshFooter;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    Unbinder unbinder1;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Read from the intent extra "brankId" and sent as the value of the brandId filter.
     */
    private String brankId;
    private BrankBookAdapter2 brankBookAdapter;
    /**
     * One-based page number shared by all requests: onLoadMore increments it, onRefresh resets it
     * to 1, and a failed load-more steps it back.
     */
    private int page = 1;
    /**
     * Replaced at the start of every request and filled by that request's response before it is
     * handed to the adapter.
     */
    private ArrayList<BrankBookBean> brankBookBeans;
    private String encode;
    private PreferencesHelper helper;
    @BindView(R.id.scrollView)
    LinearLayout scrollView;

    @Override
    public int getContentView() {
        return R.layout.activity_newbook;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        //初始化标题栏
        titleBar.setTitleText("新书上架");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run before the refresh views below are used, because they are @BindView fields and
        // are null until bound.
        ButterKnife.bind(this);
        brankId = getIntent().getStringExtra("brankId");
        helper = new PreferencesHelper(this);
        //刷新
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

        brankBookAdapter = new BrankBookAdapter2(rlvType);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rlvType.setLayoutManager(layoutManager1);
        rlvType.setAdapter(brankBookAdapter);
        // Tapping a row opens BookMessageWebView with the tapped book's id in the "id" extra.
        brankBookAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View view, int position) {
                String id = brankBookAdapter.getItem(position).getId();
                Intent intent = new Intent(NewbookActivity.this, BookMessageWebView.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void getData() {
        // Loads the current page, which is 1 when the screen first opens.
        getBrankList(brankId, page);
    }

    /**
     * 获取品牌中的图书列表
     *
     * @param id 品牌id
     */
    private void getBrankList(String id, final int pn) {
        // A fresh list per request keeps each response to the items of its own page.
        brankBookBeans = new ArrayList<>();
        HashMap<String, Object> hpm = new HashMap<>();
        hpm.put("Access-Ajax", 1);
        hpm.put("Access-Token", helper.getToken());
        // The query combines three equality filters (brandId equals id, type equals BOOK, isNew
        // equals true), one descending sort on publishersDate, and a limit.
        Bean bean = new Bean();
        ArrayList<Bean.SearchBean> searchBeans = new ArrayList<>();
        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();
        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("brandId");
        searchBean.setOp("eq");
        searchBean.setVal(id);
        Bean.SearchBean searchBean1 = new Bean.SearchBean();
        searchBean1.setKey("type");
        searchBean1.setOp("eq");
        searchBean1.setVal("BOOK");
        Bean.SearchBean searchBean2 = new Bean.SearchBean();
        searchBean2.setKey("isNew");
        searchBean2.setOp("eq");
        searchBean2.setVal("true");
        searchBeans.add(searchBean);
        searchBeans.add(searchBean1);
        searchBeans.add(searchBean2);
        //排序
        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setDir("desc");
        sortBean.setKey("publishersDate");
        sortBeans.add(sortBean);
        Bean.LimitBean limitBean = new Bean.LimitBean();
        // Ten items per page; pn selects which page the server returns.
        limitBean.setPs(10);
        limitBean.setPn(pn);
        bean.setLimit(limitBean);
        bean.setSearch(searchBeans);
        bean.setSort(sortBeans);
        // The query is serialized with Gson, URL-encoded as UTF-8 and sent under the single key
        // "data".
        String json = new Gson().toJson(bean);
        Log.e("newbook", json);
        try {
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("data", encode);
        // The request runs on an IO thread, and results are delivered on the main thread so the
        // callbacks can update views directly.
        HttpHelp.getInstance().create(RemoApi.class).getBrankList(hpm, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(NewbookActivity.this, null) {
                    @Override
                    public void onError(Throwable e) {
                        // Both indicators are stopped because the caller may have been either a
                        // pull-to-refresh or a load-more.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // Undoes the increment from onLoadMore when that same page failed, so the
                        // next load-more asks for it again. Example: page goes 2 to 3, the request
                        // fails, page returns to 2, and the next load-more requests 3 again. A
                        // failed refresh (pn 1) is not rolled back.
                        if (pn > 1 && pn == page) {
                            page = pn - 1;
                        }
                        // Only HTTP errors are inspected; any other error goes to the base
                        // handler.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            try {
                                // A null error body, a missing meta or malformed JSON throws here
                                // or below, and the catch only prints it.
                                String string = exception.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string);
                                Gson gson = new Gson();
                                ErrorsBean errorsBean = gson.fromJson(string, ErrorsBean.class);
                                // When the server reports an unauthenticated session, the user is
                                // sent to the login screen and the stored token, user info and
                                // user id are overwritten with empty strings.
                                if (errorsBean != null && errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(NewbookActivity.this, "账号已过期,请重新登录");
                                    Intent intent = new Intent(NewbookActivity.this, LogingActivity.class);
                                    startActivity(intent);
                                    helper.saveToken("");
                                    helper.saveUserInfo("");
                                    helper.saveUserId("");
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            // Non-HTTP errors, such as network failures, are left to
                            // BaseSubscriber's handling.
                            super.onError(e);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        try {
                            // The body can be read only once, so it is captured as a string before
                            // parsing.
                            String s = responseBody.string();
                            JSONObject object = new JSONObject(s);
                            JSONObject meta = object.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data = object.getJSONObject("data");
                                JSONArray brank = data.getJSONArray("list");
                                // The empty state is decided only on the first page. Zero books
                                // shows ll and hides scrollView; otherwise the reverse. Later
                                // pages leave visibility as it is.
                                if (pn == 1) {
                                    if (brank.length() == 0) {
                                        ll.setVisibility(View.VISIBLE);
                                        scrollView.setVisibility(View.GONE);
                                    } else {
                                        scrollView.setVisibility(View.VISIBLE);
                                        ll.setVisibility(View.GONE);
                                    }
                                }
                                // Each list entry holds its fields in a nested "book" object. A
                                // missing key throws JSONException, which skips the adapter update
                                // below, so that whole page is dropped.
                                for (int i = 0; i < brank.length(); i++) {
                                    JSONObject o = brank.getJSONObject(i);
                                    JSONObject book = o.getJSONObject("book");
                                    String author = book.getString("author");
                                    String name = book.getString("name");
                                    String intro = book.getString("intro");
                                    double goodsPrice1 = book.getDouble("goodsPrice");
                                    // Formats to two decimals in the default locale, for example
                                    // 12.5 becomes "12.50".
                                    String goodsPrice = String.format("%.2f", goodsPrice1);
                                    String id = book.getString("id");
                                    int hits = book.getInt("hits");
                                    String image = book.getString("image");
                                    double linePrice1 = book.getDouble("linePrice");
                                    String linePrice = String.format("%.2f", linePrice1);
                                    boolean goods = book.getBoolean("isGoods");
                                    BrankBookBean brankBookBean = new BrankBookBean();
                                    brankBookBean.setAuthor(author);
                                    brankBookBean.setName(name);
                                    brankBookBean.setHits(hits);
                                    // The bean's price field receives linePrice, while goodsPrice
                                    // is stored separately.
                                    brankBookBean.setPrice(linePrice);
                                    brankBookBean.setGoods(goods);
                                    brankBookBean.setGoodsPrice(goodsPrice);
                                    brankBookBean.setIntro(intro);
                                    brankBookBean.setId(id);
                                    brankBookBean.setImage(image);
                                    brankBookBeans.add(brankBookBean);
                                }
                                // The first page replaces the list. A later page is appended only
                                // if it has items and pn still equals page, so a response that
                                // arrives after a refresh has reset page is ignored. Example: a
                                // load-more for page 3 is in flight, the user refreshes, page
                                // becomes 1, and the page 3 response is not added.
                                if (pn == 1) {
                                    brankBookAdapter.setData(brankBookBeans);
                                } else {
                                    if (brank.length() > 0 && pn == page) {
                                        brankBookAdapter.addMoreData(brankBookBeans);
                                    }
                                }
                            } else {
                                // If success is false, the server's meta message is shown and the
                                // list is left unchanged.
                                ToastUtil.showToast(NewbookActivity.this, meta.getString("message"));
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
        // Incremented before the request so that the request asks for the next page.
        page++;
        getBrankList(brankId, page);
        // Runs right after the asynchronous request starts, so it redraws the current data; the
        // new page is added later by onNext.
        brankBookAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response take the first-page branch, which replaces the adapter
        // data and re-evaluates the empty state.
        page = 1;
        getBrankList(brankId, page);
        brankBookAdapter.notifyDataSetChanged();
    }

}
