/*
 * Runs a sign-in screen where the user logs in with a phone number and an SMS captcha, or starts
 * WeChat authorization instead. Taps are routed through onClick: requesting a code calls
 * getSmsUrl, whose successful reply starts setSmsUrl to send the code and starts a countdown on
 * the code button. The login button builds a LoginSmsBean for login. A successful login saves user
 * info, id and token in the shared PreferencesHelper, uploads any pending scan records through
 * record and record2, and opens the next screen based on flags in the reply. The helper must exist
 * before any network callback runs, because every callback reads or clears values through it.
 */
package com.lorlelin.publishing.activity;

import android.app.DownloadManager;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.LoginSmsBean;
import com.lorlelin.publishing.bean.ScanTempBean;
import com.lorlelin.publishing.bean.UrlBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.utils.CountDownTimerUtils;
import com.lorlelin.publishing.webview.NoteWebview;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.common.Constants;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.StringUtil;
import com.galnovel.mylibrary.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 验证码登录
 */
public class CodeLogingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created and registered with Constants.APP_ID in setListener; the ivWx click handler set in
     * getData calls isWXAppInstalled and sendReq on it.
     */
    private IWXAPI iwxapi;

    Button btLogin;
    ImageView ivPhone;
    ImageView ivPwd;
    EditText etPhoneNumber;
    EditText etPwd;
    TextView tvGainCode;
    TextView tvPwdLogin;
    TextView tvAgreement,tvProvacy;
    /**
     * Holds the URL-encoded scan payload. record and record2 both write it just before their own
     * request, so it only reflects the most recent upload.
     */
    private String encode1;

    TextView tvAccountRegister;
    CheckBox cbx;
    ImageView ivWx;
    private String encode;
    /**
     * Assigned in getSmsUrl's success path, with 60000 ms in total and a 1000 ms tick, which gives
     * 60 one-second steps shown on tvGainCode.
     */
    private CountDownTimerUtils countDownTimer;


    /**
     * Preferences store for token, user info, user id and pending scan data. It is read and
     * cleared by the session-expiry handlers and filled by login, so it has to be created in
     * initView first.
     */
    private PreferencesHelper helper;

    DownloadManager downloadManager;
    private Long mTaskId;

    @Override
    public int getContentView() {
        return R.layout.activity_code_loging;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        hideTitleBar();
        ButterKnife.bind(this);
        // Created here because the network callbacks below dereference helper without a null
        // check.
        helper = new PreferencesHelper(this);

        // The agreement and privacy links also dispatch into onClick, next to the buttons
        // registered in setListener.
        tvAgreement.setOnClickListener(this);
        tvProvacy.setOnClickListener(this);
    }

    @Override
    public void setListener() {
        // One watcher instance is shared by both fields, so an edit in either field re-evaluates
        // the two fields together.
        TextChange textChange = new TextChange();
        btLogin.setOnClickListener(this);
        tvAccountRegister.setOnClickListener(this);
        tvPwdLogin.setOnClickListener(this);
        tvGainCode.setOnClickListener(this);
        etPhoneNumber.addTextChangedListener(textChange);
        etPwd.addTextChangedListener(textChange);

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        iwxapi = WXAPIFactory.createWXAPI(this, Constants.APP_ID, true);

        // 将应用的appId注册到微信
        iwxapi.registerApp(Constants.APP_ID);
    }

    @Override
    public void getData() {
        // WeChat login is only attempted after the agreement checkbox check and a check that the
        // WeChat app is installed. The activity finishes right after sendReq, so this screen does
        // not wait for the authorization result.
        ivWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cbx.isChecked()){
                    ToastUtil.showToast(CodeLogingActivity.this, "请确认用户服务协议/隐私政策协议");
                    return;
                }

                // send oauth request
                if (!iwxapi.isWXAppInstalled()) {
                    Toast.makeText(CodeLogingActivity.this, "请安装微信", Toast.LENGTH_SHORT).show();
                } else {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // The WeChat SDK returns the state value with its response, so the receiving
                    // side can match this request.
                    req.state = "wechat_sdk_demo_test";
                    iwxapi.sendReq(req);
                    finish();
                }

            }
        });
    }


    /**
     * Only afterTextChanged does any work; the other two callbacks are required by TextWatcher and
     * are left empty.
     */
    private class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Changes appearance only: the button is not disabled here, and real validation
            // happens in onClick. Example: phone "138" with an empty code takes the else branch
            // (unselected drawables); typing one digit into the code field switches both icons and
            // the button to the selected versions.
            if (etPhoneNumber.getText().toString().length() > 0 && etPwd.getText().toString().length() > 0){
                btLogin.setBackgroundResource(R.drawable.shape_select_loging_bt);
                ivPhone.setImageResource(R.mipmap.icon_phone1);
                ivPwd.setImageResource(R.mipmap.icon_pwd1);
            }else {
                btLogin.setBackgroundResource(R.drawable.shape_unselect_loging_bt);
                ivPhone.setImageResource(R.mipmap.icon_phone);
                ivPwd.setImageResource(R.mipmap.icon_pwd);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The bt_login, tv_gain_code and tv_agreement/tv_privacy cases each need their listener to
        // be registered, which is split between initView and setListener.
        switch (view.getId()){
            case R.id.bt_login:

                // The same agreement gate guards login, code request and WeChat login, and it
                // returns before any input is checked.
                if (!cbx.isChecked()){
                    ToastUtil.showToast(CodeLogingActivity.this, "请确认用户服务协议/隐私政策协议");
                    return;
                }

                // Checks run in this order: agreement, phone format via StringUtil.isValidPhone,
                // then a non-empty captcha. Only when all pass does login receive a bean.
                if (StringUtil.isValidPhone(etPhoneNumber.getText().toString())){
                    if(etPwd.getText().length() != 0){
                        if(etPwd.getText().length() > 0){
                            // Source is fixed to "ANDROID". The phone and captcha are taken from
                            // the fields at tap time, and login turns the bean into JSON with
                            // Gson.
                            LoginSmsBean bean = new LoginSmsBean();
                            bean.setSource("ANDROID");
                            bean.setMobilePhone(etPhoneNumber.getText().toString());
                            bean.setCaptcha(etPwd.getText().toString());
                            login(bean);
                        }else {
                            ToastUtil.showToast(context, "验证码有误");
                        }
                    }else {
                        ToastUtil.showToast(context, "验证码不能为空");
                    }

                }else {
                    ToastUtil.showToast(context, "请输入正确手机号");
                }
                break;

            case R.id.tv_account_register:
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("type", "login");
                startActivity(intent);
                break;
            case R.id.tv_gain_code:
                if (!cbx.isChecked()){
                    ToastUtil.showToast(CodeLogingActivity.this, "请确认用户服务协议/隐私政策协议");
                    return;
                }
                // Only emptiness is checked here. The phone format is checked later, in
                // getSmsUrl's onNext, after the first request has already returned.
                if(etPhoneNumber.getText().length() == 0){
                    ToastUtil.showToast(context, "请输入手机号");
                    return;
                } else {
                    getSmsUrl(etPhoneNumber.getText().toString());
                }
                break;

            case R.id.tv_pwd_login:
                // Finishing here replaces this screen with password login, so Back does not return
                // to it.
                startActivity(context, LogingActivity.class);
                finish();
                break;
            case R.id.tv_agreement:  //用户协议
                Intent intent1 = new Intent(this, NoteWebview.class);
                // Passes a hash route rather than a full address. How it is resolved depends on
                // NoteWebview.
                intent1.putExtra("url", "#/pages/about/agreement");
                startActivity(intent1);
                break;
            case R.id.tv_privacy:  //隐私政策
                Intent intent2 = new Intent(this, NoteWebview.class);
                intent2.putExtra("url", "#/pages/about/privacy");
                startActivity(intent2);
                break;
        }

    }

    /**
     * First step of sending a code. It calls getSms on an IO thread and observes on the main
     * thread so the callbacks can touch views. A successful meta together with a valid phone
     * triggers setSmsUrl and the countdown.
     */
    private void getSmsUrl(String phone) {
        HttpHelp.getInstance().create(RemoApi.class)
                .getSms()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<UrlBean>(context, null)  {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only HttpException is handled. The error body is parsed into ErrorsBean,
                        // and only the exact session-unauthenticated message leads to a toast,
                        // opening LogingActivity and clearing the token, user info and id. A null
                        // body, bad JSON or missing meta throws inside the try and is only
                        // printed.
                        if (e instanceof HttpException) {     //HTTP错误
                            HttpException httpException = (HttpException) e;

                            //对ResponseBody返回进行error统一处理，
                            try {
                                String string = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string);
                                Gson gson = new Gson();
                                ErrorsBean errorsBean = gson.fromJson(string, ErrorsBean.class);
                                if(errorsBean != null && errorsBean.getMeta().getMessage().equals("当前用户会话未认证")){
                                    ToastUtil.showToast(context, "账号已过期,请重新登录");
                                    Intent intent = new Intent(context, LogingActivity.class);
                                    context.startActivity(intent);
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
                    public void onNext(UrlBean urlBean) {
                        if (urlBean.getMeta().isSuccess()){
                            // The phone argument is validated here, after the server replied. An
                            // invalid number shows a toast and no code is sent.
                            if(StringUtil.isValidPhone(phone)){
                                urlBean.getData().getLoginTextUrl();
                                setSmsUrl(etPhoneNumber.getText().toString());
                                // The countdown starts as soon as setSmsUrl has been called.
                                // Because that call is asynchronous, the countdown does not wait
                                // for the code request's own result.
                                countDownTimer = new CountDownTimerUtils(tvGainCode, 60000L, 1000L);
                                countDownTimer.start();
                            }else {
                                ToastUtil.showToast(context, "请输入正确手机号");
                            }
                        }else {
                            ToastUtil.showToast(context, urlBean.getMeta().getMessage());
                        }

                    }
                });


    }

    /**
     * Sends the code request. Example: phone 13800000000 becomes the JSON string
     * {"mobile":"13800000000"}, and that string itself is passed to getSmsCode.
     */
    private void setSmsUrl(String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        Gson gson1 = new Gson();
        String jsonString1 = gson1.toJson(params);
        Log.e("json", jsonString1);

        Map<String, String> params2 = new HashMap<>();
        params2.put("data", jsonString1);
        RequestBody bodyRequest = null;
        bodyRequest = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString1);
        HttpHelp.getInstance().create(RemoApi.class)
                .getSmsCode(jsonString1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null)  {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Session-expiry handling is the same as in getSmsUrl: only the exact
                        // unauthenticated message clears stored credentials and opens
                        // LogingActivity.
                        if (e instanceof HttpException) {     //HTTP错误
                            HttpException httpException = (HttpException) e;
                            //对ResponseBody返回进行error统一处理，
                            try {
                                String string = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string);
                                Gson gson2 = new Gson();
                                ErrorsBean errorsBean = gson2.fromJson(string, ErrorsBean.class);
                                if(errorsBean != null && errorsBean.getMeta().getMessage().equals("当前用户会话未认证")){
                                    ToastUtil.showToast(context, "账号已过期,请重新登录");
                                    Intent intent = new Intent(context, LogingActivity.class);
                                    context.startActivity(intent);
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
                    public void onNext(ResponseBody data) {

                        // Success is silent; only meta.success false shows the server message. A
                        // body that cannot be read or has no meta/success key is only printed, and
                        // the user sees nothing.
                        try {
                            String string = data.string();
                            JSONObject rspJsObj = new JSONObject(string);

                            JSONObject meta = rspJsObj.getJSONObject("meta");

                            boolean success = meta.getBoolean("success");
                            if (!success){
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
     * Serializes the bean with Gson and passes the JSON string to RemoApi.login. Responses are
     * observed on the main thread because onNext starts activities and finishes this one.
     */
    private void login(LoginSmsBean bean) {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Access-Ajax", 1);
        headers.put("Access-Token", null);

        Gson gson = new Gson();
        String jsonString = gson.toJson(bean);

        RequestBody bodyRequest = null;
            bodyRequest = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

        HttpHelp.getInstance().create(RemoApi.class)
                .login(jsonString)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null)  {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure path ends in a toast: the server's meta message when the
                        // error body parses, otherwise "登录失败". That fallback covers non-HTTP
                        // errors and parse exceptions too.
                        if (e instanceof HttpException) {     //HTTP错误
                            HttpException httpException = (HttpException) e;

                            //对ResponseBody返回进行error统一处理，
                            try {
                                String string = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string);
                                Gson gson = new Gson();
                                ErrorsBean errorsBean = gson.fromJson(string, ErrorsBean.class);
                                // The server message is shown for every HTTP error it describes.
                                if(errorsBean != null && errorsBean.getMeta() != null){
                                    ToastUtil.showToast(context, errorsBean.getMeta().getMessage());
                                }else {
                                    ToastUtil.showToast(context, "登录失败");
                                }

                            } catch (Exception e1) {
                                e1.printStackTrace();
                                ToastUtil.showToast(context, "登录失败");
                            }
                        }else {
                            ToastUtil.showToast(context, "登录失败");
                        }
                    }

                    @Override
                    public void onNext(ResponseBody data) {

                        try {
                            String string = data.string();
                            JSONObject rspJsObj = new JSONObject(string);

                            JSONObject meta = rspJsObj.getJSONObject("meta");

                            boolean success = meta.getBoolean("success");
                            // The saves run in this order: the whole data object as user info,
                            // then userInfo.id, then the token. A missing key makes a later get*
                            // throw JSONException, which jumps to the catch after the earlier
                            // values are already stored. In that case no screen opens and this
                            // activity stays.
                            if (success){
                                JSONObject data1 = rspJsObj.getJSONObject("data");
                                helper.saveUserInfo(data1.toString());
                                JSONObject userInfo = data1.getJSONObject("userInfo");
                                String id = userInfo.getString("id");
                                helper.saveUserId(id);
                                String token = data1.getString("token");
                                helper.saveToken(token);
                                boolean isCareGreat = userInfo.getBoolean("isCareGreat");
                                boolean isCheckInterest = userInfo.getBoolean("isCheckInterest");
                                JSONObject sysUserExtend = data1.getJSONObject("sysUserExtend");
                                //上传扫描用户
                                if(!StringUtil.isEmpty(helper.getScantimes())) {
                                    if (helper.getScantimes() != null && !helper.getScantimes().equals("")) {
                                        Log.e("scanTimes", helper.getScantimes());
                                        JSONArray jsonArray = new JSONArray(helper.getScantimes());
                                        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject obj = jsonArray.getJSONObject(i);
                                            String brankId = obj.getString("brankId");
                                            String scanTime = obj.getString("scanTime");

                                            HashMap<String, Object> scanMap = new HashMap<>();
                                            scanMap.put("source", "ANDROID");
                                            scanMap.put("userId", id);
                                            scanMap.put("dataType", "BRAND");
                                            scanMap.put("dataId", brankId);
                                            scanMap.put("scanDate", scanTime);
                                            list.add(scanMap);
                                        }
                                        record(token, list);
                                    }
                                }

                                // The stored value is one JSON object parsed with fastjson.
                                String newScantimes = helper.getNewScantimes();
                                // Reads token and user id back from helper, so this must stay
                                // after the saveToken and saveUserId calls above. The scan time is
                                // the current epoch milliseconds, not a stored time.
                                if (!StringUtil.isEmpty(newScantimes)) {
                                    ScanTempBean scanTempBean = com.alibaba.fastjson.JSONObject.parseObject(newScantimes, ScanTempBean.class);
                                    String sourceDetailId = scanTempBean.getId();
                                    String detailScanTime = System.currentTimeMillis() + "";
                                    String detailScanCode = scanTempBean.getCode();

                                    record2(helper.getToken(), helper.getUsetId(), sourceDetailId, detailScanTime, detailScanCode);
                                }


                                //是否设置密码了
                                if(sysUserExtend.getBoolean("isSetPsw")){
                                    if(isCheckInterest){
                                        if(isCareGreat){
                                            if(helper.getIn().equals("1")){
                                                // Wrapped so that an exception from the mini-program
                                                // SDK still lets finish() run.
                                                try {
                                                    DCUniMPSDK.getInstance().sendUniMPEvent("loginSuccess",data1.toString());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                finish();
                                            }else {
                                                startActivity(context, MainActivity.class);
                                                finish();
                                            }
                                        }else {
                                            startActivity(context, RecommendAttentionActivity.class);
                                            finish();
                                        }
                                    }else {
                                        startActivity(context, SelectLabelActivity.class);
                                        finish();
                                    }
                                }else {
                                    startActivity(context, SettingPwdActivity.class);
                                    finish();
                                }
                            }else {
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
     * Uploads brand scan records with Access-Ajax 1 and the new token as headers. The body
     * {"scanRecordList":[...]} is URL-encoded as UTF-8 (for example "{" becomes "%7B") and placed
     * under key "data" in the map given to RemoApi.record. Errors are ignored, so unsent scans
     * stay stored for a later login.
     */
    private void record(String token, ArrayList<HashMap<String, Object>> list){
        Map<String, Object> headers = new HashMap<>();
        headers.put("Access-Ajax", 1);
        headers.put("Access-Token", token);

        Map<String, Object> params = new HashMap<>();
        params.put("scanRecordList" , list);
        Gson gson = new Gson();
        String jsonString = gson.toJson(params);

        Map<String, String> params2 = new HashMap<>();
        Log.e("scanRecordList", jsonString);
        try {
            encode1 = URLEncoder.encode(jsonString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params2.put("data", encode1);
        HttpHelp.getInstance().create(RemoApi.class)
                .record(headers, params2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null)
                {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseBody data) {

                        try {
                            String string = data.string();

                            // Cleared only when the server reports meta.success.
                            JSONObject rspJsObj = new JSONObject(string);
                            if (rspJsObj.getJSONObject("meta").getBoolean("success")) {
                                helper.saveScantimes("");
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
     * Uploads one SOURCE_DETAIL record that also carries the scanned code. The headers and the
     * encoding into encode1 and "data" match record.
     */
    private void record2(String token, String usetId, String sourceDetailId, String detailScanTime, String detailScanCode){
        Map<String, Object> headers = new HashMap<>();
        headers.put("Access-Ajax", 1);
        headers.put("Access-Token", token);

        Map<String, Object> params = new HashMap<>();
        HashMap<String, Object> scanMap = new HashMap<>();
        scanMap.put("source", "ANDROID");
        scanMap.put("userId", usetId);
        scanMap.put("dataType", "SOURCE_DETAIL");
        scanMap.put("dataId", sourceDetailId);
        scanMap.put("scanDate", detailScanTime);
        scanMap.put("code", detailScanCode);

        ArrayList<Object> list = new ArrayList<>();
        list.add(scanMap);
        params.put("scanRecordList" , list);

        Gson gson = new Gson();
        String jsonString = gson.toJson(params);

        Map<String, String> params2 = new HashMap<>();
        Log.e("scanRecordList", jsonString);
        try {
            encode1 = URLEncoder.encode(jsonString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params2.put("data", encode1);
        HttpHelp.getInstance().create(RemoApi.class)
                .record(headers, params2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null)
                {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseBody data) {

                        // The reply is only logged; its meta is not inspected.
                        try {
                            String string = data.string();

                            LogUtil.d("record2 backdata -->>>>>>>>>>>>>> : " + string);


                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtil.d("record2 backdata -->>>>>>>>>>>>>> : " + e.getMessage());
                        }

                        // Cleared after any delivered response body, whatever meta.success says,
                        // unlike record. It is not cleared when onError runs, so the pending scan
                        // remains for the next login.
                        helper.saveNewScantimes("");

                    }
                });
    }

}
