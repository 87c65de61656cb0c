/*
 * Lets a signed-in user move their account to a new phone number verified by an SMS code. Tapping
 * the code label first calls getSms; on success, and with a valid phone entered, it calls
 * setSmsUrl to request a code of type updateMobile and starts a 60-second countdown on the label.
 * Tapping OK checks the phone format, that the number differs from the stored one and that a code
 * is entered; updataPhone then submits both with the stored token and closes the screen on
 * success. All three requests run on the IO scheduler and deliver results to the main thread.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.UrlBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.utils.CountDownTimerUtils;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.StringUtil;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InTiePhoneActivity extends BaseActivity implements View.OnClickListener {
    EditText etPhoneNumber;
    EditText etPwd;
    TextView tvGainCode;
    Button btOk;
    ImageView ivPhone;
    ImageView ivPwd;
    TextView tvCurrentPhone;
    /**
     * Shared between getSmsUrl, which replaces it on each request, and onDestroy, which cancels
     * it; it stays null until the first successful request.
     */
    private CountDownTimerUtils countDownTimer;
    /**
     * Supplies the stored phone number and access token, and is where the token is overwritten
     * when the session has expired.
     */
    private PreferencesHelper helper;

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The current number comes from the launching intent's phone extra; if the extra is
        // absent, getStringExtra returns null and the label shows nothing.
        String stringExtra = intent.getStringExtra("phone");
        tvCurrentPhone.setText(stringExtra);
        // Title text is blank, and the left title icon simply closes the screen.
        titleBar.setTitleText("");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        helper = new PreferencesHelper(this);
    }

    @Override
    public void setListener() {
        // One watcher instance serves both fields, since afterTextChanged re-reads both lengths
        // whichever field changed.
        TextChange textChange = new TextChange();
        btOk.setOnClickListener(this);
        tvGainCode.setOnClickListener(this);
        etPhoneNumber.addTextChangedListener(textChange);
        etPwd.addTextChangedListener(textChange);
    }

    @Override
    public void getData(){}

    @Override
    protected void onDestroy() {
        // The timer may never have been created if no code was requested; cancelling it stops it
        // ticking against tvGainCode after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gain_code:
                //获取短信
                getSmsUrl();
                break;
            case R.id.bt_ok:
                if (StringUtil.isValidPhone(etPhoneNumber.getText().toString())) {
                    // Compares against the number saved in preferences, so re-entering the current
                    // number is rejected before any request is sent.
                    if (etPhoneNumber.getText().toString().equals(helper.getPhoneNum())) {
                        ToastUtil.showToast(context, "当前输入手机号已绑定");
                    } else {
                        // Only emptiness is checked here; whether the code is correct is decided
                        // by the server in updataPhone.
                        if (etPwd.length() != 0) {
                            int length = etPwd.length();
                            if (length > 0) {
                                //更新手机号
                                updataPhone(etPhoneNumber.getText().toString(), etPwd.getText().toString());
                            } else {
                                ToastUtil.showToast(context, "验证码有误");
                            }
                        } else {
                            ToastUtil.showToast(context, "请输入验证码");
                        }
                    }
                } else {
                    ToastUtil.showToast(context, "请输入正确手机号");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_in_tie_phone;
    }

    /**
     * Watcher attached to both input fields; only afterTextChanged does any work.
     */
    private class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            int length = etPhoneNumber.getText().toString().length();
            int length1 = etPwd.getText().toString().length();
            // The button and icons switch to their active look only when both fields are
            // non-empty; for example, a typed phone with an empty code keeps the inactive look.
            if (length > 0 && length1 > 0) {
                btOk.setBackgroundResource(R.drawable.shape_select_loging_bt);
                ivPhone.setImageResource(R.mipmap.icon_phone1);
                ivPwd.setImageResource(R.mipmap.icon_pwd1);
            } else {
                btOk.setBackgroundResource(R.drawable.shape_unselect_loging_bt);
                ivPhone.setImageResource(R.mipmap.icon_phone);
                ivPwd.setImageResource(R.mipmap.icon_pwd);
            }
        }
    }

    /**
     * First step of the code flow: only a successful meta in the getSms reply lets the code
     * request and countdown go ahead; otherwise the server message is shown.
     */
    private void getSmsUrl() {
        HttpHelp.getInstance().create(RemoApi.class).getSms()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<UrlBean>(context, null) {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onNext(UrlBean urlBean) {
                        if (urlBean.getMeta().isSuccess()) {
                            String loginTextUrl = urlBean.getData().getLoginTextUrl();
                            // An invalid number stops here, so no code is requested and the
                            // countdown does not start.
                            if (!StringUtil.isValidPhone(etPhoneNumber.getText().toString())) {
                                ToastUtil.showToast(context, "请输入正确手机号");
                                return;
                            }
                            setSmsUrl(etPhoneNumber.getText().toString());
                            // A running countdown is cancelled before being replaced, so two
                            // timers never update the same label.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            // 60000 ms in total with a 1000 ms tick gives 60 ticks; the timer
                            // starts right after setSmsUrl is called and does not wait for that
                            // request's reply.
                            countDownTimer = new CountDownTimerUtils(tvGainCode, 60000, 1000);
                            countDownTimer.start();
                        } else {
                            ToastUtil.showToast(context, urlBean.getMeta().getMessage());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Only HttpException bodies are parsed, and other errors show a generic
                        // toast.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                // errorBody is read once as a string and parsed with Gson into
                                // ErrorsBean; a parse failure or a null meta lands in the catch
                                // below and is only printed.
                                String string = httpException.response().errorBody()
                                        .string();
                                LogUtil.d("onError  errorBody  " + string);
                                Gson gson = new Gson();
                                ErrorsBean errorsBean = gson.fromJson(string, ErrorsBean.class);
                                if (null != errorsBean) {
                                    // Only this exact server message counts as an expired session,
                                    // which sends the user to LogingActivity and overwrites the
                                    // stored token; any other error message produces no feedback.
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(context, "账号已过期,请重新登录");
                                        Intent intent = new Intent(context, LogingActivity.class);
                                        context.startActivity(intent);
                                        helper.saveToken("");
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            // Any non-HTTP failure, such as a network I/O error, gets this generic
                            // toast and no redirect.
                            ToastUtil.showToast(context, "网络异常,请稍后重试");
                        }
                    }
                });
    }

    private void setSmsUrl(String sPhone) {
        // The request carries the target number and the type updateMobile, serialised with Gson
        // and passed as the value under the key data.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", sPhone);
        map.put("type", "updateMobile");
        Gson gson = new Gson();
        String json = gson.toJson(map);
        Log.e("json", json);
        HashMap<String, String> params = new HashMap<>();
        params.put("data", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpHelp.getInstance().create(RemoApi.class).getUpdataPhone(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is parsed by hand: success in meta gives no visible
                            // feedback, while a false flag shows the server message; read or JSON
                            // errors are only printed and the countdown keeps running.
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("meta");
                            boolean aBoolean = jsonObject1.getBoolean("success");
                            if (!aBoolean) {
                                ToastUtil.showToast(context, jsonObject1.getString("message"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same handling as in getSmsUrl: only an expired-session message from an
                        // HTTP error triggers the return to LogingActivity.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String string = httpException.response().errorBody()
                                        .string();
                                LogUtil.d("onError  errorBody  " + string);
                                Gson gson = new Gson();
                                ErrorsBean errorsBean = gson.fromJson(string, ErrorsBean.class);
                                if (null != errorsBean) {
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(context, "账号已过期,请重新登录");
                                        Intent intent = new Intent(context, LogingActivity.class);
                                        context.startActivity(intent);
                                        helper.saveToken("");
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            ToastUtil.showToast(context, "网络异常,请稍后重试");
                        }
                    }
                });
    }

    private void updataPhone(String phoneNumber, String pwd) {
        // The token header authorises the change; Access-Ajax is sent as the integer 1.
        HashMap<String, Object> header = new HashMap<>();
        header.put("Access-Ajax", 1);
        header.put("Access-Token", helper.getToken());
        // The field names mobilePhone and captcha form the JSON string handed to updataPhone.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobilePhone", phoneNumber);
        map.put("captcha", pwd);
        Gson gson = new Gson();
        String json = gson.toJson(map);

        HashMap<String, String> params = new HashMap<>();
        params.put("data", json);
        // Unlike setSmsUrl, this call takes the header map and the raw JSON string rather than a
        // params map.
        HttpHelp.getInstance().create(RemoApi.class).updataPhone(header, json)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error handling matches the other two requests and redirects to
                        // LogingActivity only on the expired-session message.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String string = httpException.response().errorBody()
                                        .string();
                                LogUtil.d("onError  errorBody  " + string);
                                Gson gson = new Gson();
                                ErrorsBean errorsBean = gson.fromJson(string, ErrorsBean.class);
                                if (null != errorsBean) {
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(context, "账号已过期,请重新登录");
                                        Intent intent = new Intent(context, LogingActivity.class);
                                        context.startActivity(intent);
                                        helper.saveToken("");
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            ToastUtil.showToast(context, "网络异常,请稍后重试");
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("meta");
                            boolean aBoolean = jsonObject1.getBoolean("success");
                            // Success shows a toast and closes the screen; a false flag shows the
                            // server message and leaves the form open for another try.
                            if (aBoolean) {
                                ToastUtil.showToast(context, "换绑成功");
                                finish();
                            } else {
                                ToastUtil.showToast(context, jsonObject1.getString("message"));
                            }
                        } catch (IOException e) {
                            // A body that cannot be read or parsed is only printed, so the user
                            // sees no message and the screen stays open.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
