/*
 * Shows the user's balance income and expense records for one month. initView works out today's
 * year and month in the GMT+8 zone, writes them into the header and prepares the list. getData
 * then requests that month, and tapping the month row opens a picker that requests whichever year
 * and month is chosen. getBlanceVariation sends the token and a URL-encoded JSON query, then on
 * the main thread fills the totals, switches between the empty view and the list, and hands the
 * parsed rows to the adapter. Each request gets a fresh list in blanceAccountBeans, and a reply is
 * applied only if its list is still the current one, so a late reply to an earlier request is
 * dropped.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.BlanceAccountApdapter;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.BlanceAccountBean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.view.picker.DatePickerPopWin;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BlanceRecordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These view fields are package-private because BlanceRecordActivity_ViewBinding assigns them
     * directly; they stay null until ButterKnife.bind runs in initView.
     */
    TextView tvRecordTime;
    TextView tvRecordExpend;
    TextView tvTvRecordEarning;
    LinearLayout llPaymentsRecords;
    RecyclerView rlvPaymentsRecords;
    /**
     * ll is shown and lls hidden when a month returns no rows, and the reverse when rows exist;
     * onNext always sets the two together.
     */
    LinearLayout ll;
    NestedScrollView lls;
    /**
     * Picker start date built in initView as year, zero-padded month and unpadded day, so month 3
     * and day 7 give a value ending in "-03-7"; nothing changes it after a pick.
     */
    private String my_time;

    String day;
    /**
     * Kept as an int, so getData sends it unpadded, e.g. "3" rather than "03".
     */
    private int month;
    private String year;
    private BlanceAccountApdapter blanceAccountApdapter;
    private PreferencesHelper helper;
    /**
     * Replaced by a new list at the start of every request; its identity marks which request is
     * current.
     */
    private ArrayList<BlanceAccountBean> blanceAccountBeans;
    /**
     * Holds the last URL-encoded query; a failed encoding would leave the previous value in place.
     */
    private String encode;

    @Override
    public int getContentView() {
        return R.layout.activity_blance_record;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Must run before any bound view is touched below, since it fills tvRecordTime,
        // llPaymentsRecords and the other view fields.
        ButterKnife.bind(this);

        helper = new PreferencesHelper(this);
        Calendar cal = Calendar.getInstance();
        // With the zone fixed to GMT+8, year, month and day follow that zone whatever the device
        // zone is, so near midnight they can differ from the local date.
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        //获取系统的日期
        //年
        year = String.valueOf(cal.get(Calendar.YEAR));

        //月份
        month = cal.get(Calendar.MONTH) + 1;

        day = String.valueOf(cal.get(Calendar.DATE));
        //月份小于10的拼接
        if (month < 10) {
            my_time = year + "-" + "0" + month + "-" + day;
        } else {
            my_time = year + "-" + month + "-" + day;
        }

        // The header shows the month unpadded, matching the month value that getData sends.
        tvRecordTime.setText(year + "年" + month + "月");
        titleBar.setTitleText("收支记录");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        llPaymentsRecords.setOnClickListener(this);
        blanceAccountApdapter = new BlanceAccountApdapter(rlvPaymentsRecords);
        // Vertical scrolling is turned off on the list itself, so vertical drags are not handled
        // by this RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvPaymentsRecords.setLayoutManager(linearLayoutManager);
        rlvPaymentsRecords.setAdapter(blanceAccountApdapter);
    }

    @Override
    public void getData() {
        // Reads the year and month fields set in initView, so it depends on initView having run
        // first; for month 3 the query carries "3".
        getBlanceVariation(year + "", month + "");

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_payments_records:
                // The callback's year and month parameters shadow the fields of the same name, so
                // a pick changes only the request and the header, not the year, month or my_time
                // fields.
                DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(this, new DatePickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, String dataChose) {
                        getBlanceVariation(year + "", month + "");
                        // This runs as soon as the request is sent, before any reply, so the
                        // adapter still holds the previous rows until onNext calls setData.
                        blanceAccountApdapter.notifyDataSetChanged();

                        tvRecordTime.setText(year + "年" + month + "月");
                    }
                }).textConfirm("完成") //text of confirm button
                        .textCancel("取消") //text of cancel button
                        .btnTextSize(16) // button text size
                        .viewTextSize(25) // pick view text size
                        .colorCancel(Color.parseColor("#ff959ca7")) //color of cancel button
                        .colorConfirm(Color.parseColor("#00A54F"))//color of confirm button
                        .minYear(2018) //min year in loop
                        .maxYear(Calendar.getInstance().get(Calendar.YEAR)) // max year in loop
                        .dateChose(my_time) // date chose when init popwindow
                        .build();
                pickerPopWin.showPopWin(this);

                break;
        }
    }

    private void getBlanceVariation(String year, String month) {
        // The new list is captured in beans before the call, so onNext can tell whether a newer
        // call has started since.
        blanceAccountBeans = new ArrayList<>();
        final ArrayList<BlanceAccountBean> beans = blanceAccountBeans;
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("Access-Ajax", 1);
        maps.put("Access-Token", helper.getToken());

        // A one-element sort asking for changeDate in descending order.
        ArrayList<Bean.SortBean> sortBeen = new ArrayList<>();
        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setKey("changeDate");
        sortBean.setDir("desc");
        sortBeen.add(sortBean);
        // The sort list is turned into JSON text here, so in the body below "sort" is a string
        // holding JSON, not a nested array.
        String str = new Gson().toJson(sortBeen);


        HashMap<String, Object> map = new HashMap<>();
        map.put("year", year);
        map.put("month", month);
        map.put("sort", str);
        // One JSON object with year, month and sort; Gson writes a HashMap's keys in the map's
        // iteration order, which is not fixed.
        String json = new Gson().toJson(map);
        Log.e("time", json);
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HashMap<String, String> params = new HashMap<>();
        // The whole encoded JSON travels as a single "data" parameter.
        params.put("data", encode);

        // The call runs on the io scheduler and results arrive on the Android main thread, which
        // is what lets onNext and onError touch views and show toasts.
        HttpHelp.getInstance().create(RemoApi.class).getBlanceVariation(maps, params)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
						// Only HTTP error responses are inspected, and other failures show a
						// generic toast. If the body's meta message is the unauthenticated-session
						// text, the user sees an expiry toast and the login screen opens. Any
						// parse failure or missing meta lands in the catch below.
						if (e instanceof HttpException) {
							HttpException httpException = (HttpException) e;
							try {
								String errorBody = httpException.response().errorBody().string();
								LogUtil.d("onError  errorBody  " + errorBody);
								ErrorsBean errorsBean = new Gson().fromJson(errorBody, ErrorsBean.class);
								if (errorsBean != null) {
									if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")){
										ToastUtil.showToast(context,"账号已过期,请重新登录");
										// Starts the login screen from context without finishing
										// this activity, and returns before the generic toast.
										context.startActivity(new Intent(context,LogingActivity.class));
										return;
									}
								}

							} catch (Exception respE) {
								respE.printStackTrace();
							}

						}
						// Reached for any non-HTTP failure and for HTTP errors that are not the
						// expiry case or whose body could not be parsed.
						ToastUtil.showToast(context, "加载失败,请稍后重试");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // A later getBlanceVariation call has replaced the list since this one
                        // started, so this reply is stale; its body is closed unread and nothing
                        // on screen changes.
                        if (beans != blanceAccountBeans) {
                            responseBody.close();
                            return;
                        }
                        try {
                            // string() reads the whole body and closes it, so the body can be read
                            // only once.
                            JSONObject myinfoOBJ = new JSONObject(responseBody.string());
                            JSONObject meta = myinfoOBJ.getJSONObject("meta");
                            // A missing meta or success key throws JSONException, which is only
                            // logged below, leaving the screen as it was.
                            boolean success = meta.getBoolean("success");
                            if (success) {

                                JSONObject data = myinfoOBJ.getJSONObject("data");

                                // getString also accepts numbers and returns their text, so the
                                // totals appear as the server formats them.
                                String totalIncome = data.getString("totalIncome");
                                String totalExpend = data.getString("totalExpend");

                                tvRecordExpend.setText("当前支出 ¥" + totalExpend);
                                tvTvRecordEarning.setText("收入 ¥" + totalIncome);
                                JSONArray list = data.getJSONArray("list");
                                if (list.length() == 0) {
                                    ll.setVisibility(View.VISIBLE);
                                    lls.setVisibility(View.GONE);
                                } else {
                                    ll.setVisibility(View.GONE);
                                    lls.setVisibility(View.VISIBLE);
                                }

                                // Rows are copied in server order; if any row lacks a field,
                                // JSONException ends the loop before setData, so the totals are
                                // updated but the adapter keeps its old rows.
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject myinfobills = list.getJSONObject(i);
                                    long changeDate = myinfobills.getLong("changeDate");
                                    String icon = myinfobills.getString("icon");
                                    String reason = myinfobills.getString("reason");
                                    String type = myinfobills.getString("type");
                                    String changeBalance = myinfobills.getString("changeBalance");
                                    BlanceAccountBean blanceAccountBean = new BlanceAccountBean();

                                    blanceAccountBean.setChangeDate(changeDate);
                                    blanceAccountBean.setIcon(icon);
                                    blanceAccountBean.setReason(reason);
                                    blanceAccountBean.setType(type);
                                    blanceAccountBean.setChangeBalance(changeBalance);
                                    // Same list as beans, since the check at the top of onNext
                                    // passed.
                                    blanceAccountBeans.add(blanceAccountBean);
                                }

                                blanceAccountApdapter.setData(blanceAccountBeans);

                            } else {
                                // When success is false the server's message is shown as a toast
                                // and the views keep their previous contents.
                                String message = meta.getString("message");
                                ToastUtil.showToast(context, message);
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

}
