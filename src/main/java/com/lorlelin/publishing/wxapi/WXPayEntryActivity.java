/*
 * Receives WeChat Pay results, reports them to the user and asks the server to check the paid
 * order. onCreate registers the app id and hands the launch intent to the SDK, which calls back
 * onResp. For a pay response, onResp sets resul, may show a toast, starts an order query and
 * finishes. When helper.getUniType() is non-null, the order from getOrderInfo is checked with the
 * one-argument orderQuery, and a finishedPay event tells the uni mini-program to open its
 * goods-order route. Otherwise the order from getWXOrderinfo is checked with the three-argument
 * overload, whose success handler picks the native screen to open.
 */
package com.lorlelin.publishing.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lorlelin.publishing.activity.BlanceActivity;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.ActivityOrderWebView;
import com.lorlelin.publishing.webview.OrderParticularsWebView;
import com.lorlelin.publishing.webview.RepositoryOrderWebView;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.common.Constants;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;
    private PreferencesHelper helper;
    /**
     * Shared scratch field for the encoded request body; each orderQuery call overwrites it before
     * building its request.
     */
    private String encode1;
    /**
     * Set to "true" by each handled pay result code; until then onResume treats a resume as a
     * cancelled payment.
     */
    private String resul;
    /**
     * Order type read once in onCreate; the three-argument orderQuery takes it again as a
     * parameter of the same name.
     */
    private String type1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new PreferencesHelper(this);
        type1 = helper.getType();
        // The handle is created without an app id and then registered with Constants.APP_ID before
        // any intent is parsed.
        api = WXAPIFactory.createWXAPI(this, null);

        api.registerApp(Constants.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        // Only pay responses are handled; any other response type leaves the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    resul = "true";
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                    LogUtil.d(TAG, "onResp: resp.errCode = 0   支付成功");
                    // A non-null uni type selects the mini-program path, which queries the order
                    // but opens no native screen.
                    if (helper.getUniType() != null) {
                        orderQuery(helper.getOrderInfo());
                        JSONObject msg = new JSONObject();
                        msg.put("route", "pages/my/order/goods");
                        try {
                            DCUniMPSDK.getInstance().sendUniMPEvent("finishedPay", msg);//参数一：自定义事件名        参数二：页面传递参数
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty saved order number skips the query; passing "true" lets a
                        // successful check open a paid-order screen.
                        if (!helper.getWXOrderinfo().isEmpty()) {
                            orderQuery(helper.getWXOrderinfo(), type1, "true");
                        }
                    }
                    break;
                // A general error takes the same paths as success but passes "false", so a
                // successful check can open only the generic order-details screen.
                case BaseResp.ErrCode.ERR_COMM:
                    resul = "true";
                    Toast.makeText(this, "支付错误", Toast.LENGTH_SHORT).show();
                    LogUtil.d(TAG, "onResp: resp.errCode = -1  支付错误" + resp.errStr);
                    if (helper.getUniType() != null) {
                        orderQuery(helper.getOrderInfo());
                        JSONObject msg = new JSONObject();
                        msg.put("route", "pages/my/order/goods");
                        try {
                            DCUniMPSDK.getInstance().sendUniMPEvent("finishedPay", msg);//参数一：自定义事件名        参数二：页面传递参数
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (!helper.getWXOrderinfo().isEmpty()) {
                            orderQuery(helper.getWXOrderinfo(), type1, "false");
                        }
                    }
                    break;
                // On cancel, the toast shows only on the native path; the mini-program path just
                // sends the event.
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    resul = "true";
                    if (helper.getUniType() != null) {
                        orderQuery(helper.getOrderInfo());
                        JSONObject msg = new JSONObject();
                        msg.put("route", "pages/my/order/goods");
                        try {
                            DCUniMPSDK.getInstance().sendUniMPEvent("finishedPay", msg);//参数一：自定义事件名        参数二：页面传递参数
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (!helper.getWXOrderinfo().isEmpty()) {
                            orderQuery(helper.getWXOrderinfo(), type1, "false");
                        }
                        LogUtil.d(TAG, "onResp: resp.errCode = -2  用户取消");
                        Toast.makeText(this, "用户取消", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            // Codes not listed above, such as a failed send, skip the query and only close the
            // activity.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While no pay response has set resul, every resume shows a cancel toast, checks the
        // mini-program order and sends finishedPay.
        if (!"true".equals(resul)) {
            Toast.makeText(this, "用户取消", Toast.LENGTH_SHORT).show();
            orderQuery(helper.getOrderInfo());
            JSONObject msg = new JSONObject();
            msg.put("route", "pages/my/order/goods");
            try {
                DCUniMPSDK.getInstance().sendUniMPEvent("finishedPay", msg);//参数一：自定义事件名        参数二：页面传递参数
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the same finishedPay event without an instance; msg is a fastjson object
     * {"route":"pages/my/order/goods"}.
     */
    public static void finishedPay() {
        JSONObject msg = new JSONObject();
        msg.put("route", "pages/my/order/goods");
        try {
            DCUniMPSDK.getInstance().sendUniMPEvent("finishedPay", msg);//参数一：自定义事件名        参数二：页面传递参数
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the mini-program order: it passes Access-Ajax=1 and the saved token as one map, plus
     * "data" holding the encoded JSON, e.g. order 123 gives {"orderNo":"123"}, sent as
     * %7B%22orderNo%22%3A%22123%22%7D. Only a failed check is shown, as a toast; network errors
     * are ignored.
     */
    private void orderQuery(String s) {
        HashMap<String, Object> account = new HashMap<>();
        account.put("Access-Ajax", 1);
        account.put("Access-Token", helper.getToken());
        HashMap<String, String> account1 = new HashMap<>();
        account1.put("orderNo", s);
        Gson gson1 = new Gson();
        String gg1 = gson1.toJson(account1);
        try {
            encode1 = URLEncoder.encode(gg1, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> code = new HashMap<>();
        code.put("data", encode1);
        HttpHelp.getInstance().create(RemoApi.class).orderInquire(account, code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(this,null) {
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
                    // org.json is named in full because the fastjson import takes the short name
                    // JSONObject.
                    org.json.JSONObject jsonObject = new org.json.JSONObject(string);
                    org.json.JSONObject meta = jsonObject.getJSONObject("meta");
                    if (!meta.getBoolean("success")) {
                        ToastUtil.showToast(WXPayEntryActivity.this, meta.getString("message"));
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
     * Same request as the one-argument overload, but after a successful check it uses result
     * ("true" or "false"), type1 and saved preferences to choose which screen to open.
     */
    private void orderQuery(String s, String type1, String result) {
        HashMap<String, Object> account = new HashMap<>();
        account.put("Access-Ajax", 1);
        account.put("Access-Token", helper.getToken());
        HashMap<String, String> account1 = new HashMap<>();
        account1.put("orderNo", s);
        Gson gson1 = new Gson();
        String gg1 = gson1.toJson(account1);
        try {
            encode1 = URLEncoder.encode(gg1, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> code = new HashMap<>();
        code.put("data", encode1);
        HttpHelp.getInstance().create(RemoApi.class).orderInquire(account, code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(this,null) {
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
                    org.json.JSONObject jsonObject = new org.json.JSONObject(string);
                    org.json.JSONObject meta = jsonObject.getJSONObject("meta");
                    if (meta.getBoolean("success")) {
                        if (result.equals("true")) {
                            // A null sms code opens nothing; "1" always opens BlanceActivity,
                            // whatever the order type.
                            if (helper.getSmsCode() != null) {
                                if (helper.getSmsCode().equals("1")) {
                                    Intent intent = new Intent(WXPayEntryActivity.this, BlanceActivity.class);
                                    startActivity(intent);
                                } else {
                                    // The four resource types open the repository order list for
                                    // that type.
                                    if (type1.equals("e_book") || type1.equals("course") || type1.equals("bookResources")|| type1.equals("LISTEN_BOOK")) {
                                        Intent intent = new Intent(WXPayEntryActivity.this, RepositoryOrderWebView.class);
                                        intent.putExtra("type", type1);
                                        startActivity(intent);
                                    } else if (type1.equals("activity")) {
                                        // Activity orders open only when a saved activity type
                                        // exists; otherwise nothing opens.
                                        if (!helper.getActivitype().isEmpty()) {
                                            Intent intent = new Intent(WXPayEntryActivity.this, ActivityOrderWebView.class);
                                            intent.putExtra("input", "1");
                                            intent.putExtra("type", helper.getActivitype());
                                            startActivity(intent);
                                        }
                                    } else {
                                        // Every other type opens the details page for the saved
                                        // order id.
                                        Intent intent = new Intent(WXPayEntryActivity.this, OrderParticularsWebView.class);
                                        intent.putExtra("orderId", helper.getOrderId());
                                        startActivity(intent);
                                    }
                                }
                            }
                        } else {
                            if (helper.getSmsCode() != null) {
                                // With result "false", only the details page can open, and only
                                // when the code is not "1" and the type is none of the five named
                                // types; for example, type "e_book" opens nothing.
                                if (!helper.getSmsCode().equals("1") && !type1.equals("e_book") && !type1.equals("course") && !type1.equals("bookResources")&& !type1.equals("LISTEN_BOOK") && !type1.equals("activity")) {
                                    Intent intent = new Intent(WXPayEntryActivity.this, OrderParticularsWebView.class);
                                    intent.putExtra("orderId", helper.getOrderId());
                                    startActivity(intent);
                                }
                            }
                        }
                    } else {
                        // A failed check shows the server's message and opens no screen, whatever
                        // the result.
                        ToastUtil.showToast(WXPayEntryActivity.this, meta.getString("message"));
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
