/*
 * Shows the user's coin balance and a paged, pull-to-refresh list of coin changes. initView binds
 * the views and wires the refresh layout and adapter. getData then sends two independent requests,
 * one for the balance and one for the first page of history, each carrying the stored token as a
 * header. Both requests run on an IO thread and deliver on the main thread, so the callbacks write
 * straight to views and the adapter. onRefresh and onLoadMore move the shared page counter and
 * re-request only the history, and a failed history request rolls that counter back so the same
 * page is retried.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.MyCoinsAdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.MyCoinsBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.DailyAttendanceWebView;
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
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyCoinsActivity extends BaseActivity implements View.OnClickListener, CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {


    /**
     * ButterKnife.bind in initView fills these fields, so each one is null until that call and
     * nothing may touch them earlier.
     */
    @BindView(R.id.tv_coins)
    TextView tvCoins;
    @BindView(R.id.tv_grand_coins)
    TextView tvGrandCoins;
    @BindView(R.id.can_content_view)
    RecyclerView rlvBlance;
    @BindView(R.id.bt_go)
    Button btGo;
    @BindView(R.id.can_refresh_header)
    ClassicRefreshView canRefreshHeader;
    @BindView(R.id.can_refresh_footer)
    ClassicRefreshView canRefreshFooter;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    /**
     * Every request reads the current token from this store, and an unauthenticated-session error
     * blanks it.
     */
    private PreferencesHelper helper;
    private MyCoinsAdapter myCoinsAdapter;
    /**
     * Holds the URL-encoded query from the latest getBlanceList call, shared across calls rather
     * than kept local.
     */
    private String encode;
    private ArrayList<MyCoinsBean> myCoinsBeans;
    /**
     * One-based page number of the history. onRefresh resets it to 1 and onLoadMore increments it.
     * The list callback reads the request argument, not this field, to decide whether to replace
     * or append.
     */
    private int page = 1;

    @Override
    public int getContentView() {
        return R.layout.activity_my_coins;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Must run before any bound field below is used, since the refresh layout, header, footer,
        // list and button are all injected here.
        ButterKnife.bind(this);
        // The footer may stretch up to 150 dp, converted to pixels for this screen's density.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(this, 150));
        refresh.setStyle(0, 0);
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        // The header gets texts for its four states (pulling, ready to release, refreshing,
        // complete), and the footer gets the matching four for load-more.
        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        canRefreshHeader.setCompleteStr("刷新成功");
        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开加载");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("加载成功");
        helper = new PreferencesHelper(this);
        titleBar.setTitleText("我的书币");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The adapter starts empty, and history rows arrive later through setData or addMoreData
        // in getBlanceList.
        myCoinsAdapter = new MyCoinsAdapter(rlvBlance);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rlvBlance.setLayoutManager(manager);
        rlvBlance.setAdapter(myCoinsAdapter);
        btGo.setOnClickListener(this);
    }

    @Override
    public void getData() {
        // The two requests run in parallel, with no fixed order between their responses.
        getBlanceMessage();
        getBlanceList(page);
    }

    /**
     * 当前书币拥有金币
     */
    private void getBlanceMessage() {
        myCoinsBeans = new ArrayList<>();
        Map<String, Object> headers = new HashMap<>();
        headers.put("Access-Ajax", 1);
        headers.put("Access-Token", helper.getToken());
        RemoApi httpApi = HttpHelp.getInstance().create(RemoApi.class);
        // Network work runs on the IO scheduler and callbacks arrive on the main thread, which is
        // why onNext can set TextView text directly.
        httpApi.getBlanceMessage(headers)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP errors are inspected, and any other throwable gets no action
                        // in this override.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            // Any failure while reading or parsing the error body, including a
                            // missing meta, lands in the catch below and is only printed.
                            try {
                                String s = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + s);
                                ErrorsBean bean
                                        = new Gson().fromJson(s, ErrorsBean.class);
                                if (bean != null) {
                                    // When the server message equals the fixed
                                    // unauthenticated-session text, the user sees a toast and is
                                    // sent to LogingActivity, and the token is blanked so later
                                    // requests carry an empty Access-Token.
                                    if (bean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(context, "账号已过期,请重新登录");
                                        context.startActivity(new Intent(context, LogingActivity.class));
                                        helper.saveToken("");
                                    }
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Parses the body by hand, and meta.success decides between showing
                        // data.userCoin and toasting meta.message.
                        try {
                            String s = responseBody.string();
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            Boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONObject userCoin = data.getJSONObject("userCoin");
                                // coinNum fills tv_coins and coinTotal fills tv_grand_coins, both
                                // shown exactly as the server's strings.
                                String coinNum = userCoin.getString("coinNum");
                                String coinTotal = userCoin.getString("coinTotal");
                                userCoin.getString("id");
                                tvGrandCoins.setText(coinTotal);
                                tvCoins.setText(coinNum);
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
     * 书币变化记录
     */
    private void getBlanceList(final int page) {
        // This local list shadows the field of the same name and collects only this request's
        // rows.
        final ArrayList<MyCoinsBean> myCoinsBeans = new ArrayList<>();
        Map<String, Object> headers = new HashMap<>();
        headers.put("Access-Ajax", 1);
        headers.put("Access-Token", helper.getToken());
        // Asks for the newest records first by sorting on createDate descending.
        List<Bean.SortBean> sort = new ArrayList<>();
        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setDir("desc");
        sortBean.setKey("createDate");
        sort.add(sortBean);
        Bean.LimitBean limitBean = new Bean.LimitBean();
        // Pages are one-based with 10 records each, so page 3 requests records 21 to 30.
        limitBean.setPn(page);
        limitBean.setPs(10);
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limitBean);
        map.put("sort", sort);
        Gson gson = new Gson();
        // Gson serializes the limit and sort map to JSON, which is then URL-encoded as UTF-8 and
        // sent as the single query value named data.
        String s = gson.toJson(map);
        try {
            encode = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> usernam = new HashMap<>();
        usernam.put("data", encode);
        RemoApi httpApi = HttpHelp.getInstance().create(RemoApi.class);
        httpApi.getBlanceList(headers, usernam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both completion calls are made whichever gesture started the request, so
                        // whatever indicator is showing stops.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        // Rolls the counter back only for a load-more that no later gesture has
                        // superseded. If page 3 fails while the field is still 3, the field
                        // becomes 2 and the next onLoadMore asks for 3 again. If a refresh has
                        // reset the field to 1, nothing changes.
                        if (page > 1 && page == MyCoinsActivity.this.page) {
                            MyCoinsActivity.this.page -= 1;
                        }
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String s = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + s);
                                ErrorsBean bean
                                        = new Gson().fromJson(s, ErrorsBean.class);
                                if (bean != null) {
                                    if (bean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(context, "账号已过期,请重新登录");
                                        context.startActivity(new Intent(context, LogingActivity.class));
                                        helper.saveToken("");
                                    }
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The indicators stop before parsing, so they stop even when the body
                        // turns out to be unusable.
                        refresh.loadMoreComplete();
                        refresh.refreshComplete();
                        try {
                            String s = responseBody.string();
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            Boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");
                                // Each entry becomes a MyCoinsBean, with the amounts kept as
                                // strings and only createDate read as a long.
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject listJsonObject = list.getJSONObject(i);
                                    long createDate = listJsonObject.getLong("createDate");
                                    String type = listJsonObject.getString("type");
                                    String beforeNum = listJsonObject.getString("beforeNum");
                                    String afterNum = listJsonObject.getString("afterNum");
                                    String changeNum = listJsonObject.getString("changeNum");
                                    MyCoinsBean myCoinsBean = new MyCoinsBean();
                                    myCoinsBean.setCreateDate(createDate);
                                    myCoinsBean.setAfterNum(afterNum);
                                    myCoinsBean.setBeforeNum(beforeNum);
                                    myCoinsBean.setChangeNum(changeNum);
                                    myCoinsBean.setType(type);
                                    myCoinsBeans.add(myCoinsBean);
                                }
                                // Uses this request's page argument, not the field. Page 1
                                // replaces the whole list, and an empty result clears it. Later
                                // pages append only when the server returned at least one entry.
                                if(page == 1){
                                    myCoinsAdapter.setData(myCoinsBeans);
                                }else if(list.length() > 0){
                                    myCoinsAdapter.addMoreData(myCoinsBeans);
                                }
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

    @Override
    public void onClick(View view) {
        // Only bt_go is handled, and it opens DailyAttendanceWebView.
        switch (view.getId()) {
            case R.id.bt_go:
                startActivity(context, DailyAttendanceWebView.class);
        }
    }

    @Override
    public void onLoadMore() {
        // The counter advances before the request, and if the request fails, onError in
        // getBlanceList steps it back.
        page += 1;
        getBlanceList(page);
        // Runs right after the request is sent, before any response, because the rows themselves
        // change only in the subscriber's onNext.
        myCoinsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Only the history is reloaded from page 1, and the balance shown by getBlanceMessage is
        // not requested again.
        page = 1;
        getBlanceList(page);
        myCoinsAdapter.notifyDataSetChanged();
    }
}
