/*
 * Shows a paged, pull-to-refresh list of books for the distribution screen. getContentView
 * inflates the layout and binds the views, initView wires the refresh layout, adapter and item
 * clicks, and getData loads page 1. getBrankList builds a JSON query with type "book", page size
 * 10, the page number and goodsName taken from type. It URL-encodes that query, calls
 * RemoApi.shareCountList off the main thread, and parses the reply on the main thread into
 * BrankBookBean rows. The views, adapter, page counter and query text live in static fields, so
 * every instance and the static getBrankList share them, and initView must run before any reply
 * arrives.
 */
package com.lorlelin.publishing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.lorlelin.publishing.adapter.DistributionBookAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.BrankBookBean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.utils.AppTools;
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
 * Implements both refresh listeners, so pulling down calls onRefresh and pulling up calls
 * onLoadMore, and each of them ends in getBrankList.
 */
public class DistributionBookFragment extends BaseFragment implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {


    /**
     * Filled from R.id.can_content_view by the binding in getContentView, and set back to null by
     * unbind in onDestroyView.
     */
    RecyclerView rlvType;
    ClassicRefreshView canRefreshHeader;
    ClassicRefreshView canRefreshFooter;
    /**
     * Holds the binding returned in getContentView; onDestroyView releases it through unbind.
     */
    Unbinder unbinder;
    Unbinder unbinder1;

    private static LinearLayout scrollView;
    private static LinearLayout ll;
    private static DistributionBookAdapter brankBookAdapter;
    /**
     * Replaced by a new empty list at the start of each getBrankList call and filled with that
     * reply's rows only, so it holds one page rather than the whole list.
     */
    private static ArrayList<BrankBookBean> brankBookBeans;
    private static CanRefreshLayout refresh;
    /**
     * Supplies the stored token for each request; onError clears it when the session has expired.
     */
    private static PreferencesHelper helper = new PreferencesHelper(mContext);
    /**
     * Last page number asked for by load-more; onRefresh resets it to 1, and onError steps it back
     * when that page fails.
     */
    private static int page = 1;
    /**
     * URL-encoded query of the latest request; if encoding throws, the value from the previous
     * call stays in place.
     */
    private static String encode;
    /**
     * Search text sent as goodsName; newInstance sets it, so the most recent newInstance call
     * decides it for every instance.
     */
    private static String type;

    @Override
    public View getContentView(FrameLayout contentView) {
        // Passing false uses contentView only for layout parameters and does not attach the view;
        // the view is returned to the caller instead.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.fragment_distribution_book, contentView, false);
        // Binds rlvType and the header and footer views; the other three views are found by id
        // below and kept in static fields.
        unbinder = ButterKnife.bind(this, inflate);
        ll = (LinearLayout) inflate.findViewById(R.id.ll);
        scrollView = (LinearLayout) inflate.findViewById(R.id.scrollView);
        refresh = (CanRefreshLayout) inflate.findViewById(R.id.refresh);


        return inflate;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // A change duration of 0 turns off the item change fade when notifyDataSetChanged runs
        // after each load.
        rlvType.getItemAnimator().setChangeDuration(0);
        // Caps how far the footer can be pulled at 150 dp, converted to pixels for this screen's
        // density.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(getActivity(), 150));
        refresh.setStyle(0, 0);
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);

        // Texts for the header and footer states: pull, release, loading and done.
        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        canRefreshHeader.setCompleteStr("刷新成功");
        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开加载");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("加载成功");

        // The adapter must exist before any reply or pull, because onNext, onLoadMore and
        // onRefresh use it without a null check.
        brankBookAdapter = new DistributionBookAdapter(rlvType);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvType.setLayoutManager(linearLayoutManager);
        rlvType.setAdapter(brankBookAdapter);

        brankBookAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // position indexes the adapter's current data, which holds every page appended so
                // far.
                BrankBookBean item = brankBookAdapter.getItem(position);
                String id = item.getId();
                try {

                    // Opens the book detail page with the item id in the query; any exception is
                    // printed and the click then does nothing more.
                    AppTools.reqPermissionOpenUniPage("/pages/pick-books/book/detail?id="+id+"&action=redirect&type=book",mContext);
                } catch (Exception e) {
                    e.printStackTrace();

                }


            }
        });


    }

    @Override
    public void getData() {

        // The first load always asks for page 1 with the type given to newInstance.
        getBrankList(type, 1);

    }

    /**
     * Stores str in the arguments Bundle and also in the static type; getData, onHiddenChanged and
     * the refresh callbacks read type, not the Bundle.
     */
    public static DistributionBookFragment newInstance(String str) {

        DistributionBookFragment fragment = new DistributionBookFragment();
        Bundle bundle = new Bundle();
        bundle.putString("str", str);
        type = str;
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads page 1 each time the fragment becomes visible again, replacing the adapter data.
        if (!hidden) {
            getBrankList(type, 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * page1 decides both the request and how the reply is used: 1 replaces the adapter data and
     * toggles the empty view, while higher numbers append. type is sent as goodsName.
     */
    public static void getBrankList(String type, int page1) {

        brankBookBeans = new ArrayList<BrankBookBean>();

        HashMap<String, Object> stringStringHashMap2 = new HashMap<String, Object>();

        // This first map carries the Ajax flag and the stored token, and is passed to
        // shareCountList apart from the query map.
        stringStringHashMap2.put("Access-Ajax", 1);
        stringStringHashMap2.put("Access-Token", helper.getToken());

        // ps sets 10 rows per page and pn sets the page; the size check against 10 in onNext
        // relies on this same value.
        Bean.LimitBean t = new Bean.LimitBean();
        t.setPs(10);
        t.setPn(page1);

        HashMap<String, Object> stringStringHashMap3 = new HashMap<String, Object>();
        stringStringHashMap3.put("type", "book");
        stringStringHashMap3.put("limit", t);
        stringStringHashMap3.put("goodsName", type);
        Gson gson = new Gson();
        // The whole query becomes one JSON string, which is then URL-encoded into the single data
        // entry below.
        String json = gson.toJson(stringStringHashMap3);
        Log.e("分销图书", json);
        try {
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HashMap<String, String> stringStringHashMap = new HashMap<String, String>();
        stringStringHashMap.put("data", encode);


        // subscribeOn(io) runs the call on a background thread, and observeOn(mainThread) delivers
        // onNext and onError on the UI thread, which the view updates below need.
        HttpHelp.getInstance().create(RemoApi.class)
                .shareCountList(stringStringHashMap2, stringStringHashMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops both indicators, whichever pull started the request.
                        if (refresh != null) {
                            refresh.loadMoreComplete();
                            refresh.refreshComplete();
                        }
                        // Rolls back a failed load-more. For example, if page 2 was requested and
                        // page is still 2, page returns to 1, so the next pull asks for page 2
                        // again. Page 1 is never decremented.
                        if (page1 > 1 && page == page1) {
                            page--;
                        }
                        // Only HTTP error responses are inspected. Other failures, such as no
                        // connection, get no further handling here.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            try {
                                // Reads the error body as text and parses it as ErrorsBean; a body
                                // that is not that JSON, or that lacks meta or message, throws and
                                // ends in the catch below.
                                String errorBody = exception.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean bean = new Gson().fromJson(errorBody, ErrorsBean.class);
                                if (bean != null) {
                                    // Matches the server's fixed unauthenticated-session message.
                                    // The user is warned, the login screen opens, and the token,
                                    // user info and user id are wiped.
                                    if (bean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                        mContext.startActivity(new Intent(mContext, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
                                    }

                                }

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }


                        }


                    }

                    @Override
                    public void onNext(ResponseBody ResponseBody) {

                        // The indicators stop before parsing, so they also stop when the body
                        // turns out to be malformed.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        try {
                            // string() reads the whole body once; it cannot be read a second time.
                            String responseJson = ResponseBody.string();
                            Log.e("分销", responseJson);

                            JSONObject jsonObj = new JSONObject(responseJson);
                            JSONObject meta = jsonObj.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            // When meta.success is false, the list is left unchanged and the
                            // server's message is shown.
                            if (success) {
                                JSONObject data = jsonObj.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");

                                // Only page 1 toggles the empty state: no items shows ll and hides
                                // the list container, while later empty pages leave the screen as
                                // it is.
                                if (page1 == 1) {
                                    if (list.length() == 0) {
                                        ll.setVisibility(View.VISIBLE);
                                        scrollView.setVisibility(View.GONE);
                                    } else {
                                        scrollView.setVisibility(View.VISIBLE);
                                        ll.setVisibility(View.GONE);
                                    }


                                }

                                // An item missing any key read below throws JSONException, which
                                // skips the rest of the page, including the adapter update.
                                for (int i = 0; i < list.length(); i++) {

                                    JSONObject jsonObject = list.getJSONObject(i);
                                    JSONObject book = jsonObject.getJSONObject("book");
                                    String author = book.getString("author");
                                    String name = book.getString("name");
                                    String intro = book.getString("intro");
                                    // Prices are formatted to two decimals, so 12.5 becomes
                                    // "12.50".
                                    String goodsPrice = book.getDouble("goodsPrice") + "";
                                    goodsPrice = String.format("%.2f", Double.valueOf(goodsPrice));
                                    String id = book.getString("id");
                                    String image = book.getString("image");
                                    // price comes from the list entry itself, while goodsPrice
                                    // comes from the nested book.
                                    String price = jsonObject.getDouble("price") + "";
                                    price = String.format("%.2f", Double.valueOf(price));


                                    BrankBookBean bean1 = new BrankBookBean();

                                    bean1.setAuthor(author);
                                    bean1.setName(name);
                                    bean1.setPrice(price);
                                    bean1.setGoodsPrice(goodsPrice);
                                    bean1.setIntro(intro);
                                    bean1.setId(id);
                                    bean1.setImage(image);


                                    brankBookBeans.add(bean1);
                                }

                                // Page 1 replaces the adapter data even when it is empty; later
                                // pages are appended only when they brought rows.
                                if (page1 == 1) {
                                    brankBookAdapter.setData(brankBookBeans);
                                } else if (list.length() > 0) {
                                    brankBookAdapter.addMoreData(brankBookBeans);
                                }
                                // Fewer than 10 rows means the last page was reached, so load-more
                                // turns off. For example, 7 rows disables it and exactly 10 keeps
                                // it on.
                                if (brankBookBeans.size() < 10) {
                                    refresh.setLoadMoreEnabled(false);
                                } else {
                                    refresh.setLoadMoreEnabled(true);

                                }

                            } else {
                                ToastUtil.showToast(mContext, meta.getString("message"));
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
        // Clears rlvType and the header and footer fields; a second unbind on the same binding
        // throws IllegalStateException.
        unbinder.unbind();

    }


    @Override
    public void onLoadMore() {  //加载更多回调

        // The counter is raised before the request; onError lowers it again if this page fails.
        page++;
        getBrankList(type, page);
        // Runs at once, before the asynchronous reply, so it only redraws what the adapter already
        // holds.
        brankBookAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() { //刷新回调
        // Resets the counter so that later load-more calls continue from page 2.
        page = 1;
        getBrankList(type, 1);
        brankBookAdapter.notifyDataSetChanged();
    }
}
