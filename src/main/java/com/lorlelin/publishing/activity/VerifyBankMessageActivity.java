/*
 * Shows a bank card picked on an earlier screen and binds it to the account once the user confirms
 * a phone number and an SMS code. initView reads the bank code, card type and card number from the
 * launching Intent and turns the codes into display names. getData then writes those names into
 * the views, and setListener wires the clicks and a text watcher. The code button posts the phone
 * number and starts a 60-second countdown when the server accepts it. The next button checks the
 * inputs and posts the card details with the code, opening MyBankCardActivity on success. Both
 * requests clear the stored login and open LogingActivity when the server reports an
 * unauthenticated session.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.BaseBean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.utils.CountDownTimerUtils;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.StringUtil;
import com.galnovel.mylibrary.util.ToastUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VerifyBankMessageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.et_bank_type)
    TextView etBankType;
    @BindView(R.id.et_bank_card)
    TextView etBankCard;
    @BindView(R.id.et_bank_phone)
    EditText etBankPhone;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_gain_code)
    TextView tvGainCode;
    @BindView(R.id.tv1)
    TextView tv1;
    /**
     * Raw bank code from the Intent. It is sent unchanged to the server in boundBankCard, while
     * type holds its display name.
     */
    private String bankType;
    private String cardType;
    private String bankCard;
    /**
     * Display name for bankType. It is only set for the codes listed in initView's switch.
     */
    private String type;
    /**
     * Display name for cardType, set only for "DC" or "CC".
     */
    private String cardTypes;

    private PreferencesHelper helper;
    /**
     * Countdown shown on tvGainCode. It is created only after a successful code request, which is
     * why onDestroy and onNext check it for null before cancelling.
     */
    private CountDownTimerUtils countDownTimer;

    @Override
    public int getContentView() {
        return R.layout.activity_verify_bank_message;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Binding has to happen before any bound field is used, including tvAgreement just below.
        ButterKnife.bind(this);
        hideTitleBar();
        helper = new PreferencesHelper(this);

        // ORs the underline bit into the existing paint flags, so flags already set on the paint
        // are kept.
        tvAgreement.getPaint().setFlags(tvAgreement.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        Intent intent = getIntent();
        bankType = intent.getStringExtra("bankType");
        cardType = intent.getStringExtra("cardType");
        bankCard = intent.getStringExtra("bankCard");

        // A switch on a String throws NullPointerException when the extra is missing. Any value
        // other than "DC" or "CC" leaves cardTypes null.
        switch (cardType) {
            case "DC":
                cardTypes = "储蓄卡";
                break;
            case "CC":
                cardTypes = "信用卡";
                break;
        }

        // Maps the bank code sent by the previous screen to its Chinese bank name. A code not
        // listed here leaves type null.
        switch (bankType) {
            case "ICBC":
                type = "工商银行";
                break;
            case "ABC":
                type = "农业银行";
                break;
            case "BOC":
                type = "中国银行";
                break;
            case "CCB":
                type = "建设银行";
                break;
            case "CMB":
                type = "招商银行";
                break;
            case "PSBC":
                type = "邮储银行";
                break;
            case "COMM":
                type = "交通银行";
                break;
            case "SPDB":
                type = "浦发银行";
                break;
            case "CMBC":
                type = "民生银行";
                break;
            case "CIB":
                type = "兴业银行";
                break;
            case "SPABANK":
                type = "平安银行";
                break;
            case "CITIC":
                type = "中信银行";
                break;
            case "HXBANK":
                type = "华夏银行";
                break;
            case "GDB":
                type = "广发银行";
                break;
            case "CEB":
                type = "光大银行";
                break;
            case "BJBANK":
                type = "北京银行";
                break;
            case "NBBANK":
                type = "宁波银行";
                break;
            case "SHBANK":
                type = "上海银行";
                break;
        }


    }

    @Override
    public void getData() {
        // Relies on the names set in initView. For example, bankType "ICBC" with cardType "DC"
        // shows "工商银行 储蓄卡".
        etBankType.setText(type + " " +cardTypes);
        etBankCard.setText(bankCard);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep ticking against tvGainCode after the activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void setListener() {
        // Only the phone field is watched. The bank type and card views are filled once in getData
        // and never edited here.
        TextChange textChange = new TextChange();
        etBankPhone.addTextChangedListener(textChange);

        ll.setOnClickListener(this);
        btNext.setOnClickListener(this);
        tvGainCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll:
                finish();
                break;
            case R.id.bt_next:
                // Checks run in order: an empty phone, then a phone that StringUtil.isValidPhone
                // rejects, then an empty code. Only when all three pass is the bind request sent.
                if (etBankPhone.getText().length() == 0) {
                    ToastUtil.showToast(context, "请输入手机号");
                } else if (StringUtil.isValidPhone(etBankPhone.getText().toString())) {
                    if (etPwd.getText().length() == 0) {
                        ToastUtil.showToast(context, "请输入验证码");
                    } else if (etPwd.getText().length() > 0) {
                        // Sends the raw bankType and cardType codes from the Intent, not the
                        // display names.
                        boundBankCard(etBankPhone.getText().toString(), bankCard, bankType, cardType, etPwd.getText().toString());
                    } else {
                        ToastUtil.showToast(context, "验证码有误");
                    }
                } else {
                    ToastUtil.showToast(context, "请输入正确手机号");
                }
                break;
            case R.id.tv_gain_code:
                // A code is only requested for a valid phone number. "bindCard" goes to the server
                // as the code type.
                if (StringUtil.isValidPhone(etBankPhone.getText().toString())) {
                    getBankCode(etBankPhone.getText().toString(), "bindCard");
                } else {
                    ToastUtil.showToast(context, "请输入正确手机号");
                }
                break;
        }
    }

    /**
     * 获取银行验证码
     */
    private void getBankCode(String phone, String code) {
        // The first map goes to RemoApi.getBankCode together with the token stored by
        // PreferencesHelper. It is separate from the data payload.
        Map<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());

        Map<String, Object> strMap = new HashMap<>();
        strMap.put("mobile", phone);
        strMap.put("type", code);

        Gson gsonStr = new Gson();
        // The payload is serialised to JSON and then URL-encoded, so
        // {"mobile":…,"type":"bindCard"} is sent with "{" as %7B and '"' as %22. The one-argument
        // encode uses the platform default charset.
        String strParams = gsonStr.toJson(strMap);
        strParams = URLEncoder.encode(strParams);

        Map<String, String> params = new HashMap<>();
        params.put("data", strParams);
        // The request runs on the io scheduler and the callbacks run on the main thread, so the
        // toasts and tvGainCode can be touched there.
        HttpHelp.getInstance().create(RemoApi.class).getBankCode(map, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseBean>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP error responses are inspected. Other throwables reach no
                        // branch here.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            try {
                                String errorBody = exception.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                // If the parsed error meta carries the server's
                                // unauthenticated-session message, the user sees an expiry toast
                                // and is sent to login. Saving empty strings then clears the
                                // stored token, user info and user id.
                                ErrorsBean bean = new Gson().fromJson(errorBody, ErrorsBean.class);
                                if (bean != null) {
                                    if (bean.getMeta().getMessage().equals("当前用户会话未认证")) {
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
                    public void onNext(BaseBean bean) {
                        if(bean.getMeta().isSuccess()){
                            // Any earlier timer is cancelled first so two countdowns never drive
                            // tvGainCode at once. The new one runs 60000 ms in 1000 ms steps,
                            // which is 60 ticks.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            countDownTimer = new CountDownTimerUtils(tvGainCode, 60000, 1000);
                            countDownTimer.start();
                        }else {
                            // When the HTTP call succeeds but meta reports failure, the server's
                            // own message is shown.
                            ToastUtil.showToast(context,bean.getMeta().getMessage());
                        }
                    }
                });
    }

    /**
     * 绑定银行卡
     */
    private void boundBankCard(String phone, String cardNo, String bankType, String cardType, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());

        // The card fields go into their own JSON string, which is then nested as a string value in
        // the outer JSON. The body reads like {"userBankCard":"{\"phone\":…}","code":…}.
        Map<String, Object> userBankCard = new HashMap<>();
        userBankCard.put("phone", phone);
        userBankCard.put("cardNo", cardNo);
        userBankCard.put("bankType", bankType);
        userBankCard.put("cardType", cardType);

        Gson userBankCardStr = new Gson();
        String strUserBankCard = userBankCardStr.toJson(userBankCard);

        Map<String, Object> strMap = new HashMap<>();
        strMap.put("userBankCard", strUserBankCard);
        strMap.put("code", code);

        Gson gsonStr = new Gson();
        String strParams = gsonStr.toJson(strMap);


        // Unlike getBankCode, this JSON string is passed without URL-encoding.
        HttpHelp.getInstance().create(RemoApi.class).boundBankCard(map, strParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseBean>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            try {
                                String errorBody = exception.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean bean = new Gson().fromJson(errorBody, ErrorsBean.class);
                                if (bean != null) {
                                    if (bean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(context, "账号已过期,请重新登录");
                                        context.startActivity(new Intent(context, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                // Unlike getBankCode, a failure to read or parse the error body
                                // also shows a bind-failed toast.
                                ToastUtil.showToast(context, "绑定失败");
                            }
                        }
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        if(bean.getMeta().isSuccess()){
                            // After a successful bind the card list is opened, and finish removes
                            // this screen from the back stack.
                            startActivity(context,MyBankCardActivity.class);
                            finish();
                        }else {
                            ToastUtil.showToast(context,bean.getMeta().getMessage());
                        }
                    }
                });
    }


    /**
     * Only switches the next button's background between the selected and unselected shapes. The
     * button stays clickable either way, and onClick does the real validation.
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
            // The type and card views are filled once in getData, so in practice the phone field's
            // length decides which background is shown.
            if (etBankType.getText().toString().length() > 0 &&
                    etBankCard.getText().toString().length() > 0 &&
                    etBankPhone.getText().toString().length() > 0
                    ) {
                btNext.setBackgroundResource(R.drawable.shape_select_loging_bt);
            } else {
                btNext.setBackgroundResource(R.drawable.shape_unselect_loging_bt);
            }
        }
    }
}
