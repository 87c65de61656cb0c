/*
 * Collects a bank card number and a holder name, then asks the server for the card's bank type and
 * card type. If the number is exactly 19 characters and the name is non-empty, getBankType sends
 * the number as URL-encoded JSON with token headers. On a successful reply it opens
 * VerifyBankMessageActivity with both types and the number. An HTTP error body is parsed for a
 * message: an unauthenticated-session message opens the login screen, other messages are shown as
 * toasts. A text watcher changes the button style depending on whether the card field is empty.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.BankTypeBean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.http.RemoApi;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout ll;
    TextView etBankName;
    EditText etBankCard;
    Button btNext;
    /**
     * Supplies the Access-Token header for the lookup request.
     */
    private PreferencesHelper helper;
    /**
     * Holds the encoded request body from the most recent getBankType call.
     */
    private String encode;
    /**
     * Holder name passed in the "cardName" extra. The value "1" means the name field is not
     * prefilled.
     */
    private String cardName;

    @Override
    public int getContentView() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        hideTitleBar();
        helper = new PreferencesHelper(this);
        cardName = getIntent().getStringExtra("cardName");
        // equals is called on the extra, so the "cardName" extra must be present or this throws.
        if (!cardName.equals("1")){
            etBankName.setText(cardName);
        }
    }

    @Override
    public void setListener() {
        // The watcher only restyles the button and does not affect the checks in onClick.
        TextChange textChange2 = new TextChange();
        etBankCard.addTextChangedListener(textChange2);
        btNext.setOnClickListener(this);
        ll.setOnClickListener(this);
    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                // Counts characters in the field, so a 16-digit number, for example, gets the
                // card-number toast and no request is sent.
                if (etBankCard.getText().length() != 19) {
                    ToastUtil.showToast(context, "请输入正确卡号");
                } else {
                    // The name is checked only after the number passes, so at most one toast
                    // appears per click.
                    if (etBankName.getText().length() == 0) {
                        ToastUtil.showToast(context, "请输入持卡人姓名");
                    } else {
                        getBankType(etBankCard.getText().toString());
                    }
                }
                break;
            case R.id.ll:
                finish();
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
            if (etBankCard.getText().toString().length() > 0) {
                btNext.setBackgroundResource(R.drawable.shape_select_loging_bt);
            } else {
                btNext.setBackgroundResource(R.drawable.shape_unselect_loging_bt);
            }
        }
    }

    private void getBankType(final String cardNo) {
        HashMap<String, Object> headMap = new HashMap<>();
        // The headers sent with the lookup: Access-Ajax set to 1 and the stored token.
        headMap.put("Access-Ajax", 1);
        headMap.put("Access-Token", helper.getToken());
        HashMap<Object, Object> map = new HashMap<>();
        map.put("cardNo", cardNo);
        Gson gson = new Gson();
        // For cardNo "1234" this gives {"cardNo":"1234"}, which URLEncoder turns into
        // %7B%22cardNo%22%3A%221234%22%7D.
        String toJson = gson.toJson(map);
        try {
            encode = URLEncoder.encode(toJson.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> dataMap = new HashMap<>();
        // The whole encoded JSON goes to the server as a single field named "data".
        dataMap.put("data", encode);
        Log.e("Card", "bank type request sent");
        // The request runs on an IO thread, and the callbacks run on the main thread, where they
        // can show toasts and start activities.
        HttpHelp.getInstance().create(RemoApi.class)
                .getBankType(headMap, dataMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())//订阅事件发生在IO线程
                .subscribe(new BaseSubscriber<BankTypeBean>(context, null) {
                    @Override
                    public void onNext(BankTypeBean bankTypeBean) {

                        // The success flag in meta decides the outcome. Otherwise the server's
                        // meta message is shown.
                        if (bankTypeBean.getMeta().isSuccess()) {
                            String bankType = bankTypeBean.getData().getType().getBankType();
                            String cardType = bankTypeBean.getData().getType().getCardType();
                            Intent intent = new Intent(AddBankCardActivity.this.context, VerifyBankMessageActivity.class);
                            intent.putExtra("bankType", bankType);
                            intent.putExtra("cardType", cardType);
                            // Uses the card number that was sent with the request.
                            intent.putExtra("bankCard", cardNo);
                            startActivity(intent);
                        } else {
                            ToastUtil.showToast(AddBankCardActivity.this.context, bankTypeBean.getMeta().getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // HTTP errors are inspected. Other failures show a general message.
                        if (e instanceof HttpException) {     //HTTP错误
                            HttpException httpException = (HttpException) e;
                            try {

                                // Any failure while reading or parsing the body, including a
                                // missing body, ends in the catch and shows the general network
                                // message.
                                ResponseBody responseBody = httpException.response().errorBody();
                                String string = responseBody.string();
                                LogUtil.d("onError  errorBody  " + string);
                                Gson gson = new Gson();

                                ErrorsBean errorsBean = gson.fromJson(string, ErrorsBean.class);

                                // When Gson returns null, for example for an empty body, no
                                // message is shown.
                                if (errorsBean != null) {
                                    String message = errorsBean.getMeta().getMessage();
                                    // Only this exact server message leads to the login screen.
                                    // Any other error message is shown to the user.
                                    if (message.equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(AddBankCardActivity.this.context, "账号已过期,请重新登录");
                                        // Opens the login screen and leaves this activity on the
                                        // back stack.
                                        AddBankCardActivity.this.context.startActivity(new Intent(AddBankCardActivity.this.context, LogingActivity.class));

                                    } else {
                                        ToastUtil.showToast(AddBankCardActivity.this.context, message);
                                    }
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                ToastUtil.showToast(AddBankCardActivity.this.context, "网络异常,请稍后重试");
                            }
                        } else {
                            ToastUtil.showToast(AddBankCardActivity.this.context, "网络异常,请稍后重试");
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }
}
