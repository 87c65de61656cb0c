/*
 * Shows the user's current balance, with buttons that open the recharge and deposit screens.
 * getData and onRestart each call getUserInfor, which sends the stored token in the headers. On
 * success it writes the balance, rounded to two decimals and prefixed with ¥. When an HTTP error
 * reports an unauthenticated session, it opens the login screen and clears the stored token, user
 * info and user id.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.http.RemoApi;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BlanceActivity extends BaseActivity implements View.OnClickListener {

    Button btRecharge;
    Button btDeposit;
    TextView tvBlance;

    private PreferencesHelper helper;

    @Override
    public int getContentView() {
        return R.layout.activity_blance;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // The button and text fields stay null until this binding runs.
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        titleBar.setTitleText("余额");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void setListener() {
        btDeposit.setOnClickListener(this);
        btRecharge.setOnClickListener(this);


    }

    /**
     * Loads the balance once here. onRestart reloads it whenever the user comes back, for example
     * from the recharge screen.
     */
    @Override
    public void getData() {
        getUserInfor();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getUserInfor();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_recharge:
                startActivity(context, BlanceRechargeActivity.class);
                break;
            case R.id.bt_deposit:
                startActivity(context, BlanceDeposit2Activity.class);
                break;
        }
    }

    /**
     * Sends the user info request with the Ajax flag and the stored token as headers. The request
     * runs on the IO scheduler and the result arrives on the main thread, so tvBlance can be set
     * directly.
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
                        // Only HTTP errors are read here. If the error body's meta message equals
                        // the unauthenticated-session text, the user is sent to log in again.
                        // Parse failures, including a missing meta, are caught and printed.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String errorBody = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                Gson gson = new Gson();
                                ErrorsBean errorsBean = gson.fromJson(errorBody, ErrorsBean.class);
                                if (errorsBean != null && errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(BlanceActivity.this.context, "账号已过期,请重新登录");
                                    BlanceActivity.this.context.startActivity(
                                            new Intent(BlanceActivity.this.context, LogingActivity.class));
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
                                // For example, a balance of 8 is shown as "¥8.00"; the rounding
                                // uses the default locale.
                                String balance = String.format("%.2f",userBalance.getDouble("balance"));
                                tvBlance.setText("¥" + balance);
                            } else {
                                // If meta.success is false, the server's message is shown as a
                                // toast and the old balance text stays.
                                ToastUtil.showToast(BlanceActivity.this.context, meta.getString("message"));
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
