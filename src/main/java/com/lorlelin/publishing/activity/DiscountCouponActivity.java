/*
 * Coupon center screen that loads a paged list of coupons, newest first and ten per page, from a
 * remote API and shows them in a vertical RecyclerView inside a pull-to-refresh layout. The field
 * page holds the page number that refresh, load-more and the request callbacks share: onRefresh
 * resets it to 1, onLoadMore increments it, and a failed later page steps it back. getCouponList
 * builds headers with the stored token and a URL-encoded JSON filter, runs the call on an IO
 * thread and handles the result on the main thread. Page 1 replaces the adapter's data; later
 * pages are appended. Both requests treat an unauthenticated-session error as an expired login and
 * clear the saved credentials.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.DiscountCouponAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.DiscountCouponBean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.http.RemoApi;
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
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述:领券中心
 */

public class DiscountCouponActivity extends BaseActivity implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    /**
     * The RecyclerView, header, footer and refresh layout ids must all exist in
     * activity_discount_coupon with these types, or the binding throws.
     */
    @BindView(R.id.can_content_view)
    RecyclerView rlvCoupon;
    @BindView(R.id.can_refresh_header)
    ClassicRefreshView canRefreshHeader;
    @BindView(R.id.can_refresh_footer)
    ClassicRefreshView canRefreshFooter;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;

    /**
     * Changed only after a first-page response: ll is shown when that page is empty, and lls when
     * it has items.
     */
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.lls)
    LinearLayout lls;
    /**
     * Current page number, starting at 1. It is read by the request callbacks and by getCoupon,
     * and changed by onRefresh, onLoadMore and onError.
     */
    private int page = 1;

    private DiscountCouponAdapter discountCouponAdapter;
    private PreferencesHelper helper;
    /**
     * Holds the last URL-encoded filter. Because it is a field, it keeps its previous value if
     * encoding ever throws.
     */
    private String encode;
    private View ll_item;


    @Override
    public int getContentView() {
        return R.layout.activity_discount_coupon;
    }

    /**
     * Requests whatever page is current, which is page 1 until a gesture changes it.
     */
    @Override
    public void getData() {
        getCouponList(page);
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        //绑定控件
        ButterKnife.bind(this);
        titleBar.setTitleText("领券中心");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getCouponList and getCoupon read the token through helper, so it must be created before
        // any request is made.
        helper = new PreferencesHelper(DiscountCouponActivity.this);

        //下拉刷新,上拉加载更多
        refresh.setMaxFooterHeight(DensityUtil.dp2px(this, 150));
        refresh.setStyle(0, 0);
        // The activity registers itself for both gestures; the handlers are onLoadMore and
        // onRefresh at the end of the class.
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);

        //下拉刷新Header
        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        canRefreshHeader.setCompleteStr("刷新成功");
        //上拉加载更多Footer
        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开加载");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("加载成功");

        // The adapter is created around the RecyclerView and then set on it. Its data is filled
        // later by getCouponList through setData or addMoreData.
        discountCouponAdapter = new DiscountCouponAdapter(rlvCoupon);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DiscountCouponActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvCoupon.setLayoutManager(linearLayoutManager);
        rlvCoupon.setAdapter(discountCouponAdapter);

    }

    /**
     * Requests one page of coupons, where pages is the page number, and feeds the result to the
     * adapter. Each call builds a fresh local list, so a response contributes only its own items.
     * The request is asynchronous, so the method returns before any data arrives.
     */
    private void getCouponList(int pages) {
        final ArrayList<DiscountCouponBean> discountCouponBeans = new ArrayList<>();
        // Headers sent with every coupon request: Access-Ajax fixed at 1, plus the saved login
        // token.
        HashMap<String, Object> header = new HashMap<>();
        header.put("Access-Ajax", 1);
        header.put("Access-Token", helper.getToken());
        HashMap<String, String> paramsFilter = new HashMap<>();
        List<Bean.SortBean> sortBeanList = new ArrayList<>();
        // Sort rule: key createDate, direction desc, so the newest coupons come first.
        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setDir("desc");
        sortBean.setKey("createDate");
        sortBeanList.add(sortBean);
        // Paging rule: the requested page number goes into pn and a fixed page size of 10 into ps.
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPn(pages);
        limitBean.setPs(10);
        String sortString = new Gson().toJson(sortBeanList);

        // limit and sort are stored as JSON strings inside another map. In the final filter each
        // appears as a quoted, escaped string holding its own JSON, not as a nested object.
        paramsFilter.put("limit", new Gson().toJson(limitBean));
        paramsFilter.put("sort", sortString);
        String filterString = new Gson().toJson(paramsFilter);

        // The filter JSON is URL-encoded as UTF-8 and sent as the single body value data. UTF-8 is
        // supported on every Java platform, so the catch is not expected to run.
        try {
            encode = URLEncoder.encode(filterString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HashMap<String, String> body = new HashMap<>();
        body.put("data", encode);

        // subscribeOn moves the network call onto an IO thread, and observeOn delivers the
        // callbacks on the main thread, where onNext and onError can touch views.
        HttpHelp.getInstance().create(RemoApi.class).getCouponList(header, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    // Nothing happens on completion; the refresh indicators are stopped in onNext
                    // and onError instead.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops both indicators whichever gesture started the request, so the
                        // spinner does not stay on after a failure.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // Rolls back a failed load-more. For example, if page 3 was requested and
                        // page is still 3, page becomes 2, so the next pull asks for page 3 again.
                        // The page == pages check leaves page alone once a newer refresh or
                        // load-more has changed it, and page 1 is never rolled back.
                        if (pages > 1 && page == pages) {
                            page = pages - 1;
                        }
                        // Only HTTP error responses carry a body worth inspecting. Other failures
                        // just stop the indicators and restore the page number.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            try {
                                // The error body is parsed as ErrorsBean. A non-JSON body, a
                                // missing meta or a missing message throws, and the catch below
                                // only prints it.
                                String errorBody = exception.response().errorBody().string();
                                LogUtil.d("onError" + "  " + "errorBody  " + errorBody);
                                ErrorsBean objectError = new Gson().fromJson(errorBody, ErrorsBean.class);
                                // A meta message equal to the server's unauthenticated-session
                                // text means the login has expired. The user is told so and sent
                                // to LogingActivity, and the saved token, user info and user id
                                // are reset to empty strings.
                                if (objectError != null && objectError.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(DiscountCouponActivity.this.context, "账号已过期,请重新登录");
                                    DiscountCouponActivity.this.context.startActivity(new Intent(DiscountCouponActivity.this.context, LogingActivity.class));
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
                    public void onNext(ResponseBody body) {
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        try {
                            // A ResponseBody can be read only once, so the whole body is read into
                            // a string before parsing.
                            String string = body.string();
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            // When success is false, the server message is shown and the list and
                            // empty-state views stay as they were.
                            if (!success) {
                                ToastUtil.showToast(context, meta.getString("message"));
                                return;
                            }
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONArray list = data.getJSONArray("list");

                            // Only the first page decides between the empty view and the list, so
                            // an empty later page keeps the list visible.
                            if (pages == 1) {
                                if (list.length() == 0) {
                                    ll.setVisibility(View.VISIBLE);
                                    lls.setVisibility(View.GONE);
                                } else {
                                    ll.setVisibility(View.GONE);
                                    lls.setVisibility(View.VISIBLE);
                                }
                            }
                            // Every item must carry name, totalNum and createDate plus the price,
                            // count, type, id and scope fields. A missing or mistyped key throws
                            // JSONException, and the whole page is dropped, because the adapter is
                            // updated only after the loop.
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject jsonObject11 = list.getJSONObject(i);
                                String name = jsonObject11.getString("name");
                                int totalNum = jsonObject11.getInt("totalNum");
                                long createDate = jsonObject11.getLong("createDate");
                                // endDate may be JSON null. When present it is stored through
                                // setUpdateDate; otherwise setUpdateDate gets 0. All other fields
                                // are copied the same way in both branches.
                                if (!jsonObject11.isNull("endDate")) {
                                    long endDate = jsonObject11.getLong("endDate");
                                    String fullPrice = jsonObject11.getString("fullPrice");
                                    String reducePrice = jsonObject11.getString("reducePrice");
                                    String type = jsonObject11.getString("type");
                                    String discount = jsonObject11.getString("discount");
                                    String id = jsonObject11.getString("id");
                                    int getNum = jsonObject11.getInt("getNum");
                                    int gotNum = jsonObject11.getInt("gotNum");
                                    boolean isLimitNum = jsonObject11.getBoolean("isLimitNum");
                                    int limitNum = jsonObject11.getInt("limitNum");
                                    String useScope = jsonObject11.getString("useScope");
                                    DiscountCouponBean discountCouponBean = new DiscountCouponBean();
                                    discountCouponBean.setCreateDate(createDate);
                                    discountCouponBean.setUpdateDate(endDate);
                                    discountCouponBean.setUseScope(useScope);
                                    discountCouponBean.setName(name);
                                    discountCouponBean.setGotNum(gotNum);
                                    // setLimitNum is called twice, first with the isLimitNum flag
                                    // and then with the limitNum count, using two overloads of
                                    // DiscountCouponBean.
                                    discountCouponBean.setLimitNum(isLimitNum);
                                    discountCouponBean.setTotalNum(totalNum);
                                    discountCouponBean.setGetNum(getNum);
                                    discountCouponBean.setLimitNum(limitNum);
                                    discountCouponBean.setFullPrice(fullPrice);
                                    discountCouponBean.setReducePrice(reducePrice);
                                    discountCouponBean.setType(type);
                                    discountCouponBean.setDiscount(discount);
                                    discountCouponBean.setId(id);
                                    discountCouponBeans.add(discountCouponBean);
                                } else {
                                    String fullPrice = jsonObject11.getString("fullPrice");
                                    String reducePrice = jsonObject11.getString("reducePrice");
                                    String type = jsonObject11.getString("type");
                                    String discount = jsonObject11.getString("discount");
                                    String id = jsonObject11.getString("id");
                                    int getNum = jsonObject11.getInt("getNum");
                                    int gotNum = jsonObject11.getInt("gotNum");
                                    boolean isLimitNum = jsonObject11.getBoolean("isLimitNum");
                                    int limitNum = jsonObject11.getInt("limitNum");
                                    String useScope = jsonObject11.getString("useScope");
                                    DiscountCouponBean discountCouponBean = new DiscountCouponBean();
                                    discountCouponBean.setCreateDate(createDate);
                                    discountCouponBean.setUpdateDate(0);
                                    discountCouponBean.setGotNum(gotNum);
                                    discountCouponBean.setUseScope(useScope);
                                    discountCouponBean.setName(name);
                                    discountCouponBean.setLimitNum(isLimitNum);
                                    discountCouponBean.setTotalNum(totalNum);
                                    discountCouponBean.setGetNum(getNum);
                                    discountCouponBean.setLimitNum(limitNum);
                                    discountCouponBean.setFullPrice(fullPrice);
                                    discountCouponBean.setReducePrice(reducePrice);
                                    discountCouponBean.setType(type);
                                    discountCouponBean.setDiscount(discount);
                                    discountCouponBean.setId(id);
                                    discountCouponBeans.add(discountCouponBean);
                                }
                            }

                            // Page 1 replaces the adapter's data, which also empties it when the
                            // first page has no items. Later pages are appended only when they
                            // returned items, so an empty last page changes nothing.
                            if (pages == 1) {
                                discountCouponAdapter.setData(discountCouponBeans);
                            } else {
                                if (list.length() > 0)
                                    discountCouponAdapter.addMoreData(discountCouponBeans);
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * Sends data unchanged to the getCoupon endpoint with the same headers as the list request. On
     * success it shows a toast and reloads the list at the current page number; on failure it
     * shows the server message.
     */
    private void getCoupon(String data) {
        HashMap<String, Object> header = new HashMap<>();
        header.put("Access-Ajax", 1);
        header.put("Access-Token", helper.getToken());
        HttpHelp.getInstance().create(RemoApi.class).getCoupon(header, data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same expired-session handling as in getCouponList, but there are no
                        // indicators to stop and no page to roll back.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            try {
                                String errorBody = exception.response().errorBody().string();
                                LogUtil.d("onError" + "  " + "errorBody  " + errorBody);
                                ErrorsBean objectError = new Gson().fromJson(errorBody, ErrorsBean.class);
                                if (objectError != null && objectError.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(DiscountCouponActivity.this.context, "账号已过期,请重新登录");
                                    DiscountCouponActivity.this.context.startActivity(new Intent(DiscountCouponActivity.this.context, LogingActivity.class));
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
                    public void onNext(ResponseBody body) {
                        try {
                            String string = body.string();
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                ToastUtil.showToast(context, "领取成功");
                                // The reload is asynchronous; the refreshed items reach the
                                // adapter later, in getCouponList's onNext.
                                getCouponList(page);
                                discountCouponAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showToast(context, meta.getString("message"));
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Pull-up handler: advances to the next page and requests it, so page 1 becomes 2. If that
     * request fails, onError steps page back.
     */
    @Override
    public void onLoadMore() {
        ++page;
        getCouponList(page);
        discountCouponAdapter.notifyDataSetChanged();

    }

    /**
     * Pull-down handler: restarts from page 1. That response replaces the adapter's data and
     * decides again between the empty view and the list.
     */
    @Override
    public void onRefresh() {
        page = 1;
        getCouponList(page);
        discountCouponAdapter.notifyDataSetChanged();

    }
}
