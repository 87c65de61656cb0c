/*
 * Shows a paged list of shopping-cart entries of type CHAIR in a pull-to-refresh RecyclerView.
 * getContentView inflates and binds the layout, and initView wires the refresh layout and adapter.
 * getData, onRefresh and onLoadMore then call getLiveList with a page number; it sends a
 * URL-encoded JSON query through getMaseterRead. The main-thread callbacks parse the flat entry
 * objects into ShopCartLiveBean rows, switch the empty view for page 1, and step the page counter
 * back when a later page fails. The page field, the result list and the latest Subscription are
 * shared by these methods and the callbacks.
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
import com.lorlelin.publishing.adapter.ShopCartLiveAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.ShopCartLiveBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.ChairMessageWebView;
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

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as its CanRefreshLayout's listener for both pull-down refresh and pull-up load-more, and
 * both lead to getLiveList.
 */
public class ShopCartLiveFragment extends BaseFragment implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    /**
     * These fields are filled by view binding in getContentView and cleared in onDestroyView, so
     * they are only usable between those two calls.
     */
    RecyclerView canContentView;
    ClassicRefreshView canRefreshHeader;
    ClassicRefreshView canRefreshFooter;
    CanRefreshLayout refresh;
    private static String type;
    private ShopCartLiveAdapter shopCartLiveAdapter;
    /**
     * One-based page last requested; onLoadMore raises it first, and a failed later page lowers it
     * again.
     */
    private int page = 1;
    /**
     * Replaced at the start of every request; the success callback fills whatever list this field
     * holds when the response arrives.
     */
    private ArrayList<ShopCartLiveBean> shopCartLiveBeans;
    private PreferencesHelper helper;
    /**
     * Only the newest request's subscription is kept here for cancellation in onDestroyView.
     */
    private Subscription subscription;
    /**
     * URL-encoded query JSON of the latest request.
     */
    private String encode;
    /**
     * ll is the empty-state view and scrollView the list container; only a page 1 response
     * switches between them.
     */
    LinearLayout ll;
    LinearLayout scrollView;
    Unbinder unbinder;

    /**
     * Stores the argument under "str" in the arguments bundle and also in the static type field
     * shared by all instances.
     */
    public static ShopCartLiveFragment newInstance(String str) {
        ShopCartLiveFragment fragment = new ShopCartLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("str", str);
        type = str;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getContentView(FrameLayout fl) {
        // Inflates without attaching and binds this fragment's view fields; the Unbinder is
        // released in onDestroyView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_shop_cart_live, fl, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        // Uses the bound view fields throughout, so getContentView must have run first.
        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(getContext());
        // Footer height is capped at 150 dp, converted to pixels for the screen density.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(getActivity(), 150.0F));
        refresh.setStyle(0, 0);
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        // Sets the header text for its four states and, below, the footer text for the same four
        // states.
        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        canRefreshHeader.setCompleteStr("刷新成功");
        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开加载");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("加载成功");
        shopCartLiveAdapter = new ShopCartLiveAdapter(canContentView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        canContentView.setLayoutManager(layoutManager);
        canContentView.setAdapter(shopCartLiveAdapter);
        // A tap opens ChairMessageWebView with only the tapped entry's id; no book id is passed.
        shopCartLiveAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup vg, View itemView, int position) {
                String id = shopCartLiveAdapter.getItem(position).getId();
                Intent intent = new Intent(getActivity(), ChairMessageWebView.class);
                intent.putExtra("id",id);
                startActivity(intent);

            }
        });
    }

    @Override
    public void getData() {
        // Requests the page the field holds, initially 1.
        getLiveList(page);
    }

    /**
     * The page parameter is the page this request is for; the callbacks compare it with the field
     * to see whether a newer request has moved the counter.
     */
    private void getLiveList(final int page) {
        shopCartLiveBeans = new ArrayList<>();
        HashMap<String, Object> listenMap = new HashMap<>();
        // The first map for getMaseterRead carries Access-Ajax set to 1 and the stored token.
        listenMap.put("Access-Ajax", 1);
        listenMap.put("Access-Token", helper.getToken());
        // Ten entries per page, with pn equal to the page, so page 2 is sent as ps 10, pn 2.
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPs(10);
        limitBean.setPn(page);
        // Sorts by createDate descending and keeps only entries whose type equals CHAIR.
        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setKey("createDate");
        sortBean.setDir("desc");
        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();
        sortBeans.add(sortBean);
        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("type");
        searchBean.setOp("eq");
        searchBean.setVal("CHAIR");
        ArrayList<Bean.SearchBean> searchBeans = new ArrayList<>();
        searchBeans.add(searchBean);
        // Gson turns this map into the query JSON; isGoods is sent as true.
        HashMap<String,Object> bookdata=new HashMap<>();
        bookdata.put("search",searchBeans);
        bookdata.put("isGoods",true);
        bookdata.put("sort",sortBeans);
        bookdata.put("limit",limitBean);
        bookdata.put("promotionId","");
        Gson gson = new Gson();
        String json = gson.toJson(bookdata);
        Log.e("shopcartBook", json);
        try {
            // The JSON string is URL-encoded and sent as the single data value; if encoding threw,
            // the previous encode would be reused.
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("data", encode);
        // Runs the request on the io scheduler and delivers results on the main thread, so the
        // callbacks may touch views.
        subscription = HttpHelp.getInstance().create(RemoApi.class).getMaseterRead(listenMap, stringHashMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops whichever of the header or footer animations is running before the
                        // error is handled.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // Undoes the failed load-more's increment only if no later call has
                        // changed the field. For example, a failed page 4 resets the field from 4
                        // to 3, but not if a refresh has set it to 1.
                        if (page > 1 && ShopCartLiveFragment.this.page == page) {
                            ShopCartLiveFragment.this.page = page - 1;
                        }
                        // For HTTP errors the body is parsed as ErrorsBean. If its meta message
                        // matches the server's unauthenticated-session text, a toast appears and
                        // LogingActivity opens. Failures while reading or parsing are only
                        // printed.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String s1 = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + s1);
                                Gson gson = new Gson();
                                ErrorsBean errorsBean = gson.fromJson(s1, ErrorsBean.class);
                                if (errorsBean != null) {
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                        mContext.startActivity(new Intent(mContext, LogingActivity.class));
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        try {
                            // The body is consumed once and parsed with org.json; a missing key or
                            // a wrong type throws and reaches the catch below.
                            String json = body.string();
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            // An unsuccessful meta only shows the server message in a toast and
                            // leaves page unchanged.
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");
                                // The empty-state switch runs only for page 1; later pages never
                                // hide the list.
                                if(page==1){
                                    if(list.length()==0){
                                        ll.setVisibility(View.VISIBLE);
                                        scrollView.setVisibility(View.GONE);
                                    }else {
                                        scrollView.setVisibility(View.VISIBLE);
                                        ll.setVisibility(View.GONE);
                                    }
                                }
                                // Every field, including isFree and linePrice, is read directly
                                // from the entry object, and each row is added to the list for
                                // this response.
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject jsonObject1 = list.getJSONObject(i);
                                    String id = jsonObject1.getString("id");
                                    String name = jsonObject1.getString("name");
                                    long playTime = jsonObject1.getLong("playTime");
                                    String hits = jsonObject1.getString("hits");
                                    String image = jsonObject1.getString("image");
                                    boolean goods = jsonObject1.getBoolean("isGoods");
                                    boolean free = jsonObject1.getBoolean("isFree");
                                    double goodsPrice = jsonObject1.getDouble("goodsPrice");
                                    double linePrice = jsonObject1.getDouble("linePrice");
                                    ShopCartLiveBean shopCartLiveBean = new ShopCartLiveBean();
                                    shopCartLiveBean.setPlayTime(playTime);
                                    shopCartLiveBean.setName(name);
                                    shopCartLiveBean.setHits(hits);
                                    shopCartLiveBean.setFree(free);
                                    shopCartLiveBean.setGoods(goods);
                                    shopCartLiveBean.setGoodsPrice(goodsPrice);
                                    shopCartLiveBean.setLinePrice(linePrice);
                                    shopCartLiveBean.setId(id);
                                    shopCartLiveBean.setImage(image);
                                    shopCartLiveBeans.add(shopCartLiveBean);
                                }
                                // Page 1 replaces the adapter contents; a later page appends, and
                                // only if it returned at least one entry.
                                if (page == 1) {
                                    shopCartLiveAdapter.setData(shopCartLiveBeans);
                                } else {
                                    if (list.length() > 0) {
                                        shopCartLiveAdapter.addMoreData(shopCartLiveBeans);
                                    }
                                }

                            } else {
                                ToastUtil.showToast(mContext, meta.getString("message"));
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            // Unreadable or unparsable responses get the same page rollback as
                            // onError, plus a load-failed toast.
                            if (page > 1 && ShopCartLiveFragment.this.page == page) {
                                ShopCartLiveFragment.this.page = page - 1;
                            }
                            ToastUtil.showToast(mContext, "加载失败");
                        }

                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending request before unbind sets refresh, ll and scrollView to null, since
        // its callbacks use them.
        super.onDestroyView();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        unbinder.unbind();
    }

    @Override
    public void onLoadMore() {
        // Increments the counter before requesting, so the request and the field agree on the page
        // being loaded.
        page++;
        getLiveList(page);
    }

    @Override
    public void onRefresh() {
        // Resets to page 1, whose response replaces the list and decides whether the empty view
        // shows.
        page = 1;
        getLiveList(page);
    }
}
