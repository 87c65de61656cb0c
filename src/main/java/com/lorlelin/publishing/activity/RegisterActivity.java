/*
 * Runs a sign-up screen that logs the user in with a phone number and an SMS code. Tapping the
 * get-code text runs three chained requests. getSmsUrl checks a config endpoint, mobileUser checks
 * the number and starts a 60-second countdown, and setSmsUrl asks the server to send the code.
 * Tapping register checks the agreement box, phone and code, then register posts them. On success
 * it stores the token, user id and user info in PreferencesHelper, uploads any saved brand scan
 * times through record, and opens a next screen chosen from flags in the reply. When the "type"
 * extra is "wx", the openId from extra "o" goes into the login body.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.LoginSmsBean;
import com.lorlelin.publishing.bean.UrlBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.utils.CountDownTimerUtils;
import com.lorlelin.publishing.webview.NoteWebview;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.StringUtil;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the click listener for the register, get-code, account-login, agreement and privacy
 * views. The close view has its own listener that only finishes the activity.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.bt_register)
    Button btRegister;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_account_login)
    TextView tvAccountLogin;
    @BindView(R.id.iv_close)
    RelativeLayout ivClose;
    @BindView(R.id.tv_gain_code)
    TextView tvGainCode;

    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.iv_pwd)
    ImageView ivPwd;

    @BindView(R.id.tv_privacy)
    TextView tvProvacy;
    @BindView(R.id.cbx)
    CheckBox cbx;
    /**
     * Null until mobileUser gets a successful reply; each success creates and starts a new timer
     * here, and onDestroy cancels the one held.
     */
    private CountDownTimerUtils countDownTimer;
    /**
     * Read from the "type" extra in initView and compared with "wx" both there and in register.
     */
    private String type;
    /**
     * Set only when type is "wx"; register copies it into the login body with setO.
     */
    private String openId;

    @Override
    public int getContentView() {
        return R.layout.activity_register;
    }

    /**
     * Holds the token, user id, user info and pending scan times; created in initView and used by
     * the network callbacks.
     */
    private PreferencesHelper helper;
    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        hideTitleBar();
        // Binding has to come before any listener is set, because the @BindView fields stay null
        // until it runs.
        ButterKnife.bind(this);
        tvProvacy.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        helper = new PreferencesHelper(this);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The launching Intent must carry a "type" extra, since type.equals is called on it
        // directly.
        Intent intent = getIntent();
        type = intent.getStringExtra("type");

        if (type.equals("wx")) {
            openId = intent.getStringExtra("o");
        }
    }

    @Override
    public void setListener() {
        // One watcher serves both fields, because it reads the text of both fields on every change
        // rather than the edited one.
        TextChange textChange = new TextChange();
        btRegister.setOnClickListener(this);
        tvGainCode.setOnClickListener(this);
        tvAccountLogin.setOnClickListener(this);

        etPhoneNumber.addTextChangedListener(textChange);
        etPwd.addTextChangedListener(textChange);
    }

    @Override
    public void getData() {

    }

    @Override
    protected void onDestroy() {
        // Stops the countdown started in mobileUser so it does not keep ticking after the screen
        // is closed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_register:
                // The agreement checkbox is checked first, so nothing is validated or sent until
                // it is ticked.
                if(!cbx.isChecked()){
                    ToastUtil.showToast(this,"请确认用户服务协议/隐私政策协议");
                    return;
                }
                // StringUtil.isValidPhone decides the phone format; an empty or malformed number
                // falls to the final else toast.
                if (StringUtil.isValidPhone(etPhoneNumber.getText().toString())) {
                    if (etPwd.getText().length() == 0) {
                        ToastUtil.showToast(context, "验证码不能为空");
                    } else {
                        if (etPwd.getText().length() > 0) {
                            // Source is fixed to "ANDROID", and the captcha is the text of etPwd,
                            // which on this screen holds the SMS code.
                            LoginSmsBean loginSmsBean = new LoginSmsBean();
                            loginSmsBean.setSource("ANDROID");
                            loginSmsBean.setMobilePhone(etPhoneNumber.getText().toString());
                            loginSmsBean.setCaptcha(etPwd.getText().toString());
                            register(loginSmsBean);
                        } else {
                            ToastUtil.showToast(context, "验证码有误");
                        }
                    }
                } else {
                    ToastUtil.showToast(context, "请输入正确手机号");
                }

                break;
            case R.id.tv_gain_code:
                // Starts the get-code chain; the phone number is only checked after the first
                // request of that chain succeeds.
                getSmsUrl();
                break;
            case R.id.tv_account_login:
                // Finishing this screen means back from the login screen does not return here.
                startActivity(context, LogingActivity.class);
                finish();
                break;
            case R.id.tv_agreement:
                Intent intent=new Intent(this,NoteWebview.class);
                // Both links open NoteWebview and differ only in the route fragment passed in the
                // "url" extra.
                intent.putExtra("url","#/pages/about/agreement");
                startActivity(intent);
                break;
            case R.id.tv_privacy:
                Intent intent1=new Intent(this,NoteWebview.class);
                intent1.putExtra("url","#/pages/about/privacy");
                startActivity(intent1);
                break;
        }
    }


    /**
     * Only afterTextChanged does work. It restyles the button and icons but never disables the
     * button, so onClick still does its own validation.
     */
    private class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // 判断按钮是否能点击，以改变背景图
            if (etPhoneNumber.getText().toString().length() > 0 && etPwd.getText().toString().length() > 0) {
                btRegister.setBackgroundResource(R.drawable.shape_select_loging_bt);
                ivPhone.setImageResource(R.mipmap.icon_phone1);
                ivPwd.setImageResource(R.mipmap.icon_pwd1);

            } else {
                // Emptying either field, including by deleting text, restores the inactive
                // background and the plain icons.
                btRegister.setBackgroundResource(R.drawable.shape_unselect_loging_bt);
                ivPhone.setImageResource(R.mipmap.icon_phone);
                ivPwd.setImageResource(R.mipmap.icon_pwd);
            }
        }
    }

    /**
     * Sends the login body as Gson JSON through RemoApi.login, adding the open id first when type
     * is "wx". The request runs on the IO scheduler and the callbacks run on the main thread, so
     * they can touch views and start activities.
     */
    private void register(LoginSmsBean loginSmsBean) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("Access-Ajax", 1);
        maps.put("Access-Token", null);
        if (type.equals("wx")) {
            loginSmsBean.setO(openId);
        }
        String json = new Gson().toJson(loginSmsBean);
        RequestBody requestBody = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),json);
        HttpHelp.getInstance().create(RemoApi.class).login(json)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP errors are inspected; other failures are ignored by this
                        // method. The error body is parsed as ErrorsBean. When its meta message
                        // equals the fixed session-unauthenticated text, the user is sent to login
                        // and the stored token is set to an empty string. Any exception while
                        // reading or parsing, such as a missing meta, is caught and printed.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String errorBody = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean errorsBean = new Gson().fromJson(errorBody, ErrorsBean.class);
                                if (errorsBean != null && errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(context, "账号已过期,请重新登录");
                                    context.startActivity(new Intent(context, LogingActivity.class));
                                    helper.saveToken("");
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody le) {
                        try {
                            // A ResponseBody can be read once, so its text is kept in a string
                            // before parsing.
                            String string = le.string();
                            JSONObject result = new JSONObject(string);
                            JSONObject meta = result.getJSONObject("meta");
                            // When meta.success is false, meta.message is shown. A missing key
                            // throws JSONException, which is only printed, so the user stays on
                            // this screen.
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data = result.getJSONObject("data");
                                // The whole data object is saved before its fields are read, so it
                                // stays stored even if a later key such as token is missing.
                                helper.saveUserInfo(data.toString());
                                String token = data.getString("token");//token
                                helper.saveToken(token);
                                JSONObject userInfo = data.getJSONObject("userInfo");
                                String id = userInfo.getString("id");//userid
                                helper.saveUserId(id);
                                boolean isCareGreat = userInfo.getBoolean("isCareGreat");//是否选择大品牌
                                boolean isCheckInterest = userInfo.getBoolean("isCheckInterest");//是否选择兴趣
                                JSONObject sysUserExtend = data.getJSONObject("sysUserExtend");

                                // Pending scan times are a JSON array string kept in preferences
                                // and are uploaded only when that string is non-empty. For
                                // example, [{"brankId":"7","scanTime":"t"}] becomes one map with
                                // source ANDROID, userId id, dataType BRAND, dataId "7" and
                                // scanDate "t".
                                if (!StringUtil.isEmpty(helper.getScantimes()) && helper.getScantimes() != null && !helper.getScantimes().equals("")) {
                                    Log.e("scanTimes", helper.getScantimes());
                                    JSONArray jsonArray = new JSONArray(helper.getScantimes());
                                    ArrayList<HashMap<String, Object>> scanList = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        String brankId = jsonObject1.getString("brankId");
                                        String scanTime = jsonObject1.getString("scanTime");
                                        HashMap<String, Object> scanMap = new HashMap<>();
                                        scanMap.put("source", "ANDROID");
                                        scanMap.put("userId", id);
                                        scanMap.put("dataType", "BRAND");
                                        scanMap.put("dataId", brankId);
                                        scanMap.put("scanDate", scanTime);
                                        scanList.add(scanMap);
                                    }
                                    // record is not waited on. Navigation below happens at once,
                                    // and the stored scan times are cleared only when the upload
                                    // replies.
                                    record(token,scanList);
                                }
                                // When no password is set, the user goes to SettingPwdActivity.
                                // With a password, an unchecked interest list leads to
                                // SelectLabelActivity, and otherwise isCareGreat picks
                                // MainActivity over RecommendAttentionActivity. Every branch
                                // finishes this screen.
                                boolean setPsw = sysUserExtend.getBoolean("isSetPsw");//是否设置密码
                                if (setPsw) {
                                    if(isCheckInterest){
                                        if(isCareGreat){
                                            startActivity(context, MainActivity.class);
                                            finish();
                                        }else {
                                            startActivity(context, RecommendAttentionActivity.class);
                                            finish();
                                        }
                                    }else {
                                        startActivity(context, SelectLabelActivity.class);
                                        finish();
                                    }
                                } else  {
                                    startActivity(context, SettingPwdActivity.class);
                                    finish();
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
    private String encode,encode1;

    /**
     * Puts the fresh login token in the Access-Token entry of the header map. The list goes in
     * form param "data" as URL-encoded JSON of the form {"scanRecordList":[...]}.
     */
    private void record(String token,ArrayList<HashMap<String, Object>> scanList) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("Access-Ajax", 1);
        maps.put("Access-Token", token);
        HashMap<String, Object> map = new HashMap<>();
        map.put("scanRecordList", scanList);
        String  scanRecordList = new Gson().toJson(map);

        HashMap<String, String> params = new HashMap<>();
        Log.e("scanRecordList", scanRecordList);
        try {
            // URLEncoder escapes the JSON punctuation; for example {"a":1} becomes
            // %7B%22a%22%3A1%7D.
            encode1 = URLEncoder.encode(scanRecordList, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        params.put("data", encode1);

        HttpHelp.getInstance().create(RemoApi.class).record(maps,params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            // Once the reply body is read, the pending scan times are cleared; an
                            // error reply leaves them stored.
                            helper.saveScantimes("");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * First step of the get-code chain. It fetches a UrlBean from RemoApi.getSms and goes on only
     * when its meta reports success.
     */
    private void getSmsUrl(){
        HttpHelp.getInstance().create(RemoApi.class).getSms()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<UrlBean>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same session-expiry handling as in register: parse the error body, and
                        // on the unauthenticated message send the user to login and clear the
                        // token.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String errorBody = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean errorsBean = new Gson().fromJson(errorBody, ErrorsBean.class);
                                if (errorsBean != null && errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(context, "账号已过期,请重新登录");
                                    context.startActivity(new Intent(context, LogingActivity.class));
                                    helper.saveToken("");
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(UrlBean moreListBean) {
                        if (moreListBean.getMeta().isSuccess()) {
                            String loginTextUrl = moreListBean.getData().getLoginTextUrl();
                            // The number is checked only after this request returns, so an invalid
                            // number still costs one request before the toast.
                            if (!StringUtil.isValidPhone(etPhoneNumber.getText().toString())) {
                                ToastUtil.showToast(context, "请输入正确手机号");
                            } else {
                                mobileUser(etPhoneNumber.getText().toString());
                            }
                        } else {
                            ToastUtil.showToast(context, moreListBean.getMeta().getMessage());
                        }
                    }

                });
    }

    /**
     * Last step of the chain. It posts {"mobile":...} as a raw JSON string to RemoApi.getSmsCode;
     * success shows nothing, and a failing meta shows its message.
     */
    private void setSmsUrl(String mobile) {
        HashMap<String, Object> maps = new HashMap<>();

        maps.put("mobile", mobile);
        String json = new Gson().toJson(maps);
        Log.e("json", json);
        HashMap<String,Object> map=new HashMap<>();
        map.put("data",json);
        RequestBody requestBody = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),json);
        HttpHelp.getInstance().create(RemoApi.class).getSmsCode(json)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same session-expiry handling as the other onError methods here.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String errorBody = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean errorsBean = new Gson().fromJson(errorBody, ErrorsBean.class);
                                if (errorsBean != null && errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(context, "账号已过期,请重新登录");
                                    context.startActivity(new Intent(context, LogingActivity.class));
                                    helper.saveToken("");
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody le) {
                        try {
                            String string = le.string();
                            JSONObject result = new JSONObject(string);
                            JSONObject meta = result.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (!success) {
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
     * Middle step of the chain. It sends the number as URL-encoded JSON in form param "data"; for
     * example, {"mobile":"123"} becomes %7B%22mobile%22%3A%22123%22%7D.
     */
    private void mobileUser(String number){
        HashMap<String,Object> map=new HashMap<>();
        map.put("mobile",number);
        String json = new Gson().toJson(map);
        try {
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String,String> params=new HashMap<>();
        params.put("data",encode);
        HttpHelp.getInstance().create(RemoApi.class).mobileUser(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject result = new JSONObject(string);
                            JSONObject meta = result.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data = result.getJSONObject("data");
                                boolean bindWx = data.getBoolean("bindWx");
                                // Steps of 1000 ms over 60000 ms give 60 ticks shown on
                                // tvGainCode. The timer starts before the code request below is
                                // sent.
                                countDownTimer = new CountDownTimerUtils(tvGainCode, 60000L, 1000L);
                                countDownTimer.start();
                                // The number is read again from the field, not taken from the
                                // number argument.
                                setSmsUrl(etPhoneNumber.getText().toString());

                            } else {
                                ToastUtil.showToast(context, meta.getString("message"));
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // A failure here starts no countdown and sends no code request.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
}
