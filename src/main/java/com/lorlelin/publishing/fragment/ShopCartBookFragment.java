/*
 * Shows a pageable, pull-to-refresh list of books from the shop cart: initView wires the refresh
 * layout and RecyclerView adapter, and getData loads page 1 through getBookList. getBookList posts
 * a URL-encoded JSON query, 10 items per page sorted by createDate descending. It parses the reply
 * on the main thread and either replaces the adapter data (page 1) or appends to it (later pages).
 * The `page` field is shared by onRefresh, onLoadMore and the error paths, which roll it back when
 * a load fails. onDestroyView cancels the pending request before the view bindings are cleared.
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
import com.lorlelin.publishing.adapter.ShopCartBookAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.ShopCartBookBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.BookMessageWebView;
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
 * 购物车  书籍列表
 */
public class ShopCartBookFragment extends BaseFragment implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    /**
     * ShopCartBookFragment_ViewBinding fills these view fields when getContentView binds the
     * layout and sets them back to null in onDestroyView, so they can be used only between those
     * two calls.
     */
    RecyclerView canContentView;
    ClassicRefreshView canRefreshHeader;
    ClassicRefreshView canRefreshFooter;
    CanRefreshLayout refresh;
    /**
     * Static, so all instances share the one value, which is the string passed to the most recent
     * newInstance call.
     */
    private static String type;
    /**
     * Holds only the items parsed from the latest response, because getBookList swaps in a new
     * list on each request; the adapter gets one page at a time.
     */
    private ArrayList<ShopCartBookBean> shopCartBookBeans;
    private ShopCartBookAdapter shopCartBookAdapter;
    /**
     * Keeps the last URL-encoded request body; if encoding ever threw, the previous value (null on
     * the first call) would be sent instead.
     */
    private String encode;
    private PreferencesHelper helper;
    /**
     * Kept so onDestroyView can cancel an in-flight request whose callbacks would otherwise touch
     * views that have been unbound.
     */
    private Subscription subscription;
    /**
     * One-based page number sent as `pn`; onRefresh resets it to 1, onLoadMore increments it, and
     * failed loads decrement it again.
     */
    private int page = 1;
    /**
     * Empty-state container; when page 1 comes back empty it is shown and scrollView is hidden,
     * and the reverse happens when page 1 has items.
     */
    LinearLayout ll;
    LinearLayout scrollView;
    Unbinder unbinder;

    @Override
    public View getContentView(FrameLayout contentFl) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.fragment_shop_cart_book, contentFl, false);
        // The Unbinder returned here is the only handle used to clear the bound view fields in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    public static ShopCartBookFragment newInstance(String str) {
        ShopCartBookFragment fragment = new ShopCartBookFragment();
        Bundle bundle = new Bundle();
        bundle.putString("str", str);
        // Besides the "str" argument, the value is also stored in the static field, so creating a
        // second instance changes what the first one sees.
        type = str;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(getContext());
        // The 150dp footer limit is converted to pixels for the current screen density, for
        // example 450px at a density of 3.0.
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
        // The adapter is given the RecyclerView itself, and the item click listener below reads
        // items back from it by position.
        shopCartBookAdapter = new ShopCartBookAdapter(canContentView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        canContentView.setLayoutManager(linearLayoutManager);
        canContentView.setAdapter(shopCartBookAdapter);
        shopCartBookAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // The clicked position is mapped back to its bean, and only that bean's id is
                // passed to the detail screen under the "id" extra.
                String id = shopCartBookAdapter.getItem(position).getId();
                Intent intent = new Intent(getActivity(), BookMessageWebView.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void getData() {
        // Loads whatever page is current, which is 1 on the first call because `page` starts at 1.
        getBookList(page);
    }

    /**
     * 获取书籍列表
     */
    private void getBookList(final int pn) {
        // A new list is made per request so that a load-more response holds only the new page's
        // items, which addMoreData then appends.
        shopCartBookBeans = new ArrayList<>();

        HashMap<String, Object> headerMap = new HashMap<>();
        headerMap.put("Access-Ajax", 1);
        // The stored token is sent with each request; when the server rejects the session, onError
        // sends the user to the login screen.
        headerMap.put("Access-Token", helper.getToken());
        Bean.LimitBean limit = new Bean.LimitBean();
        // Page size is fixed at 10 and `pn` chooses the page, so page 3 asks for items 21 to 30
        // under the createDate-descending order.
        limit.setPs(10);
        limit.setPn(pn);

        Bean.SortBean sort = new Bean.SortBean();
        sort.setKey("createDate");
        sort.setDir("desc");


        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();
        sortBeans.add(sort);
        HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("isGoods", true);
        bodyMap.put("sort", sortBeans);
        bodyMap.put("limit", limit);
        bodyMap.put("promotionId", "");
        // Gson serialises the map with sort and limit as nested JSON objects, and that JSON is
        // URL-encoded as UTF-8 and sent as the single "data" field.
        String s = new Gson().toJson(bodyMap);
        Log.e("shopcartBook",s);
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            encode = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> add = new HashMap<>();
        add.put("data", encode);
        // subscribeOn runs the network call on the IO scheduler and observeOn delivers onNext and
        // onError on the main thread, which the view updates in both callbacks need.
        subscription = HttpHelp.getInstance().create(RemoApi.class).getBookList(headerMap, add)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both refresh indicators are stopped on failure, because the same request
                        // serves pull-down refresh and load-more.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // The rollback applies only while `page` still equals the failed page, so
                        // a refresh that already reset it to 1 is not overwritten. For example, if
                        // page 3 fails then `page` drops to 2, and the next load-more asks for 3
                        // again.
                        if (pn > 1 && ShopCartBookFragment.this.page == pn) {
                            ShopCartBookFragment.this.page = pn - 1;
                        }
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                // Reads the error body the server sent with the non-2xx reply; any
                                // failure here, including a body that does not parse or lacks
                                // meta, is caught below and only logged.
                                String string = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string);
                                ErrorsBean errorsBean = new Gson().fromJson(string, ErrorsBean.class);
                                if (errorsBean != null) {
                                    // Only this exact session-not-authenticated message leads to
                                    // the expiry toast and the login screen; other HTTP errors are
                                    // logged and nothing else happens.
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
                        // Indicators are stopped before parsing so they end even when parsing then
                        // fails.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        try {

                            // A ResponseBody can be read only once, so the whole payload is taken
                            // as a string here and parsed from that copy.
                            String string = responseBody.string();

                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject jsonObjectmeta = jsonObject.getJSONObject("meta");
                            boolean jsonObjectmetaBoolean = jsonObjectmeta.getBoolean("success");
                            // With meta.success false no list is read; the server's message is
                            // shown as a toast and the adapter is left unchanged.
                            if (jsonObjectmetaBoolean) {
                                JSONObject jsonObjectdata = jsonObject.getJSONObject("data");
                                JSONArray jsonArrayList = jsonObjectdata.getJSONArray("list");
                                // Empty-state switching uses only page 1, so an empty later page
                                // leaves the current list on screen.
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
                                    // Each item must have every key read here; a missing key makes
                                    // getString/getDouble/getBoolean throw JSONException, which
                                    // drops the whole page and shows the load-failed toast.
                                    String author = o.getString("author");
                                    String name = o.getString("name");
                                    String image = o.getString("image");


                                    String id = o.getString("id");
                                    double goodsPrice = o.getDouble("goodsPrice");
                                    boolean idGoods = o.getBoolean("isGoods");
                                    double linePrice = o.getDouble("linePrice");
                                    String intro = o.getString("intro");
                                    ShopCartBookBean shopCartBookBean = new ShopCartBookBean();
                                    shopCartBookBean.setAuthor(author);
                                    shopCartBookBean.setName(name);
                                    // The bean's plain price is taken from linePrice, while
                                    // goodsPrice is stored separately.
                                    shopCartBookBean.setPrice(linePrice);
                                    shopCartBookBean.setGoods(idGoods);
                                    shopCartBookBean.setGoodsPrice(goodsPrice);
                                    shopCartBookBean.setIntro(intro);
                                    shopCartBookBean.setId(id);
                                    shopCartBookBean.setImage(image);
                                    shopCartBookBeans.add(shopCartBookBean);
                                }
                                if (pn == 1) {
                                    // Page 1 replaces the adapter contents, so a refresh discards
                                    // earlier pages rather than appending to them.
                                    shopCartBookAdapter.setData(shopCartBookBeans);
                                } else {

                                    // An empty later page appends nothing; `page` keeps its
                                    // advanced value, so the next load-more asks for the page
                                    // after it.
                                    if (jsonArrayList.length() > 0) {

                                        shopCartBookAdapter.addMoreData(shopCartBookBeans);
                                    }
                                }

                            } else {
                                ToastUtil.showToast(mContext, jsonObjectmeta.getString("message"));
                            }


                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            // Parse or read failures roll back `page` by the same rule as onError,
                            // so the failed page can be requested again.
                            if (pn > 1 && ShopCartBookFragment.this.page == pn) {
                                ShopCartBookFragment.this.page = pn - 1;
                            }
                            ToastUtil.showToast(mContext, "加载失败");
                        }


                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling before unbind keeps a late response from calling into null view fields.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Clears the bound views; a second call would throw, since the binding refuses to unbind
        // twice.
        unbinder.unbind();
    }

    @Override
    public void onLoadMore() {
        // The page counter is advanced before the request, and it is decremented again if that
        // request fails.
        page += 1;
        getBookList(page);
        // The adapter is notified right away, before the asynchronous response arrives; the new
        // items reach it later through addMoreData.
        shopCartBookAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {

        // Resetting to 1 makes the response replace the list and re-check the empty state.
        page = 1;
        getBookList(page);
        shopCartBookAdapter.notifyDataSetChanged();
    }
}
