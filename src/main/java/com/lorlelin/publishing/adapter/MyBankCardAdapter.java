/*
 * Shows the user's bound bank cards and lets a card be unbound after SMS verification. fillData
 * turns each card's bank code into a display name, masks the middle of the card number and wires
 * the delete button to showSms. showSms first asks the server to send a code to the stored phone
 * number through setSmsUrl, then opens a dialog. Confirming a non-empty code there calls
 * deleteBank, whose success removes the row. Both requests run on the io scheduler and deliver
 * results on the main thread. Both clear the saved session and open the login screen when the
 * server reports an unauthenticated session.
 */
package com.lorlelin.publishing.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.LogingActivity;
import com.lorlelin.publishing.bean.BankListBean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.utils.ScreenUtils;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//我的银行卡adapter
public class MyBankCardAdapter extends RecyclerViewAdapter<BankListBean> {
    /**
     * Preferences store that supplies the phone number and token and is cleared when the session
     * expires. The fillData parameter of the same name shadows it, which is why the delete click
     * handler reaches it through MyBankCardAdapter.this.
     */
    private final PreferencesHelper helper;
    /**
     * Dialog view and dialog from the most recent showSms call. Each call replaces both, and the
     * button handlers dismiss whichever dialog this field holds at click time.
     */
    private View inflate;
    private Dialog dialog;
    /**
     * URL-encoded request JSON built by deleteBank; as a field it keeps the value of the latest
     * call.
     */
    private String encode;

    /**
     * The preferences helper is built after super() from the mContext field of the base adapter.
     */
    public MyBankCardAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_bank_card);
        helper = new PreferencesHelper(mContext);

    }

    @Override
    protected void fillData(ViewHolderHelper helper, final int position, final BankListBean model) {
        // Codes not listed here show the bank code itself in tv_bank_name.
        switch (model.getBankType()) {
            case "ICBC"://工商银行
                helper.setText(R.id.tv_bank_name, "工商银行");
                break;
            case "ABC"://农业银行
                helper.setText(R.id.tv_bank_name, "农业银行");
                break;
            case "BOC"://中国银行
                helper.setText(R.id.tv_bank_name, "中国银行");
                break;
            case "CCB"://建设银行
                helper.setText(R.id.tv_bank_name, "建设银行");
                break;
            case "CMB"://招商银行
                helper.setText(R.id.tv_bank_name, "招商银行");
                break;
            case "PSBC"://邮储银行
                helper.setText(R.id.tv_bank_name, "邮储银行");
                break;
            case "COMM"://交通银行
                helper.setText(R.id.tv_bank_name, "交通银行");
                break;
            case "SPDB"://浦发银行
                helper.setText(R.id.tv_bank_name, "浦发银行");
                break;
            case "CMBC"://民生银行
                helper.setText(R.id.tv_bank_name, "民生银行");
                break;
            case "CIB"://兴业银行
                helper.setText(R.id.tv_bank_name, "兴业银行");
                break;
            case "SPABANK"://平安银行
                helper.setText(R.id.tv_bank_name, "平安银行");
                break;
            case "CITIC"://中信银行
                helper.setText(R.id.tv_bank_name, "中信银行");
                break;
            case "HXBANK"://华夏银行
                helper.setText(R.id.tv_bank_name, "华夏银行");
                break;
            case "GDB"://广发银行
                helper.setText(R.id.tv_bank_name, "广发银行");
                break;
            case "CEB"://光大银行
                helper.setText(R.id.tv_bank_name, "光大银行");
                break;
            case "BJBANK"://北京银行
                helper.setText(R.id.tv_bank_name, "北京银行");
                break;
            case "NBBANK"://宁波银行
                helper.setText(R.id.tv_bank_name, "宁波银行");
                break;
            case "SHBANK"://上海银行
                helper.setText(R.id.tv_bank_name, "上海银行");
                break;
            default:
                helper.setText(R.id.tv_bank_name, model.getBankType());
                break;
        }

        // Characters 4 to 14 are masked, so the card number must have at least 15 characters. For
        // example, 6222020200112233445 has the part 02020011223 cut out and shows as 6222 ****
        // **** ***3445.
        String bankcard = model.getCardNo().substring(4, 15);
        helper.setText(R.id.tv_bank_number, model.getCardNo().replace(bankcard, " **** **** ***"));
        helper.getView(R.id.ll_bank_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row position is captured at bind time and later passed to removeItem after a
                // successful unbind.
                showSms(MyBankCardAdapter.this.helper.getPhoneNum(), model.getId() + "", position);
            }
        });
    }

    /**
     * The SMS request is sent before the dialog appears, so each tap on delete asks for a new
     * code. The dialog text shows the number already masked by getStarMobile.
     */
    private void showSms(final String phoneNum, final String id, final int position) {
        setSmsUrl(phoneNum);
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyles);
        dialog.setCanceledOnTouchOutside(true);
        inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_yanzheng, null);
        TextView phone = (TextView) inflate.findViewById(R.id.tv_phone);
        phone.setText(getStarMobile(phoneNum) + "手机上，请输入");
        final EditText sms = (EditText) inflate.findViewById(R.id.et_captcha);
        RelativeLayout close = (RelativeLayout) inflate.findViewById(R.id.ll_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        RelativeLayout ok = (RelativeLayout) inflate.findViewById(R.id.ll_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty code keeps the dialog open with a toast. Otherwise the delete request
                // starts and the dialog closes at once, without waiting for the server reply.
                if (sms.getText().length() > 0) {
                    deleteBank(id, position, phoneNum, sms.getText().toString());
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast(mContext, "验证码不能为空");
                }
            }
        });
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // The width is divided before it is multiplied. A 1080-pixel screen gives 1080 / 8 = 135,
        // times 7 = 945 pixels, and the height follows the content.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(mContext) / 8 * 7, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.show();
    }


    /**
     * Asks the server to send a verification code for card deletion. The JSON with mobile and type
     * deleteCard is passed to getUpdataPhone in a map under the key data.
     */
    private void setSmsUrl(String phone) {
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("mobile", phone);
        m.put("type", "deleteCard");
        Gson gson = new Gson();
        String json = gson.toJson(m);
        Log.e("json", json);
        Map<String, String> map = new HashMap<String, String>();
        map.put("data", json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<ResponseBody> observable = HttpHelp.getInstance().create(RemoApi.class).getUpdataPhone(map);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP errors are examined; other failures, and HTTP errors with any
                        // other message, pass without notice. Any exception while reading or
                        // parsing the error body, including a missing meta object, is caught and
                        // printed.
                        if (e instanceof HttpException) {    //HTTP错误
                            HttpException httpException = (HttpException) e;
                            try {
                                String errorBody = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean errors = new Gson().fromJson(errorBody, ErrorsBean.class);
                                if (errors != null) {
                                    // On session expiry the login screen is opened, and the saved
                                    // token, user info and user id are overwritten with empty
                                    // strings.
                                    if (errors.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                        mContext.startActivity(new Intent(mContext, LogingActivity.class));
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
                    public void onNext(ResponseBody body) {
                        String success = "";
                        try {
                            success = body.string();
                            JSONObject jsonObject = new JSONObject(success);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            // A successful send shows nothing; only meta.success false shows the
                            // server message. Unreadable or non-JSON bodies are just printed.
                            if (!(meta.getBoolean("success"))) {
                                ToastUtil.showToast(mContext, meta.getString("message"));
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
     * Null or empty input gives an empty string. Input of 11 or more characters keeps the first 3
     * and everything from index 7, so 13812345678 becomes 138****5678. Shorter input comes back
     * unchanged.
     */
    public static String getStarMobile(String mobile) {
        if (!TextUtils.isEmpty(mobile)) {
            if (mobile.length() >= 11) {
                mobile = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
            }
        } else {
            mobile = "";
        }
        return mobile;
    }

    /**
     * Unbinds a card. The access token and the Access-Ajax flag go in the headers, the card id
     * goes as its own argument, and the phone and captcha travel as URL-encoded JSON under the key
     * data.
     */
    private void deleteBank(String bankid, final int position, String phone, String sms) {
        Map<String, Object> header = new HashMap<String, Object>();
        header.put("Access-Ajax", 1);
        header.put("Access-Token", helper.getToken());


        Map<String, Object> m = new HashMap<String, Object>();
        m.put("mobile", phone);
        m.put("captcha", sms);
        Gson gson = new Gson();
        String json = gson.toJson(m);
        try {
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("data", encode);


        Observable<ResponseBody> observable = HttpHelp.getInstance().create(RemoApi.class).deleteBank(header, bankid, map);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {    //HTTP错误
                            try {
                                String errorBody = ((HttpException) e).response().errorBody().string();
                                ErrorsBean errors = new Gson().fromJson(errorBody, ErrorsBean.class);
                                // Session expiry returns early, so the generic failure toast below
                                // is skipped. Every other error, HTTP or not, ends in the 解绑失败
                                // toast.
                                if (errors != null && errors.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                    mContext.startActivity(new Intent(mContext, LogingActivity.class));
                                    helper.saveToken("");
                                    helper.saveUserInfo("");
                                    helper.saveUserId("");
                                    return;
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        ToastUtil.showToast(mContext, "解绑失败");
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        String success = "";
                        try {
                            success = body.string();
                            JSONObject jsonObject = new JSONObject(success);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            // Only meta.success true removes the row, using the position captured
                            // when the row was bound; otherwise the server message is shown. Parse
                            // failures are printed and leave the list unchanged.
                            if ((meta.getBoolean("success"))) {
                                //解绑成功
                                removeItem(position);
                                ToastUtil.showToast(mContext, "解绑成功");

                            } else {
                                ToastUtil.showToast(mContext, meta.getString("message"));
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
