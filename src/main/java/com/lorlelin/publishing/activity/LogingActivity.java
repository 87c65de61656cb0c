/*
 * Handles password login: the user enters a phone number and a password, ticks the agreement
 * checkbox and presses the login button. A text watcher switches the button and icons between
 * selected and unselected styles, and onClick checks the input before pwdLogin posts the
 * credentials as JSON through RemoApi. A successful reply saves the user data, user id and token
 * in PreferencesHelper, uploads any locally saved browse records through record, and picks the
 * next screen from the password, interest and follow flags. The other links open registration, SMS
 * login, password reset or the agreement pages.
 */
package com.lorlelin.publishing.activity;

import android.app.DownloadManager;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.LoginSmsBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.NoteWebview;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.StringUtil;
import com.galnovel.mylibrary.util.ToastUtil;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LogingActivity extends BaseActivity implements View.OnClickListener {

    EditText etPhoneNumber;
    EditText etPwd;
    TextView tvSmsLogin;
    TextView tvForgetPwd;
    Button btLogin;
    TextView tvAccountRegister;
    TextView tvProvacy;
    TextView tvAgreement;
    ImageView ivPhone;
    ImageView ivPwd;
    private String code;
    private Long mTaskId;
    DownloadManager downloadManager;
    /**
     * encode1 keeps the URL-encoded JSON from the most recent record call.
     */
    private String encode1, encode;
    /**
     * Used by every response handler below to store or clear the token, user info, user id and
     * saved browse records.
     */
    private PreferencesHelper helper;
    //checkbox
    CheckBox cbx;

    @Override
    public int getContentView() {
        return R.layout.activity_loging;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        hideTitleBar();
        ButterKnife.bind(this);
        // Must exist before any reply arrives, because the pwdLogin, login and record handlers all
        // write through it.
        helper = new PreferencesHelper(this);
        tvAgreement.setOnClickListener(this);
        tvProvacy.setOnClickListener(this);

    }

    @Override
    public void setListener() {
        // One watcher can serve both fields because afterTextChanged reads both EditTexts directly
        // and ignores the Editable it is passed.
        TextChange change = new TextChange();

        btLogin.setOnClickListener(this);
        //跳转到账号注册
        tvAccountRegister.setOnClickListener(this);
        //跳转到验证码登录
        tvSmsLogin.setOnClickListener(this);
        //跳转忘记密码
        tvForgetPwd.setOnClickListener(this);

        etPhoneNumber.addTextChangedListener(change);
        etPwd.addTextChangedListener(change);
    }


    private class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Checks both fields after every edit. For example, phone "138" with an empty password
            // keeps the unselected style, and typing one password character switches to the
            // selected one. Only emptiness is tested here; length and phone format are checked
            // when the button is pressed.
            if (etPhoneNumber.getText().toString().length() > 0 && etPwd.getText().toString().length() > 0) {
                //账号和密码都不为空,切换为可登录样式
                btLogin.setBackgroundResource(R.drawable.shape_select_loging_bt);
                ivPhone.setImageResource(R.mipmap.icon_phone1);
                ivPwd.setImageResource(R.mipmap.icon_pwd1);
            } else {
                btLogin.setBackgroundResource(R.drawable.shape_unselect_loging_bt);
                ivPhone.setImageResource(R.mipmap.icon_phone);
                ivPwd.setImageResource(R.mipmap.icon_pwd);
            }
        }
    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.tv_forget_pwd:
                //忘记密码跳转
                Intent intentPwd = new Intent(context, ModificationPwdActivity.class);
                intentPwd.putExtra("type", "1");
                startActivity(intentPwd);
                break;
            // Registration and SMS login close this screen after starting the next one;
            // forgot-password leaves it on the back stack.
            case R.id.tv_account_register:
                //账号注册跳转
                Intent intentAccountRegister = new Intent(this, RegisterActivity.class);
                intentAccountRegister.putExtra("type", "login");
                startActivity(intentAccountRegister);
                finish();
                break;
            case R.id.tv_sms_login:
                //验证码登录跳转
                startActivity(context, CodeLogingActivity.class);
                finish();
                break;
            // The checks run in order: agreement checkbox, then a password of at least 6
            // characters (5 fails, 6 passes), then StringUtil.isValidPhone. Only when all three
            // pass does pwdLogin send a request, and each failure shows its own toast.
            case R.id.bt_login:
                //登录
                if (!cbx.isChecked()) {
                    ToastUtil.showToast(this, "请确认用户服务协议/隐私政策协议");
                } else {
                    if (etPwd.getText().length() < 6) {
                        ToastUtil.showToast(context, "密码不能小于6位数");
                    } else {
                        if (StringUtil.isValidPhone(etPhoneNumber.getText().toString())) {
                            pwdLogin(etPhoneNumber.getText().toString(), etPwd.getText().toString());
                        } else {
                            ToastUtil.showToast(context, "请输入正确手机号");
                        }
                    }
                }

                break;
            // Both agreement links open NoteWebview with a hash route in the "url" extra.
            case R.id.tv_agreement:
                //跳转到用户服务协议
                Intent intent3 = new Intent(this, NoteWebview.class);
                intent3.putExtra("url", "#/pages/about/agreement");
                startActivity(intent3);

                break;
            case R.id.tv_privacy:
                //跳转到隐私政策
                Intent intentPrivate = new Intent(this, NoteWebview.class);
                intentPrivate.putExtra("url", "#/pages/about/privacy");
                startActivity(intentPrivate);
                break;
            default:
                break;
        }
    }


    /**
     * Sends the username and password as JSON to RemoApi.pwdlogin. subscribeOn(Schedulers.io())
     * runs the request off the main thread, and observeOn(AndroidSchedulers.mainThread()) delivers
     * every callback on the main thread, so the handlers can show toasts and start activities.
     */
    private void pwdLogin(String username, String password) {
        //请求头
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("Access-Ajax", 1);
        stringObjectHashMap.put("Access-Token", null);
        //请求体
        HashMap<String, Object> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        // For example, 13800000000 and abcdef become
        // {"username":"13800000000","password":"abcdef"}; the HashMap's iteration order decides
        // the key order.
        String json = new Gson().toJson(map);
        //请求
        HttpHelp.getInstance().create(RemoApi.class).pwdlogin(json).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseBody>(context, null) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // An HttpException is parsed for its error body; any other Throwable shows a
                // network error toast.
                if (e instanceof HttpException) {
                    //用户token失效后，跳转到登录页面
                    HttpException exception = (HttpException) e;
                    //得到token过期后的信息
                    String string = null;
                    try {
                        // Parses the error body into ErrorsBean. Any failure here, such as a body
                        // that is not JSON or a missing meta, is caught and only printed.
                        string = exception.response().errorBody().string();
                        LogUtil.d("onError  errorBody  " + string);
                        ErrorsBean dataBean = new Gson().fromJson(string, ErrorsBean.class);
                        if (dataBean != null) {
                            // The exact message "当前用户会话未认证" clears the stored token, user info and
                            // user id and opens a new login screen. Otherwise, code R0001 or the
                            // longer not-found/wrong-password message is shown as a toast, and any
                            // other error shows nothing.
                            if (dataBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                ToastUtil.showToast(context, "账号已过期,请重新登录");
                                context.startActivity(new Intent(context, LogingActivity.class));
                                helper.saveToken("");
                                helper.saveUserInfo("");
                                helper.saveUserId("");
                            } else if (dataBean.getMeta().getCode().equals("R0001")) {
                                ToastUtil.showToast(context, dataBean.getMeta().getMessage());
                            } else if (dataBean.getMeta().getMessage().equals("当前用户会话未认证. 用户不存在/密码错误")) {
                                ToastUtil.showToast(context, dataBean.getMeta().getMessage());
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(context, "网络异常,请稍后重试");
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // ResponseBody.string can be read only once, so the body is kept in s for all
                    // parsing below.
                    String s = responseBody.string();
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject meta = jsonObject.getJSONObject("meta");
                    // getBoolean throws JSONException when success is missing, which reaches the
                    // catch below with no toast. When success is false, the else-if shows a fixed
                    // wrong-credentials toast.
                    if (meta.getBoolean("success")) {
                        // The whole data object is saved before any nested field is read, so user
                        // info stays stored even if a later lookup throws. The user id is likewise
                        // saved before the token.
                        JSONObject data = jsonObject.getJSONObject("data");
                        //保存所有数据
                        helper.saveUserInfo(data.toString());
                        JSONObject userInfo = data.getJSONObject("userInfo");
                        String id = userInfo.getString("id");
                        helper.saveUserId(id);
                        String token = data.getString("token");
                        helper.saveToken(token);
                        //获取历史浏览记录
                        //判断是否为空,如果为空则不需要上传
                        if (StringUtil.isEmpty(helper.getScantimes()) || helper.getScantimes() == null || helper.getScantimes().equals("")) {
                        } else {
                            // The upload is skipped when the stored records are empty. Otherwise
                            // they are parsed as a JSON array of objects with brankId and
                            // scanTime.
                            LogUtil.e("scanTimes", helper.getScantimes());
                            JSONArray jsonArray = new JSONArray(helper.getScantimes());
                            ArrayList<HashMap<String, Object>> maps = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject dataBean = jsonArray.getJSONObject(i);
                                String brankId = dataBean.getString("brankId");
                                String scanTime = dataBean.getString("scanTime");
                                // Each saved record becomes one upload entry. For example,
                                // {brankId:"7", scanTime:"t"} with user id 42 maps to source
                                // ANDROID, userId 42, dataType BRAND, dataId 7, scanDate t.
                                HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                                stringObjectHashMap.put("source", "ANDROID");
                                stringObjectHashMap.put("userId", id);
                                stringObjectHashMap.put("dataType", "BRAND");
                                stringObjectHashMap.put("dataId", brankId);
                                stringObjectHashMap.put("scanDate", scanTime);
                                maps.add(stringObjectHashMap);
                            }
                            // Passes the new token directly because record sends it as the
                            // Access-Token header. The upload runs asynchronously while the
                            // routing below continues.
                            record(token, maps);
                        }
                        // If a flag is missing, JSONException jumps to the catch and the user
                        // stays on this screen, even though record may already have been started.
                        boolean isCareGreat = userInfo.getBoolean("isCareGreat");
                        boolean isCheckInterest = userInfo.getBoolean("isCheckInterest");
                        //判断是否设置过密码
                        JSONObject sysUserExtend = data.getJSONObject("sysUserExtend");
                        boolean isSetPsw = sysUserExtend.getBoolean("isSetPsw");
                        // Routing order: no password set goes to SettingPwdActivity; otherwise no
                        // chosen interests goes to SelectLabelActivity; otherwise not following
                        // goes to RecommendAttentionActivity; otherwise MainActivity opens. The
                        // exception is when getIn is "1": then loginSuccess is sent through
                        // DCUniMPSDK with the data JSON and the screen just closes. Every branch
                        // finishes this activity.
                        if (isSetPsw) {
                            //判断是否选择标签
                            if (isCheckInterest) {
                                //判断是否关注
                                if (isCareGreat) {
                                    //getIn为"1"时,向uniapp发送loginSuccess事件
                                    if (helper.getIn().equals("1")) {
                                        try {
                                            // A failure to send the event is printed and does not
                                            // stop the finish() below.
                                            DCUniMPSDK.getInstance().sendUniMPEvent("loginSuccess", data.toString());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        finish();
                                    } else {
                                        //已有标签-有关注用户的跳转主页
                                        startActivity(context, MainActivity.class);
                                        finish();

                                    }
                                } else {
                                    //有标签,没有用户关注
                                    startActivity(context, RecommendAttentionActivity.class);
                                    finish();

                                }
                            } else {
                                //没有标签 ,没有用户关注,进行标签的选择
                                startActivity(context, SelectLabelActivity.class);
                                finish();
                            }
                        } else {
                            //没有设置密码,跳转带设置密码页面
                            startActivity(context, SettingPwdActivity.class);
                            finish();
                        }
                    } else if (!meta.getBoolean("success")) {
                        //请求错误
                        ToastUtil.showToast(context, "当前用户会话未认证.用户不存在/密码错误");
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
     * Posts a LoginSmsBean as JSON to RemoApi.login and, on success, only stores the returned
     * token; it does not route or close the screen. On failure it shows the server's meta message
     * as a toast.
     */
    private void login(LoginSmsBean loginSmsBean) {
        //请求头
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("Access-Ajax", 1);
        stringObjectHashMap.put("Access-Token", null);

        String json = new Gson().toJson(loginSmsBean);
        LogUtil.e("json", json);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpHelp.getInstance().create(RemoApi.class).login(json).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseBody>(context, null) {
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String s1 = responseBody.string();
                    JSONObject jsonObject = new JSONObject(s1);
                    JSONObject meta = jsonObject.getJSONObject("meta");
                    //获取到token
                    if (meta.getBoolean("success")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String token = data.getString("token");
                        helper.saveToken(token);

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
            public void onError(Throwable e) {
                // Only HttpException is handled, so other errors pass silently here, whereas
                // pwdLogin shows a network toast. Only the unauthenticated-session message clears
                // the stored login and reopens the login screen.
                if (e instanceof HttpException) {
                    //用户token失效后，跳转到登录页面
                    HttpException exception = (HttpException) e;
                    //得到token过期后的信息
                    String string = null;
                    try {
                        string = exception.response().errorBody().string();
                        LogUtil.d("onError  errorBody  " + string);
                        ErrorsBean dataBean = new Gson().fromJson(string, ErrorsBean.class);
                        if (dataBean != null) {
                            if (dataBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                ToastUtil.showToast(context, "账号已过期,请重新登录");
                                context.startActivity(new Intent(context, LogingActivity.class));
                                helper.saveToken("");
                                helper.saveUserInfo("");
                                helper.saveUserId("");
                            }
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onCompleted() {

            }
        });

    }

    /**
     * Uploads browse records: wraps maps as {"scanRecordList":[...]}, turns it into JSON with
     * Gson, URL-encodes it as UTF-8, and sends it as the "data" field with the token in the
     * Access-Token header. Stored records are cleared only when a response arrives; errors are
     * ignored, so the records remain for the next login.
     */
    private void record(String token, ArrayList<HashMap<String, Object>> maps) {
        HashMap<String, Object> objectObjectHashMap = new HashMap<>();
        objectObjectHashMap.put("Access-Ajax", 1);
        objectObjectHashMap.put("Access-Token", token);
        HashMap<String, ArrayList<HashMap<String, Object>>> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("scanRecordList", maps);
        String json = new Gson().toJson(stringObjectHashMap);
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        LogUtil.e("scanRecordList", json);
        try {

            // URLEncoder uses form encoding, so for example a space becomes + and { becomes %7B.
            encode1 = URLEncoder.encode(json.toString(), "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        stringStringHashMap.put("data", encode1);
        HttpHelp.getInstance().create(RemoApi.class).record(objectObjectHashMap, stringStringHashMap).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseBody>(context, null) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    // Clearing the records stops pwdLogin from sending them again at the next
                    // login, because it skips an empty value. If reading the body throws, this
                    // line is skipped and the records stay stored.
                    helper.saveScantimes("");

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }


}
