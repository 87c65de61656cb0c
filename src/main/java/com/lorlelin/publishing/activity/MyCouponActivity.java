/*
 * Shows the user's coupons in a paged list with pull-to-refresh and load-more, and lets the title
 * bar's right-hand text switch between two lists. Each request builds a search-and-limit object,
 * turns it into JSON, URL-encodes it into a single "data" field and sends it with the token
 * headers. On the main thread the JSON reply is parsed into CouponBean items, which replace the
 * adapter's data for page 1 or are appended for later pages. The fields page and isSuccess and the
 * right-text label act as shared state: the label picks the "eq" or "ne" operator against status
 * NORMAL, page holds the last requested page, and isSuccess blocks the toggle while a request is
 * running. goUseCoupon posts a coupon id and then either finishes with RESULT_OK or opens a web
 * view for the item the coupon applies to.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.MyCouponAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.CouponBean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.ActivityMessageWebView;
import com.lorlelin.publishing.webview.BookMessageWebView;
import com.lorlelin.publishing.webview.CouponUserWebview;
import com.lorlelin.publishing.webview.CourseMessageWebView;
import com.lorlelin.publishing.webview.WritingSurroundingWebView;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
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

public class MyCouponActivity extends BaseActivity implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.can_content_view)
    RecyclerView rlvMyCoupon;
    @BindView(R.id.can_refresh_header)
    ClassicRefreshView canRefreshHeader;
    @BindView(R.id.can_refresh_footer)
    ClassicRefreshView canRefreshFooter;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.lls)
    LinearLayout scrollView;
    private MyCouponAdapter couponAdapter;
    /**
     * One-based page number of the most recent list request; onRefresh and the toggle reset it to
     * 1, onLoadMore raises it, and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Replaced with a new list at the start of every request, so it only ever holds the items
     * parsed from the latest page before they go to the adapter.
     */
    private ArrayList<CouponBean> couponBeans;
    /**
     * Last URL-encoded list request body; if encoding throws, the request carries whatever value
     * was left here before.
     */
    private String encode;
    /**
     * Last URL-encoded body sent by goUseCoupon, with the same carry-over if encoding fails.
     */
    private String encode1;
    /**
     * Set to true when a coupon request starts and back to false after a successful response is
     * parsed or the request fails. The mode toggle only fires a request while it is false.
     */
    private boolean isSuccess;
    private PreferencesHelper helper;

    @Override
    public int getContentView() {
        return R.layout.activity_my_coupon;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Binding must happen before any of the @BindView fields are used below;
        // MyCouponActivity_ViewBinding fills them from the layout.
        ButterKnife.bind(this);

        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleText("我的卡券");
        // The right text is both the button label and the record of which list is showing: "失效券"
        // (expired coupons) while the "eq" list is shown, "有效券" (valid coupons) while the "ne"
        // list is shown.
        titleBar.setRightTextRes("失效券");
        // Caps how far the load-more footer can be pulled, converting 150 dp to pixels for the
        // current screen density.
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

        helper = new PreferencesHelper(this);

        couponAdapter = new MyCouponAdapter(rlvMyCoupon);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvMyCoupon.setLayoutManager(layoutManager);
        rlvMyCoupon.setAdapter(couponAdapter);
        ((SimpleItemAnimator) rlvMyCoupon.getItemAnimator()).setSupportsChangeAnimations(false);

        // Tapping while the label reads "失效券" requests page 1 with "ne" and flips the label to
        // "有效券"; tapping again requests "eq" and flips it back. While a request is in flight
        // (isSuccess true), neither the request nor the label change happens, but page is still
        // set to 1.
        titleBar.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBar.getRightTextRes().equals("失效券")) {
                    couponAdapter.notifyDataSetChanged();
                    page = 1;
                    if (!isSuccess){
                        getMyCoupon("NORMAL", "ne", page);
                        titleBar.setRightTextRes("有效券");
                    }

                } else if (titleBar.getRightTextRes().equals("有效券")) {
                    couponAdapter.notifyDataSetChanged();
                    page = 1;
                    if (!isSuccess){
                        getMyCoupon("NORMAL", "eq", page);
                        titleBar.setRightTextRes("失效券");
                    }

                }
                couponAdapter.notifyDataSetChanged();
            }
        });
        if (!titleBar.getRightTextRes().equals("失效券")) {
            couponAdapter.setOnRVItemClickListener(null);
        }

    }

    /**
     * Requests one page of ten coupons whose status field compares to status using operator key,
     * with an empty sort list; pn is kept by the callbacks so they can tell a first page from a
     * load-more.
     */
    private void getMyCoupon(String status, String key, final int pn) {
        // Marks a request as running so the mode toggle in initView will not start a competing
        // one.
        isSuccess = true;
        couponBeans = new ArrayList<>();
        HashMap<String, Object> headerMap = new HashMap<>();
        headerMap.put("Access-Ajax", 1);
        headerMap.put("Access-Token", helper.getToken());

        ArrayList<Bean.SearchBean> searchlist = new ArrayList<>();
        ArrayList<Bean.SortBean> sortlist = new ArrayList<>();
        Bean bean = new Bean();
        Bean.SearchBean searchBean = new Bean.SearchBean();
        searchBean.setKey("status");
        searchBean.setOp(key);
        searchBean.setVal(status);
        searchlist.add(searchBean);

        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPn(pn);
        limitBean.setPs(10); //读取条数

        bean.setSearch(searchlist);
        bean.setLimit(limitBean);
        bean.setSort(sortlist);

        Gson gson = new Gson();
        String json = gson.toJson(bean);
        try {
            encode = URLEncoder.encode(json.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("data", encode);
        Log.e("json", json);
        // The network call runs on an IO thread, and the results are delivered on the main thread
        // because both callbacks change views and adapter data.
        HttpHelp.getInstance().create(RemoApi.class).getMyCoupon(headerMap, map).observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseBody>(context, null) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                isSuccess = false;
                // Both indicators are ended because the failing request may have come from either
                // pull-to-refresh or load-more.
                refresh.loadMoreComplete();
                refresh.refreshComplete();
                // Undoes the increment from onLoadMore only if this was a later page and page has
                // not moved since. For example, page goes from 2 to 3, the request for 3 fails,
                // page returns to 2, and the next load-more asks for 3 again.
                if (pn > 1 && pn == page) {
                    page = pn - 1;
                }
                // Only HTTP error responses are inspected further.
                if (e instanceof HttpException) {
                    HttpException exception = (HttpException) e;
                    try {
                        // Reads the server's error body and parses it as ErrorsBean. Any exception
                        // while reading it, including a missing meta, is caught below and only
                        // logged.
                        String string = exception.response().errorBody().string();
                        LogUtil.d("onError  errorBody  " + string);
                        ErrorsBean errorsBean = new Gson().fromJson(string, ErrorsBean.class);
                        if (errorsBean != null){
                            // On the session-not-authenticated message, the user is told the
                            // account has expired, the login screen is opened and the stored token
                            // is cleared.
                            if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证"))
                            {
                                ToastUtil.showToast(MyCouponActivity.this.context,"账号已过期,请重新登录");
                                MyCouponActivity.this.context.startActivity(new Intent(MyCouponActivity.this.context, LogingActivity.class));
                                helper.saveToken("");
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // Indicators end before parsing, so they stop even if the body turns out to be
                // malformed.
                refresh.loadMoreComplete();
                refresh.refreshComplete();
                String string = null;
                try {
                    string = responseBody.string();
                    JSONObject jsonObject = new JSONObject(string);
                    JSONObject meta = jsonObject.getJSONObject("meta");
                    if (meta.getBoolean("success")) {
                        if (isSuccess = true) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONArray list = data.getJSONArray("list");
                            // Only the first page decides between the empty-state view ll and the
                            // list container; later empty pages leave the visible view as it is.
                            if (pn == 1) {
                                if (list.length() == 0) {
                                    ll.setVisibility(View.VISIBLE);
                                    scrollView.setVisibility(View.GONE);
                                } else {
                                    ll.setVisibility(View.GONE);
                                    scrollView.setVisibility(View.VISIBLE);
                                }
                            }

                            if (list.length() != 0) {
                                // Each entry holds the dates and status at its top level and the
                                // coupon details in a nested "coupon" object. A missing or wrongly
                                // typed key throws JSONException, which is caught below and drops
                                // the whole page.
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject jsonObject1 = list.getJSONObject(i);
                                    JSONObject coupon = jsonObject1.getJSONObject("coupon");
                                    long createDate = jsonObject1.getLong("createDate");
                                    long endDate = jsonObject1.getLong("endDate");
                                    String name = coupon.getString("name");
                                    String reducePrice = coupon.getString("reducePrice");
                                    String type = coupon.getString("type");
                                    String fullPrice = coupon.getString("fullPrice");
                                    int discount = coupon.getInt("discount");
                                    int id = coupon.getInt("id");
                                    String status = jsonObject1.getString("status");
                                    String useScope = coupon.getString("useScope");
                                    CouponBean couponBean = new CouponBean();
                                    couponBean.setCreateDate(createDate);
                                    couponBean.setUseScope(useScope);
                                    couponBean.setEndDate(endDate);
                                    couponBean.setStatus(status);

                                    couponBean.setName(name);
                                    couponBean.setReducePrice(reducePrice);
                                    couponBean.setType(type);
                                    couponBean.setFullPrice(fullPrice);
                                    couponBean.setDiscount(discount);
                                    couponBean.setId(id);
                                    couponBeans.add(couponBean);
                                }
                                // Page 1 replaces the adapter's contents, so refresh and toggling
                                // never mix two lists; later pages are appended.
                                if (pn == 1) {
                                    couponAdapter.setData(couponBeans);
                                    couponAdapter.notifyDataSetChanged();
                                } else {
                                    if (list.length() > 0) {
                                        couponAdapter.addMoreData(couponBeans);
                                        couponAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            // Clears the in-flight flag so the mode toggle can start a request
                            // again.
                            isSuccess = false;
                        }
                    } else {
                        // When meta.success is false, the server's message is shown and the list
                        // is left unchanged.
                        ToastUtil.showToast(MyCouponActivity.this.context, meta.getString("message"));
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
    public void getData() {
        // The first load uses page 1 with "eq", which matches the "失效券" label set in initView.
        getMyCoupon("NORMAL", "eq", page);

    }

    /**
     * Posts {"couponId": id} as the encoded "data" field. A failed request is ignored, because
     * onError is empty.
     */
    private void goUseCoupon(final String id) {
        HashMap<String, Object> headerMap = new HashMap<>();
        headerMap.put("Access-Ajax", 1);
        headerMap.put("Access-Token", helper.getToken());

        HashMap<Object, Object> map3 = new HashMap<>();
        map3.put("couponId", id);
        Gson gson = new Gson();

        String json = gson.toJson(map3);
        try {
            encode1 = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("data", encode1);
        HttpHelp.getInstance().create(RemoApi.class).goUseCoupon(headerMap, map).observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseBody>(context, null) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                String string = null;
                try {
                    string = responseBody.string();
                    JSONObject jsonObject = new JSONObject(string);
                    JSONObject meta = jsonObject.getJSONObject("meta");
                    if (meta.getBoolean("success")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        boolean isAll = data.getBoolean("isAll");
                        // isAll true sets RESULT_OK and closes the screen so the calling screen
                        // receives the result. Otherwise, the coupon's target list picks the next
                        // screen.
                        if (isAll) {
                            Intent intent = new Intent(MyCouponActivity.this.context, MainActivity.class);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            JSONArray list = data.getJSONArray("list");
                            // More than one target opens the coupon-usage web view with the coupon
                            // id; exactly one target is routed by its type.
                            if (list.length() > 1) {
                                Intent intent = new Intent(MyCouponActivity.this.context, CouponUserWebview.class);
                                intent.putExtra("couponId", id);
                                startActivity(intent);
                            } else {
                                // With an empty list, getJSONObject(0) throws JSONException, which
                                // is caught below and only logged.
                                JSONObject jsonObject1 = list.getJSONObject(0);
                                String type = jsonObject1.getString("type");
                                String typeId = jsonObject1.getString("typeId");
                                // "book" and "e_book" both open the book page with typeId,
                                // "course" and "activity" open their own pages with typeId, and
                                // "rim" opens its page with no id. Any other type does nothing.
                                switch (type) {
                                    case "book":
                                        Intent intent = new Intent(MyCouponActivity.this.context, BookMessageWebView.class);
                                        intent.putExtra("id", typeId);
                                        startActivity(intent);
                                        break;
                                    case "rim":
                                        Intent intent1 = new Intent(MyCouponActivity.this.context, WritingSurroundingWebView.class);
                                        startActivity(intent1);
                                        break;
                                    case "course":
                                        Intent intent2 = new Intent(MyCouponActivity.this.context, CourseMessageWebView.class);
                                        intent2.putExtra("id", typeId);
                                        startActivity(intent2);
                                        break;
                                    case "e_book":
                                        Intent intent3 = new Intent(MyCouponActivity.this.context, BookMessageWebView.class);
                                        intent3.putExtra("id", typeId);
                                        startActivity(intent3);
                                        break;
                                    case "activity":
                                        Intent intent4 = new Intent(MyCouponActivity.this.context, ActivityMessageWebView.class);
                                        intent4.putExtra("id", typeId);
                                        startActivity(intent4);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    } else {

                        ToastUtil.showToast(MyCouponActivity.this.context, meta.getString("message"));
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

        // page is raised before the request; if the request fails, onError in getMyCoupon lowers
        // it again. The label picks the same operator the current list was loaded with.
        page = page + 1;
        if (titleBar.getRightTextRes().equals("失效券")) {
            getMyCoupon("NORMAL", "eq", page);
            couponAdapter.notifyDataSetChanged();
        } else {
            getMyCoupon("NORMAL", "ne", page);
            couponAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onRefresh() {

        // Starting again at page 1 makes onNext replace the adapter's data instead of appending to
        // it.
        page = 1;
        if (titleBar.getRightTextRes().equals("失效券")) {
            getMyCoupon("NORMAL", "eq", page);
            couponAdapter.notifyDataSetChanged();
        } else {
            getMyCoupon("NORMAL", "ne", page);
            couponAdapter.notifyDataSetChanged();
        }
    }
}
