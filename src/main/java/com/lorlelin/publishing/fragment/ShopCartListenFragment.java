/*
 * Shows a paged list of shopping-cart entries of type LISTEN_BOOK in a pull-to-refresh
 * RecyclerView. getContentView inflates the layout and binds the view fields, and initView wires
 * the refresh layout and adapter. getData, onRefresh and onLoadMore all call getListenList with a
 * page number; it builds a JSON query, URL-encodes it and subscribes to getMaseterRead. The
 * callbacks run on the main thread: they fill the adapter or switch to an empty view, and they
 * step the page counter back when a later page fails. The page field, the current result list and
 * the latest Subscription are shared between these methods and the callbacks.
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
import com.lorlelin.publishing.adapter.ShopCartListenAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.ShopCartListenBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.ListrenMessageWebview;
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
 * Serves as both the refresh and the load-more listener of its CanRefreshLayout, so pulling down
 * and pulling up run the same request method with different page numbers.
 */
public class ShopCartListenFragment extends BaseFragment implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    /**
     * The generated ShopCartListenFragment_ViewBinding assigns these view fields from layout ids;
     * they are null before getContentView binds them and after onDestroyView unbinds them.
     */
    RecyclerView canContentView;
    ClassicRefreshView canRefreshHeader;
    ClassicRefreshView canRefreshFooter;
    CanRefreshLayout refresh;
    /**
     * ll is shown when page 1 comes back empty and scrollView when it has entries; only a
     * first-page response switches them.
     */
    LinearLayout ll;
    LinearLayout scrollView;
    private static String type;
    private ShopCartListenAdapter shopCartListenAdapter;
    /**
     * One-based number of the last page requested; onLoadMore increments it before sending the
     * request, and the failure paths step it back if that page fails.
     */
    private int page = 1;
    /**
     * Recreated at the start of each request; the success callback appends parsed entries to the
     * list this field holds at that moment and then hands it to the adapter.
     */
    private ArrayList<ShopCartListenBean> shopCartListenBeans;
    private PreferencesHelper helper;
    /**
     * URL-encoded JSON query of the most recent request, sent under the data key.
     */
    private String encode;
    /**
     * Holds only the most recent request, which onDestroyView unsubscribes.
     */
    private Subscription subscription;
    Unbinder unbinder;

    /**
     * Puts the argument in the fragment's arguments under "str" and also in the static type field,
     * which every instance of this class shares.
     */
    public static ShopCartListenFragment newInstance(String str) {
        ShopCartListenFragment fragment = new ShopCartListenFragment();
        Bundle bundle = new Bundle();
        bundle.putString("str", str);
        type = str;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getContentView(FrameLayout fl) {
        // Inflates without attaching to fl, then binds the view fields to this fragment; the
        // returned Unbinder is kept for onDestroyView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_shop_cart_listen, fl, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        // The steps below dereference the bound view fields, so this must run after getContentView
        // has bound them.
        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(getContext());
        // Caps the load-more footer height at 150 dp, converted to pixels for the current screen
        // density.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(getActivity(), 150.0F));
        refresh.setStyle(0, 0);
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        // Sets the header's text for the pull, release, refreshing and complete states; the footer
        // gets its own set below.
        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        canRefreshHeader.setCompleteStr("刷新成功");
        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开加载");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("加载成功");
        shopCartListenAdapter = new ShopCartListenAdapter(canContentView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        canContentView.setLayoutManager(layoutManager);
        canContentView.setAdapter(shopCartListenAdapter);
        // Opens the detail web view for the tapped row, passing the cart entry's id as "id" and
        // the id of the entry's book as "bookid".
        shopCartListenAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup vg, View itemView, int position) {
                String id = shopCartListenAdapter.getItem(position).getId();
                Intent intent = new Intent(getActivity(), ListrenMessageWebview.class);
                intent.putExtra("id", id);
                intent.putExtra("bookid", shopCartListenAdapter.getItem(position).getBookId());
                startActivity(intent);

            }
        });
    }

    @Override
    public void getData() {
        // Loads whatever page the field holds, which is 1 until a refresh or load-more changes it.
        getListenList(page);
    }

    /**
     * The parameter shadows the page field; the callbacks compare the two to tell whether this
     * response is still for the latest requested page.
     */
    private void getListenList(final int page) {
        shopCartListenBeans = new ArrayList<>();
        HashMap<String, Object> listenMap = new HashMap<>();
        // The first map passed to getMaseterRead holds an Access-Ajax value of 1 and the token
        // read from preferences.
        listenMap.put("Access-Ajax", 1);
        listenMap.put("Access-Token", helper.getToken());
        // The limit always carries ps 10 and pn equal to the requested page, so page 3 is sent as
        // ps 10, pn 3.
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPs(10);
        limitBean.setPn(page);
        // Sorts by createDate descending and filters to entries whose type equals LISTEN_BOOK.
        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setKey("createDate");
        sortBean.setDir("desc");
        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();
        sortBeans.add(sortBean);
        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("type");
        searchBean.setOp("eq");
        searchBean.setVal("LISTEN_BOOK");
        ArrayList<Bean.SearchBean> searchBeans = new ArrayList<>();
        searchBeans.add(searchBean);
        // Gson serializes this map into the query JSON; isGoods is sent as true.
        HashMap<String, Object> bookdata = new HashMap<>();
        bookdata.put("search", searchBeans);
        bookdata.put("isGoods", true);
        bookdata.put("sort", sortBeans);
        bookdata.put("limit", limitBean);
        bookdata.put("promotionId", "");
        Gson gson = new Gson();
        String json = gson.toJson(bookdata);
        Log.e("shopcartBook", json);
        try {
            // The whole JSON string is URL-encoded and sent as one data value; if encoding threw,
            // encode would keep its previous value.
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("data", encode);
        // The request runs on the io scheduler and its results arrive on the Android main thread,
        // so the callbacks below can update views directly.
        subscription = HttpHelp.getInstance().create(RemoApi.class).getMaseterRead(listenMap, stringHashMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both completion calls run whatever gesture started the request, so the
                        // header or footer animation stops either way.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // Rolls back a failed load-more. If page 3 fails while the field is still
                        // 3, the field returns to 2 and the next pull-up asks for page 3 again. If
                        // a refresh has already reset the field to 1, the values differ and
                        // nothing changes.
                        if (page > 1 && ShopCartListenFragment.this.page == page) {
                            ShopCartListenFragment.this.page = page - 1;
                        }
                        // Only HTTP errors have a body to inspect. The error body is parsed as
                        // ErrorsBean; if its meta message equals the server's
                        // unauthenticated-session text, a toast appears and LogingActivity starts.
                        // Any exception while reading or parsing is printed and otherwise ignored.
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
                            // The body is read once and parsed with org.json; a missing key or a
                            // value of the wrong type throws JSONException and lands in the catch
                            // below.
                            String json = body.string();
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            // When meta.success is false, only the server's message is shown in a
                            // toast, and page is not stepped back.
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");
                                // Only page 1 switches between the empty view and the list; an
                                // empty later page leaves the visible list as it is.
                                if (page == 1) {
                                    if (list.length() == 0) {
                                        ll.setVisibility(View.VISIBLE);
                                        scrollView.setVisibility(View.GONE);
                                    } else {
                                        scrollView.setVisibility(View.VISIBLE);
                                        ll.setVisibility(View.GONE);
                                    }
                                }
                                // Author, name, image, hits, intro and the book id come from each
                                // entry's nested book object; id, prices, isGoods and playTime
                                // come from the entry itself. linePrice is stored through
                                // setPrice.
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject jsonObject1 = list.getJSONObject(i);
                                    JSONObject book = jsonObject1.getJSONObject("book");
                                    String author = book.getString("author");
                                    String name = book.getString("name");
                                    String image = book.getString("image");
                                    String hits = book.getString("hits");
                                    String bookid = book.getString("id");
                                    String id = jsonObject1.getString("id");
                                    double goodsPrice = jsonObject1.getDouble("goodsPrice");
                                    boolean goods = jsonObject1.getBoolean("isGoods");
                                    double linePrice = jsonObject1.getDouble("linePrice");
                                    long playTime = jsonObject1.getLong("playTime");
                                    String intro = book.getString("intro");
                                    ShopCartListenBean shopCartListenBean = new ShopCartListenBean();
                                    shopCartListenBean.setAuthor(author);
                                    shopCartListenBean.setPlayTime(playTime);
                                    shopCartListenBean.setName(name);
                                    shopCartListenBean.setHits(hits);
                                    shopCartListenBean.setPrice(linePrice);
                                    shopCartListenBean.setGoods(goods);
                                    shopCartListenBean.setGoodsPrice(goodsPrice);
                                    shopCartListenBean.setIntro(intro);
                                    shopCartListenBean.setId(id);
                                    shopCartListenBean.setImage(image);
                                    shopCartListenBean.setBookId(bookid);
                                    shopCartListenBeans.add(shopCartListenBean);
                                }
                                // Page 1 replaces the adapter's data, later pages append, and an
                                // empty later page adds nothing.
                                if (page == 1) {
                                    shopCartListenAdapter.setData(shopCartListenBeans);
                                } else {
                                    if (list.length() > 0) {
                                        shopCartListenAdapter.addMoreData(shopCartListenBeans);
                                    }
                                }

                            } else {
                                ToastUtil.showToast(mContext, meta.getString("message"));
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            // A response that cannot be read or parsed gets the same rollback as
                            // onError, followed by a load-failed toast.
                            if (page > 1 && ShopCartListenFragment.this.page == page) {
                                ShopCartListenFragment.this.page = page - 1;
                            }
                            ToastUtil.showToast(mContext, "加载失败");
                        }


                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Cancels the latest request before unbinding, because its callbacks use refresh, ll and
        // scrollView, which unbind sets to null.
        super.onDestroyView();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        unbinder.unbind();
    }

    @Override
    public void onLoadMore() {
        // Advances the counter before requesting the new page; if that page fails, the callbacks
        // step the counter back.
        page++;
        getListenList(page);
    }

    @Override
    public void onRefresh() {
        // Resets to the first page, whose response replaces the adapter contents and decides
        // whether the empty view shows.
        page = 1;
        getListenList(page);
    }
}
