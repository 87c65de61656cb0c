/*
 * Shows the user's account balance and bound bank-card count, and lists balance changes newest
 * first. initView fills the two numbers from the launching Intent's "blance" and "brankNum" extras
 * and sets up the list. onResume replaces the numbers with fresh values from getUserInfor and
 * loads one page of changes through getBlanceVariation. Both requests send the stored token in an
 * Access-Token header and parse the JSON reply on the main thread. When an HTTP error says the
 * session is not authenticated, the screen opens the login screen and clears the stored token,
 * user info and user id; the three rows open the record, balance and bank-card screens.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.BlanceAccountApdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.BlanceAccountBean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.http.RemoApi;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.http.HttpHelp;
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

public class BlanceAccountActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView rlvIncomeExpenses;
    RelativeLayout llAllBill;
    RelativeLayout llBlance;
    RelativeLayout llBank;
    TextView tvMoney;
    TextView tvBrankNum;
    LinearLayout ll;
    AppBarLayout appbar;
    /**
     * Page number that onResume passes to getBlanceVariation; the response handler checks this
     * field, and at 1 it replaces the adapter's rows instead of appending them.
     */
    private int page = 1;
    private PreferencesHelper helper;
    /**
     * URL-encoded JSON query built by getBlanceVariation and sent as the "data" value of the
     * request.
     */
    private String encode;
    /**
     * Replaced by a new list on each getBlanceVariation call, so the adapter receives only the
     * rows of that one response.
     */
    private ArrayList<BlanceAccountBean> blanceAccountBeans;
    private BlanceAccountApdapter blanceAccountApdapter;

    @Override
    public int getContentView() {
        return R.layout.activity_blance_account;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On API 21 and up, where setStatusBarColor exists, the layout is drawn under a
        // transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        titleBar.setTitleText("账户余额");
        // The view fields are null until this binding runs, so every field use below must stay
        // after it.
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        Intent intent = getIntent();
        // A missing extra gives null, which leaves the text empty until getUserInfor answers.
        String blance = intent.getStringExtra("blance");
        String brankNum = intent.getStringExtra("brankNum");
        tvBrankNum.setText(brankNum);
        tvMoney.setText(blance);
        blanceAccountApdapter = new BlanceAccountApdapter(rlvIncomeExpenses);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rlvIncomeExpenses.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off, so the list does not pass its scrolling to the app bar;
        // the listener below expands and collapses the bar itself.
        rlvIncomeExpenses.setNestedScrollingEnabled(false);
        rlvIncomeExpenses.setAdapter(blanceAccountApdapter);
        // On each scroll the app bar expands when the list is at its top (it cannot scroll in
        // direction -1) and collapses when the list is at its bottom (it cannot scroll in
        // direction 1). In between, the bar is left as it is. A list too short to scroll at all
        // matches the first case.
        rlvIncomeExpenses.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(-1)) {
                    appbar.setExpanded(true);

                } else if (!recyclerView.canScrollVertically(1)) {
                    appbar.setExpanded(false);
                }
            }
        });
    }

    /**
     * Left empty; the data is loaded in onResume instead, which runs on every return to the
     * screen.
     */
    @Override
    public void getData() {

    }

    @Override
    public void setListener() {
        llAllBill.setOnClickListener(this);
        llBlance.setOnClickListener(this);
        llBank.setOnClickListener(this);
    }

    /**
     * Coming back from another screen runs onRestart and then onResume, so in that case the user
     * info request is sent twice.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getUserInfor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUserInfor();
        getBlanceVariation(page);
    }

    /**
     * Builds a Bean with a limit of page pn and size 10, one sort on changeDate descending and an
     * empty search list. It turns the Bean into JSON with Gson, URL-encodes it, and sends it as
     * "data" together with the Ajax and token headers. For example, pn 2 asks for the second block
     * of ten changes, newest first.
     */
    private void getBlanceVariation(final int pn) {
        blanceAccountBeans = new ArrayList<>();
        HashMap<String, Object> heard = new HashMap<>();
        heard.put("Access-Ajax", 1);
        heard.put("Access-Token", helper.getToken());
        Bean bean = new Bean();
        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();
        ArrayList<Bean.SearchBean> searchBeans = new ArrayList<>();
        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setKey("changeDate");//key 根据 changeDate 排序
        sortBean.setDir("desc");//dir  以  desc 降序排列
        sortBeans.add(sortBean);
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPn(pn);//pn 当前页码
        limitBean.setPs(10);//ps 每页显示多少条数
        bean.setLimit(limitBean);
        bean.setSort(sortBeans);
        bean.setSearch(searchBeans);
        Gson gson = new Gson();
        String s = gson.toJson(bean);
        Log.e("ss", s);
        try {
            // UTF-8 URL encoding turns braces, quotes and colons into percent escapes, so the
            // whole JSON fits in one form value.
            encode = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("data", encode);
        // subscribeOn runs the request on the IO scheduler; observeOn delivers onNext and onError
        // on the main thread, where the views are changed.
        HttpHelp.getInstance().create(RemoApi.class)
                .getBlanceVariation(heard, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP error responses are examined here. Other failures go to the
                        // base handler.
                        if (!(e instanceof HttpException)) {
                            super.onError(e);
                        }
                        // The error body is compared against the server's unauthenticated-session
                        // text, which must match exactly. Any failure to read or parse the body,
                        // including a missing meta, is caught and only printed.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String errorBody = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                Gson gson = new Gson();
                                ErrorsBean errorsBean = gson.fromJson(errorBody, ErrorsBean.class);
                                if (errorsBean != null && errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(BlanceAccountActivity.this.context, "账号已过期,请重新登录");
                                    BlanceAccountActivity.this.context.startActivity(
                                            new Intent(BlanceAccountActivity.this.context, LogingActivity.class));
                                    helper.saveToken("");
                                    helper.saveUserInfo("");//保存用户信息
                                    helper.saveUserId("");
                                }

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                        }

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body and closes it, so the body can be read
                            // only once.
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            // If meta.success is false, the server's message is shown as a toast
                            // and the list stays as it is.
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray entity = data.getJSONArray("list");
                                // Only page 1 chooses between the empty-state view ll and the
                                // list. Later pages keep whatever page 1 chose.
                                if (pn == 1) {
                                    if (entity.length() == 0) {
                                        ll.setVisibility(View.VISIBLE);
                                        rlvIncomeExpenses.setVisibility(View.GONE);
                                    } else {
                                        ll.setVisibility(View.GONE);
                                        rlvIncomeExpenses.setVisibility(View.VISIBLE);
                                    }
                                }

                                for (int i = 0; i < entity.length(); i++) {

                                    JSONObject jsonObjectList = entity.getJSONObject(i);

                                    // getLong, getString and getDouble throw JSONException when a
                                    // field is missing. That ends the loop, and the adapter is not
                                    // updated for this response.
                                    long changeDate = jsonObjectList.getLong("changeDate");
                                    String icon = jsonObjectList.getString("icon");
                                    String reason = jsonObjectList.getString("reason");
                                    String type = jsonObjectList.getString("type");
                                    // Rounded to two decimals using the default locale, e.g. 12.5
                                    // becomes "12.50"; some locales write a comma instead of a
                                    // point.
                                    String changeBalance = String.format("%.2f", jsonObjectList.getDouble("changeBalance"));


                                    BlanceAccountBean blanceAccountBean = new BlanceAccountBean();
                                    // isNull is true for an absent key as well as a JSON null, so
                                    // auditStatus is set only when it has a value; otherwise the
                                    // bean keeps its default.
                                    boolean aNull = jsonObjectList.isNull("auditStatus");
                                    Log.e("isTure", "" + aNull);
                                    if (!aNull)
                                        blanceAccountBean.setAuditStatus(jsonObjectList.getString("auditStatus"));
                                    blanceAccountBean.setDescription(jsonObjectList.getString("description"));
                                    blanceAccountBean.setChangeDate(changeDate);
                                    blanceAccountBean.setIcon(icon);
                                    blanceAccountBean.setReason(reason);
                                    blanceAccountBean.setType(type);
                                    blanceAccountBean.setChangeBalance(changeBalance);
                                    blanceAccountBeans.add(blanceAccountBean);
                                }
                                // This test reads the field page, not the argument pn. At page 1
                                // the rows replace the adapter data; on any other page, rows are
                                // appended only when the response has at least one.
                                if (page == 1) {
                                    blanceAccountApdapter.setData(blanceAccountBeans);
                                } else {
                                    if (entity.length() > 0)
                                        blanceAccountApdapter.addMoreData(blanceAccountBeans);
                                }


                            } else {
                                ToastUtil.showToast(BlanceAccountActivity.this.context, meta.getString("message"));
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
     * Fetches the user info and overwrites the balance (two decimals) and the bank-card count that
     * initView took from the Intent.
     */
    private void getUserInfor() {
        HashMap<String, Object> heard = new HashMap<>();
        heard.put("Access-Ajax", 1);
        heard.put("Access-Token", helper.getToken());
        HttpHelp.getInstance().create(RemoApi.class)
                .getUserInfor(heard)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same session-expiry handling as getBlanceVariation, but errors that are
                        // not HttpException are not passed on to the base handler.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String errorBody = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                Gson gson = new Gson();
                                ErrorsBean errorsBean = gson.fromJson(errorBody, ErrorsBean.class);
                                if (errorsBean != null && errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(BlanceAccountActivity.this.context, "账号已过期,请重新登录");
                                    BlanceAccountActivity.this.context.startActivity(
                                            new Intent(BlanceAccountActivity.this.context, LogingActivity.class));
                                    helper.saveToken("");
                                    helper.saveUserInfo("");//保存用户信息
                                    helper.saveUserId("");
                                }

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                        }

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject jb = jsonObject.getJSONObject("data");
                                JSONObject userBalance = jb.getJSONObject("userBalance");
                                // For example, balance 1234.5 is shown as "1234.50"; bankNum is
                                // read as an int and shown as plain text.
                                String balance = String.format("%.2f", userBalance.getDouble("balance"));
                                int bankNum = jb.getInt("bankNum");
                                tvMoney.setText(balance);
                                tvBrankNum.setText("" + bankNum);


                            } else {
                                ToastUtil.showToast(BlanceAccountActivity.this.context, meta.getString("message"));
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
        // Maps each of the three rows to its screen; clicks on any other id do nothing.
        switch (view.getId()) {
            case R.id.ll_all_bill:
                startActivity(context, BlanceRecordActivity.class);
                break;
            case R.id.ll_blance:
                startActivity(context, BlanceActivity.class);
                break;
            case R.id.ll_bank:
                startActivity(context, MyBankCardActivity.class);
                break;
        }
    }
}
