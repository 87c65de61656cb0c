/*
 * Runs a balance top-up screen. On load it fetches the shop's first goods entry and first size to
 * learn the goods id, size id and unit price. The user then picks a payment method in a bottom
 * dialog and enters an amount. Recharge validates the amount and posts an order whose unit count
 * comes from that price, and the reply drives either a WeChat pay request or an Alipay payment on
 * a worker thread. The Alipay result comes back through a main-thread Handler, which queries the
 * order and closes the screen when the query succeeds. The label text of tvBank is the only record
 * of the chosen method.
 */
package com.lorlelin.publishing.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.PayBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.pay.PayResult;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Handles clicks on the close button, the payment-method row and the recharge button, routing all
 * three through onClick by view id.
 */
public class BlanceRechargeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_close)
    RelativeLayout ivClose;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.ll_bank_type)
    RelativeLayout llBankType;
    @BindView(R.id.et_recharge)
    EditText etRecharge;
    @BindView(R.id.bt_recharge)
    Button btRecharge;
    private PreferencesHelper helper;
    private java.lang.String id;
    private long orgId;
    private String goodsSizeId;
    /**
     * Unit price of the goods size, filled by getShopMessage; getOrderMessage divides the entered
     * amount by it, so it must be loaded before an order is placed.
     */
    private double price;
    private Dialog dialog;//对话框
    private View inflate;
    private TextView tvSave;
    private TextView tvClose;
    /**
     * URL-encoded request body built in orderQuery.
     */
    private String encode1;
    /**
     * Order number of the current Alipay order, set from the order reply and used by the Handler's
     * status query.
     */
    private String orderNo;
    /**
     * Signed order string from the server that payV2 needs; it is kept in a field so the worker
     * Runnable can read it.
     */
    private String orderInfo;
    /**
     * Tag for messages that carry an Alipay result to mHandler.
     */
    private  static final int SDK_PAY_FLAG = 1;



    /**
     * Created with no explicit Looper while the activity is constructed on the main thread, so
     * handleMessage runs on the UI thread and can show toasts after the worker thread posts the
     * payV2 result.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map that payV2 returned; PayResult reads the status, result
                    // and memo out of it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Both outcomes query the server, because the order status there decides
                        // whether the screen closes: orderQuery finishes the activity only when
                        // the server reports success.
                        orderQuery(orderNo);
                        ToastUtil.showToast(context, "支付成功");
                    } else {
                        orderQuery(orderNo);
                        ToastUtil.showToast(context, "支付失败");
                        Log.e("AliPay----Error",payResult.getMemo() + "," + payResult.getResult() + "," + payResult.getResultStatus());
                    }
                    break;
                }

                default:
                    break;
            }
        }

        ;
    };
    @Override
    public int getContentView() {
        return R.layout.activity_blance_recharge;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        hideTitleBar();
        // setListener dereferences the bound views, so it works only after this bind has run.
        ButterKnife.bind(this);
        // Holds the token and user id that each request below reads.
        helper = new PreferencesHelper(this);
    }


    @Override
    public void setListener() {
        ivClose.setOnClickListener(this);
        llBankType.setOnClickListener(this);
        btRecharge.setOnClickListener(this);
    }

    @Override
    public void getData() {
        getShopMessage();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }
    /**
     * Loads the product that a top-up buys. Only the first goods entry and its first size are
     * read, giving id, orgId, goodsSizeId and price. If meta.success is false, those fields keep
     * their defaults (null or zero) and the server message is shown.
     */
    private void getShopMessage() {
        HashMap<String, Object> map = new HashMap<>();
        // The same two-entry map of Access-Ajax and the stored token is passed with each request
        // in this class.
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());
        HttpHelp.getInstance().create(RemoApi.class)
                .getShopMessage(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context,null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            JSONObject object = new JSONObject(s);
                            JSONObject meta = object.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success){
                                JSONObject data = object.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");
                                JSONObject jsonObject = list.getJSONObject(0);
                                JSONArray goodsSizeList = jsonObject.getJSONArray("goodsSizeList");
                                JSONObject jsonObject1 = goodsSizeList.getJSONObject(0);
                                goodsSizeId = jsonObject1.getString("id");
                                price = jsonObject1.getDouble("price");
                                id = jsonObject.getString("id");
                                orgId = jsonObject.getLong("orgId");
                            }else {
                                String message = meta.getString("message");
                                ToastUtil.showToast(context,message);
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
     * Places an order for money, which onClick has already rounded to two decimals, paid via
     * iPayType. It relies on getShopMessage having set price, id and goodsSizeId. The body is
     * nested maps that Gson serializes into one JSON string, sent under the key data.
     */
    private void getOrderMessage(String iPayType,String money) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());
        HashMap<String, Object> orderInfo = new HashMap<>();
        // Gson skips null map values by default, so addressId is left out of the JSON.
        orderInfo.put("addressId", null);
        orderInfo.put("orderEntry", "ANDROID");
        orderInfo.put("payChannelType", iPayType);//支付方式
        orderInfo.put("realityPrice", money);//实际支付金额
        orderInfo.put("remark", "充值");
        orderInfo.put("userId", helper.getUsetId());
        double v = Double.parseDouble(money);
        HashMap<String, Object> orderInfoDetailMap = new HashMap<>();
        // buyNum is the number of units at the goods price, for example 50.0 / 1.0 = 50.
        // The double quotient can fall just short of a whole number (33.3 / 0.01 = 3329.99…), so it
        // is rounded to the nearest unit.
        BigDecimal bigDecimal = BigDecimal.valueOf(v / price);
        orderInfoDetailMap.put("buyNum", bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
        orderInfoDetailMap.put("goodsId",id);
        orderInfoDetailMap.put("goodsSizeId", goodsSizeId);
        orderInfoDetailMap.put("remark", "充值");
        String s4 = new Gson().toJson(orderInfoDetailMap);
        String s1 = new Gson().toJson(orderInfo);
        ArrayList<HashMap<String, Object>> hashMaps = new ArrayList<>();
        // The order detail goes in as a one-item list, since this screen buys a single goods size.
        hashMaps.add(orderInfoDetailMap);
        HashMap<String, Object> data = new HashMap<>();
        data.put("couponReceiveId", "");
        data.put("isUseBookCurrency", false);
        data.put("isUseCoupon", false);
        data.put("orderInfo", orderInfo);
        data.put("orderInfoDetailList", hashMaps);
        data.put("useBookCurrencyNum", 0);
        // For example, amount 50.0 with price 1.0 yields an orderInfoDetailList entry with buyNum
        // 50 inside this string; unlike in orderQuery, the string is not URL-encoded here.
        String s = new Gson().toJson(data);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("data", s);
        Log.e("map", s);
        HttpHelp.getInstance().create(RemoApi.class)
                .getOrderMessage(map, hashMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context,null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s5 = responseBody.string();
                            JSONObject object = new JSONObject(s5);
                            JSONObject meta = object.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success){
                                JSONObject data1 = object.getJSONObject("data");
                                // The method is read again from the tvBank label when the reply
                                // arrives, not from iPayType.
                                if (tvBank.getText().equals("微信支付")) {
                                    helper.saveSmsCode("1");
                                    JSONObject payInfo = data1.getJSONObject("payInfo");
                                    String orderNo = data1.getString("orderNo");
                                    // The WeChat order number goes to preferences rather than to
                                    // the orderNo field, so mHandler's status query is reached
                                    // only by the Alipay path.
                                    helper.saveWXOrderinfo(orderNo);
                                    helper.saveUniType(null);
                                    PayBean bean = new Gson().fromJson(payInfo.toString(), PayBean.class);
                                    // The app id from the server's payInfo registers the app with
                                    // the WeChat SDK before sendReq; no handler in this class
                                    // receives the result of this request.
                                    IWXAPI api = WXAPIFactory.createWXAPI(context, bean.getAppid(), false);
                                    api.registerApp(bean.getAppid());
                                    PayReq request = new PayReq();
                                    request.appId = bean.getAppid();
                                    request.partnerId = bean.getPartnerid();
                                    request.prepayId = bean.getPrepayid();
                                    request.nonceStr = bean.getNoncestr();
                                    request.timeStamp = bean.getTimestamp();
                                    // The WeChat SDK expects this fixed package value rather than
                                    // one taken from payInfo.
                                    request.packageValue = "Sign=WXPay";
                                    request.sign = bean.getPaySign();
                                    api.sendReq(request);
                                }else if (tvBank.getText().equals("支付宝支付")){
                                    // The name is qualified because, inside this method, plain
                                    // orderInfo would mean the local HashMap built above; the
                                    // field holds the server's signed body string.
                                    BlanceRechargeActivity.this.orderInfo = data1.getString("body");
                                    // No local orderNo is in scope in this branch, so this sets
                                    // the field that the Handler later queries.
                                    orderNo = data1.getString("orderNo");
                                    Runnable payRunnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            // payV2 blocks until the Alipay flow ends and returns
                                            // its result map, which is why it runs off the main
                                            // thread and hands the map to mHandler.
                                            PayTask alipay = new PayTask(BlanceRechargeActivity.this);
                                            Map<String, String> result = alipay.payV2(BlanceRechargeActivity.this.orderInfo, true);
                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };

                                    // 在子线程中发起支付
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                }else {
                                    ToastUtil.showToast(context, "请选择支付方式");
                                }
                            }else {
                                String message = meta.getString("message");
                                ToastUtil.showToast(context,message);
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
            case R.id.iv_close:
                finish();
                break;
            case R.id.ll_bank_type:
                show();
                break;
            // Checks run in order: non-empty, at most 10000, at least 0.01, then a chosen method;
            // each failure shows a toast and stops.
            case R.id.bt_recharge:
                if (etRecharge.getText().length() != 0) {
                    if (Double.valueOf(etRecharge.getText().toString())<=10000) {
                        if (Double.valueOf(etRecharge.getText().toString())>=0.01) {
                            if (tvBank.getText().equals("微信支付")){
                                // The amount is rounded half-up to two decimals and turned back
                                // into a double string, so 50.126 becomes "50.13" and 100 becomes
                                // "100.0".
                                getOrderMessage("WX_PAY",String.valueOf(new BigDecimal(Double.valueOf(etRecharge.getText().toString())).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()));
                            }else if (tvBank.getText().equals("支付宝支付")){
                                getOrderMessage("ALI_PAY",String.valueOf(new BigDecimal(Double.valueOf(etRecharge.getText().toString())).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()));
                            }else {
                                ToastUtil.showToast(context, "请选择支付方式");
                            }
                        }else {
                            ToastUtil.showToast(context, "最小额度位0.01");
                        }
                    }else {
                        ToastUtil.showToast(context, "最大额度位10000.00");
                    }
                }else {
                    ToastUtil.showToast(context, "金额不能为空");
                }
                break;
        }
    }

    /**
     * Builds a new bottom sheet on each call. Picking an option writes its label into tvBank,
     * which onClick and the order reply compare against, and dismisses the sheet.
     */
    private void show() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyles);
        dialog.setCancelable(true);//可以用“返回键”取消
        dialog.setCanceledOnTouchOutside(true);//点击外部可取消
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_recharge, null);//窗体布局
        //初始化控件
        RelativeLayout wxPay = (RelativeLayout) inflate.findViewById(R.id.ll_wxPay);//微信支付
        RelativeLayout aliPay = (RelativeLayout) inflate.findViewById(R.id.ll_alipay);//支付宝支付
        RelativeLayout llClose = (RelativeLayout) inflate.findViewById(R.id.ll_close);
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        wxPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                tvBank.setText("微信支付");
                dialog.dismiss();
            }
        });
        aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvBank.setText("支付宝支付");
                dialog.dismiss();
            }
        });
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //将布局设置给Dialog
        dialog.setContentView(inflate);//将布局设置给Dialog
        dialog.setCanceledOnTouchOutside(true);//点击外部可取消
        Window dialogWindow = dialog.getWindow();//获取Dialog所在的窗体
        dialogWindow.setGravity(Gravity.BOTTOM);//设置Dialog从窗体底部弹出
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();//获取窗口属性
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置窗口宽度为充满
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置窗口高度为包裹内容
        dialogWindow.setAttributes(lp);
        dialog.show();//显示对话框

    }
    /**
     * Asks the server for the status of the given order number, and is called from mHandler after
     * an Alipay result. The JSON {"orderNo":"A1"} is URL-encoded as UTF-8 to
     * %7B%22orderNo%22%3A%22A1%22%7D and sent under the key data.
     */
    private void orderQuery(String number) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());
        HashMap<String, Object> orderInfo = new HashMap<>();
        orderInfo.put("orderNo", number);
        String s = new Gson().toJson(orderInfo);
        try {
            encode1 = URLEncoder.encode(s,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("data",encode1);
        HttpHelp.getInstance().create(RemoApi.class)
                .orderInquire(map,map1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context,null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s1 = responseBody.string();
                            JSONObject jsonObject = new JSONObject(s1);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success){
                                // A successful query ends the top-up screen; on failure the screen
                                // stays open and shows the server message.
                                finish();
                            }else {
                                String message = meta.getString("message");
                                ToastUtil.showToast(context,message);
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
