/*
 * Lets a user reset their password with a phone number, an SMS code and a new password typed
 * twice. initView fills the phone field from the launching intent, and setListener wires the two
 * click targets and one shared TextWatcher. Tapping the code label calls getSmsUrl, which queries
 * the SMS endpoint, checks the phone, calls setSmsUrl and starts a one-minute countdown on the
 * label. The confirm button runs local checks and then modificationPwd. All three requests run on
 * the io scheduler and deliver results on the main thread, and the server's
 * unauthenticated-session message clears the stored token, user info and user id and opens the
 * login screen.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.BaseBean;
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
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity is its own OnClickListener, so onClick tells the confirm button and the get-code
 * label apart by view id.
 */
public class ModificationPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ButterKnife.bind in initView fills these fields; they are null before that call and after
     * the binding's unbind.
     */
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_sms)
    EditText etSms;
    @BindView(R.id.tv_gain_code)
    TextView tvGainCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.bt_confirm_modification)
    Button btConfirmModification;

    /**
     * A new timer is made on each successful get-code tap; 60000 ms total at 1000 ms ticks counts
     * the label down once per second for a minute.
     */
    private CountDownTimerUtils downTimer1;
    /**
     * Supplies the access token for request headers and is emptied on session expiry; it is
     * created in initView, so no request can use it before that runs.
     */
    private PreferencesHelper helper;

    @Override
    public int getContentView() {
        return R.layout.activity_modification;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // This must run before the intent handling below, because setText and the cursor move both
        // use etPhoneNumber.
        ButterKnife.bind(this);

        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleText("");
        helper=new PreferencesHelper(this);
        Intent intent = getIntent();
        // A type of "1" leaves the phone field blank; any other type copies a non-empty "phone"
        // extra into it and moves the cursor after the last digit.
        String type = intent.getStringExtra("type");
        if (!type.equals("1")){
           String phone = intent.getStringExtra("phone");
           if (!phone.isEmpty()){
               etPhoneNumber.setText(phone);
               setEditTextCursorLocation(etPhoneNumber);
           }

        }
    }

    @Override
    public void getData() {

    }

    @Override
    public void setListener() {
        // One instance serves all four fields, since its check reads every field whatever field
        // changed.
        TextChange textChange = new TextChange();
        tvGainCode.setOnClickListener(this);
        btConfirmModification.setOnClickListener(this);
        etPhoneNumber.addTextChangedListener(textChange);
        etPwd.addTextChangedListener(textChange);
        etSms.addTextChangedListener(textChange);
        etNewPwd.addTextChangedListener(textChange);
    }

    /**
     * 将光标设置到文本最后
     */
    public void setEditTextCursorLocation(EditText mEditText) {
        // Setting a selection at text.length() places a collapsed cursor at the end, e.g. at
        // position 11 after 11 digits; text that is not Spannable is left alone.
        CharSequence text = mEditText.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }
    /**
     * Sends the reset with values onClick has already checked: the body is JSON with keys
     * password, rePassword, mobilePhone and captcha, and the headers carry the access token plus
     * an Access-Ajax value of "1".
     */
    private void modificationPwd( String password,String rePassword, String mobile,String code){
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Access-Ajax", "1");
        headers.put("Access-Token", helper.getToken());
        HashMap<String, String> map = new HashMap<>();
        map.put("password", password);
        map.put("rePassword", rePassword);
        map.put("mobilePhone", mobile);
        map.put("captcha", code);
        String json = new Gson().toJson(map);
        // subscribeOn moves the request onto the io scheduler, while observeOn makes the callbacks
        // below run on the main thread, where toasts and finish are allowed.
        HttpHelp.getInstance().create(RemoApi.class).modificationPwd(headers,json)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseBean>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Session expiry opens login; any other error shows a failure message.
                        boolean expired = false;
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                // Any failure while reading or parsing the error body, such as a
                                // missing body or meta, is caught below and leaves expired false,
                                // so the generic failure toast still shows.
                                String errorbody = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorbody);
                                ErrorsBean errorsBean = new Gson().fromJson(errorbody, ErrorsBean.class);
                                if (errorsBean != null) {
                                    // Only this exact server message counts as expiry; after
                                    // opening login, the token, user info and user id are
                                    // overwritten with empty strings.
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        expired = true;
                                        ToastUtil.showToast(context, "账号已过期,请重新登录");
                                        context.startActivity(new Intent(context, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");

                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        if (!expired) {
                            ToastUtil.showToast(context, "修改失败,请重试");
                        }
                    }
                    @Override
                    public void onNext(BaseBean baseBean) {
                        // A response that reports failure shows the server's own message and keeps
                        // the screen open so the user can retry.
                        if (baseBean.getMeta().isSuccess()) {
                            ToastUtil.showToast(context, "修改成功");
                            finish();
                        } else {
                            ToastUtil.showToast(context, baseBean.getMeta().getMessage());
                        }
                    }

                });

    }

    /**
     * Runs on each get-code tap. The SMS endpoint is queried first, and the phone is only checked
     * after that request reports success, so an invalid number is reported only once the first
     * call succeeds.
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
                    public void onError(Throwable e) {
                        // Only HTTP error bodies are examined, and only for the
                        // unauthenticated-session message that logs the user out.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String errorbody = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorbody);
                                ErrorsBean errorsBean = new Gson().fromJson(errorbody, ErrorsBean.class);
                                if (errorsBean != null) {
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(context, "账号已过期,请重新登录");
                                        context.startActivity(new Intent(context, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");

                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(UrlBean responseBody) {
                        if (responseBody.getMeta().isSuccess()) {
                            responseBody.getData().getLoginTextUrl();
                            if (!StringUtil.isValidPhone(etPhoneNumber.getText().toString())) {
                                ToastUtil.showToast(context, "请输入正确手机号");
                                return;
                            }
                            setSmsUrl(etPhoneNumber.getText().toString());

                            // The countdown starts as soon as the send request is issued, not when
                            // it succeeds, so the label counts down even if the server then
                            // rejects the number.
                            downTimer1 = new CountDownTimerUtils(tvGainCode, 60000, 1000);
                            downTimer1.start();
                        } else {
                            ToastUtil.showToast(context, responseBody.getMeta().getMessage());
                        }
                    }

                });
    }

    // 发送验证码
    private void setSmsUrl(String string) {
        // The phone goes out as a one-key JSON object under "mobile", e.g. {"mobile":"<number>"}.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", string);
        String json = new Gson().toJson(map);
        Log.e("json", json);
        Map<String, String> map1 = new HashMap<>();
        map1.put("data", json);
        RequestBody requestBody
 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The call passes only the json string, with no access-token headers, unlike
        // modificationPwd.
        HttpHelp.getInstance().create(RemoApi.class).getPwdSmsCode(json)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String errorbody = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorbody);
                                ErrorsBean errorsBean = new Gson().fromJson(errorbody, ErrorsBean.class);
                                if (errorsBean != null) {
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(context, "账号已过期,请重新登录");
                                        context.startActivity(new Intent(context, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");

                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The raw body is parsed by hand. When meta.success is true nothing more
                        // is needed, because the countdown is already running; when it is false,
                        // meta.message is shown; read and JSON errors are only printed.
                        String s = null;
                        try {
                            s = responseBody.string();
                            JSONObject object = null;
                            object = new JSONObject(s);
                            JSONObject meta = object.getJSONObject("meta");
                            if (meta.getBoolean("success")) {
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm_modification:
                // Checks stop at the first failure, in this order: both passwords at least 6
                // characters, then equal, then a valid phone, then a non-empty code. E.g. "12345"
                // with "123456" gets the length message, not the mismatch one.
                if (etPwd.getText().length()<6 ||
                        etNewPwd.getText().length()<6){
                    ToastUtil.showToast(context, "密码不能小于6位数");
                } else if (!etPwd.getText().toString().equals(etNewPwd.getText().toString())){
                    ToastUtil.showToast(context, "俩次密码不一致,请重新输入");
                }else if (StringUtil.isValidPhone(etPhoneNumber.getText().toString())) {
                    // Only emptiness is checked here; whether the code is right is left to the
                    // server.
                    if (etSms.getText().length()>0){
                        modificationPwd(etPwd.getText().toString(),etNewPwd.getText().toString(),
                                etPhoneNumber.getText().toString(),etSms.getText().toString()
                                );
                    } else {
                        ToastUtil.showToast(context, "验证码有误");
                    }

                } else {
                    ToastUtil.showToast(context, "请输入正确手机号");
                }
                break;
            case R.id.tv_gain_code:
                getSmsUrl();
                break;
        }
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
            // Switches the button between the selected and unselected drawables depending on
            // whether every field is non-empty. The button stays clickable either way, so
            // onClick's own checks still guard the request.
            if (etPhoneNumber.getText().toString().length() > 0 &&
                    etPwd.getText().toString().length() > 0 &&
                    etSms.getText().toString().length() > 0 &&
                    etNewPwd.getText().toString().length() > 0
                    ) {
                btConfirmModification.setBackgroundResource(R.drawable.shape_select_loging_bt);
            } else {
                btConfirmModification.setBackgroundResource(R.drawable.shape_unselect_loging_bt);
            }
        }
    }


}
