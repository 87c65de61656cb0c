/*
 * Shows the shop cart's course list in a pull-to-refresh RecyclerView whose rows open a course
 * detail screen. getData fetches page 1 through getCourseList, which posts a URL-encoded JSON
 * query, 10 per page sorted by "order" descending with guessLike set, and parses the reply on the
 * main thread. Page 1 replaces the adapter data and shows either the list or the empty-state view;
 * later pages are appended. A session-not-authenticated HTTP error sends the user to the login
 * screen.
 */
package com.lorlelin.publishing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.LogingActivity;
import com.lorlelin.publishing.adapter.ShopCartCourseAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.ShopCartCourseBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.CourseMessageWebView;
import com.galnovel.mylibrary.base.BaseFragment;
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
 * 购物车  课程列表
 */
public class ShopCartCourseFragment extends BaseFragment implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    /**
     * ShopCartCourseFragment_ViewBinding fills these view fields when getContentView binds the
     * layout, and onDestroyView clears them through the unbinder.
     */
    RecyclerView canContentView;
    ClassicRefreshView canRefreshHeader;
    ClassicRefreshView canRefreshFooter;
    CanRefreshLayout refresh;
    LinearLayout ll;
    /**
     * ll and scrollView are the empty-state view and the list container; only a page-1 response
     * switches between them.
     */
    LinearLayout scrollView;
    /**
     * Static, so each newInstance call overwrites the value seen by every instance of this
     * fragment.
     */
    private static String type;
    /**
     * A new list is created per request, so it holds only the items of the page just fetched.
     */
    private ArrayList<ShopCartCourseBean> shopCartCourseBeans;
    private ShopCartCourseAdapter shopCartCourseAdapter;
    /**
     * Last URL-encoded request body; it is sent under the form field "data".
     */
    private String encode;
    private PreferencesHelper helper;
    /**
     * One-based page number passed as `pn` to getCourseList.
     */
    private int page = 1;
    Unbinder unbinder;

    @Override
    public View getContentView(FrameLayout contentFl) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.fragment_shop_cart_course, contentFl, false);
        // The returned Unbinder is kept so onDestroyView can null the bound view fields.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    public static ShopCartCourseFragment newInstance(String str) {
        ShopCartCourseFragment fragment = new ShopCartCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("str", str);
        // The string goes both into the arguments bundle under "str" and into the shared static
        // field.
        type = str;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(getContext());
        // The maximum footer pull height is 150dp converted to pixels for the device density.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(getActivity(), 150.0F));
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
        shopCartCourseAdapter = new ShopCartCourseAdapter(canContentView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        canContentView.setLayoutManager(linearLayoutManager);
        canContentView.setAdapter(shopCartCourseAdapter);
        shopCartCourseAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Position is mapped back to the adapter's bean, and its id is passed as the "id"
                // extra to the course detail screen.
                String id = shopCartCourseAdapter.getItem(position).getId();
                Intent intent = new Intent(getActivity(), CourseMessageWebView.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void getData() {
        // `page` starts at 1, so the first load fetches the first page and page-1 handling
        // applies.
        getCourseList(page);
    }

    /**
     * 获取课程列表
     */
    private void getCourseList(final int pn) {
        // Swapping in a new list here keeps one response's items separate from those already in
        // the adapter.
        shopCartCourseBeans = new ArrayList<>();
        HashMap<String, Object> headerMap = new HashMap<>();
        headerMap.put("Access-Ajax", 1);
        // The stored token is sent as the Access-Token header on each request.
        headerMap.put("Access-Token", helper.getToken());
        ArrayList<Object> filtersBeans = new ArrayList<>();
        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();
        Bean bean = new Bean();
        Bean.SortBean sort = new Bean.SortBean();
        sort.setKey("order");
        sort.setDir("desc");
        sortBeans.add(sort);
        Bean.LimitBean limit = new Bean.LimitBean();
        // Ten courses per page; `pn` picks the page, so pn 2 covers items 11 to 20 in "order"
        // descending.
        limit.setPs(10);
        limit.setPn(pn);
        bean.setLimit(limit);
        HashMap<String, Object> bodyMap = new HashMap<>();
        String filters = new Gson().toJson(filtersBeans);
        // limit and sort are turned into JSON text before being put in the map, so the outer
        // toJson writes them as quoted strings rather than nested objects.
        String s = new Gson().toJson(limit);
        String sort1 = new Gson().toJson(sortBeans);
        bodyMap.put("limit", s);
        bodyMap.put("guessLike", "1");
        bodyMap.put("sort", sort1);
        bodyMap.put("isGoods", true);
        bodyMap.put("promotionId", "");

        // The whole body map becomes one JSON string, which is URL-encoded as UTF-8 below.
        String json = new Gson().toJson(bodyMap);
        try {
            // UTF-8 is a charset every Java platform must support, so the catch is not expected to
            // run.
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> add = new HashMap<>();
        add.put("data", encode);
        // The call runs on the IO scheduler, and its results are delivered on the main thread,
        // where the views are updated.
        HttpHelp.getInstance().create(RemoApi.class).getCourseList(headerMap, add)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                // Reads the server's error body; any failure while reading it, or
                                // while parsing it or its meta, is caught and only logged.
                                String string = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string);
                                ErrorsBean errorsBean = new Gson().fromJson(string, ErrorsBean.class);
                                if (errorsBean != null) {
                                    // Only this exact message triggers the expiry toast and the
                                    // login screen; other HTTP errors end here.
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                        mContext.startActivity(new Intent(mContext, LogingActivity.class));
                                    }
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }


                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {
                            // The body can be consumed only once, so it is read in full into a
                            // string before parsing.
                            String string = responseBody.string();

                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject jsonObjectmeta = jsonObject.getJSONObject("meta");
                            boolean jsonObjectmetaBoolean = jsonObjectmeta.getBoolean("success");
                            // When meta.success is false, the server's message is shown and the
                            // list is left as it was.
                            if (jsonObjectmetaBoolean) {
                                JSONObject jsonObjectdata = jsonObject.getJSONObject("data");
                                JSONArray jsonArrayList = jsonObjectdata.getJSONArray("list");
                                // Empty-state switching happens for page 1 only; later pages never
                                // hide an existing list.
                                if (pn == 1) {
                                    if (jsonArrayList.length() == 0) {
                                        ll.setVisibility(View.VISIBLE);
                                        scrollView.setVisibility(View.GONE);
                                    } else {
                                        scrollView.setVisibility(View.VISIBLE);
                                        ll.setVisibility(View.GONE);
                                    }
                                }
                                for (int i = 0; i < jsonArrayList.length(); i++) {
                                    JSONObject o = jsonArrayList.getJSONObject(i);
                                    String image = o.getString("image");
                                    String name = o.getString("name");
                                    // Every key read here must be present with a usable type;
                                    // otherwise JSONException stops the loop, the page is dropped
                                    // and the error is only logged.
                                    long totalPlayTime = o.getLong("totalPlayTime");
                                    String programNum = o.getString("programNum");
                                    String hits = o.getString("hits");
                                    String id = o.getString("id");
                                    boolean idGoods = o.getBoolean("isGoods");
                                    boolean isFree = o.getBoolean("isFree");
                                    double goodsPrice = o.getDouble("goodsPrice");
                                    String mediaFormat = o.getString("mediaFormat");

                                    ShopCartCourseBean shopCartCourseBean = new ShopCartCourseBean();
                                    shopCartCourseBean.setImage(image);
                                    shopCartCourseBean.setGoods(idGoods);
                                    shopCartCourseBean.setFree(isFree);
                                    shopCartCourseBean.setId(id);
                                    shopCartCourseBean.setMediaFormat(mediaFormat);
                                    shopCartCourseBean.setName(name);
                                    shopCartCourseBean.setTotalPlayTime(totalPlayTime);
                                    shopCartCourseBean.setProgramNum(programNum);
                                    shopCartCourseBean.setHits(hits);
                                    shopCartCourseBean.setGoodsPrice(goodsPrice);
                                    shopCartCourseBeans.add(shopCartCourseBean);
                                }
                                if (pn == 1) {
                                    // Page 1 replaces all adapter data; later non-empty pages are
                                    // appended, and empty later pages change nothing.
                                    shopCartCourseAdapter.setData(shopCartCourseBeans);
                                } else {

                                    if (jsonArrayList.length() > 0) {
                                        shopCartCourseAdapter.addMoreData(shopCartCourseBeans);
                                    }
                                }

                            } else {
                                ToastUtil.showToast(mContext, jsonObjectmeta.getString("message"));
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
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; the binding throws if this runs a second time for the same
        // view.
        unbinder.unbind();
    }

    @Override
    public void onLoadMore() {
        page += 1;


    }

    @Override
    public void onRefresh() {

        page = 1;
    }
}
