/*
 * Binds coupon rows in a RecyclerView and, when a usable coupon is tapped, asks the server where
 * that coupon can be spent and opens the matching screen. fillData picks the background, label,
 * colours and click handling from the coupon's status, then fills the amount area by coupon type.
 * Only rows with status NORMAL get a click listener, and that listener passes the coupon id to
 * goUseCoupon. goUseCoupon posts the id with the stored access token, and its subscriber routes
 * the reply to a login screen, to a page listing all eligible goods, or to a single item's web
 * view.
 */
package com.lorlelin.publishing.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.CodeLogingActivity;
import com.lorlelin.publishing.bean.CouponBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.utils.AppTools;
import com.lorlelin.publishing.webview.ActivityMessageWebView;
import com.lorlelin.publishing.webview.BookMessageWebView;
import com.lorlelin.publishing.webview.CourseMessageWebView;
import com.lorlelin.publishing.webview.WritingSurroundingWebView;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
我的优惠卷Adapter
 */
public class MyCouponAdapter extends RecyclerViewAdapter<CouponBean> {

    /**
     * Preferences store read for the access token. Inside fillData, the parameter also named
     * helper is the ViewHolderHelper and hides this field, so only goUseCoupon reads it.
     */
    private final PreferencesHelper helper;
    /**
     * Holds the URL-encoded request JSON of the latest goUseCoupon call; each call overwrites it
     * and reads it right after.
     */
    private String encode1;

    public MyCouponAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_my_coupon);
        // mContext is inherited from the base adapter and is read here after the super constructor
        // has run.
        helper = new PreferencesHelper(mContext);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int i, final CouponBean model) {
        RelativeLayout relativeLayout = helper.getView(R.id.ll);
        TextView tv = helper.getView(R.id.tv);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_zhekou = helper.getTextView(R.id.tv_zhekou);
        TextView tv_money_type = helper.getTextView(R.id.tv_money_type);
        View man = helper.getView(R.id.man);
        View ll_item = helper.getView(R.id.ll_item);
        TextView tv_store = helper.getTextView(R.id.tv_store);
        TextView tv_money = helper.getTextView(R.id.tv_money);
        TextView yang = helper.getTextView(R.id.yang);
        String status = model.getStatus();

        // getUseScope and getStatus must both be non-null because equals is called on them; any
        // scope other than ALL is shown as limited to specified goods.
        String useScope = model.getUseScope();
        if (useScope.equals("ALL")) {
            tv_store.setText("(全场通用)");
        }else{
            tv_store.setText("(指定商品)");
        }
        // Every status other than NORMAL gets the expired look and no click listener. Setting the
        // listener to null matters because row views are reused, and a recycled NORMAL row would
        // otherwise keep its old listener.
        if (status.equals("NORMAL")){
            ll_item.setBackgroundResource(R.mipmap.youxiao);
            tv.setText("去使用");
            tv.setTextColor(Color.parseColor("#ffffff"));
            tv_zhekou.setTextColor(Color.parseColor("#fff32c33"));
            tv_store.setTextColor(Color.parseColor("#fff32c33"));
            tv_money_type.setTextColor(Color.parseColor("#fff32c33"));
            tv_money.setTextColor(Color.parseColor("#fff32c33"));
            yang.setTextColor(Color.parseColor("#fff32c33"));
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goUseCoupon(""+model.getId());
                }
            });
        }else if (status.equals("UNAVAILABLE")){
            ll_item.setBackgroundResource(R.mipmap.shixiao);
            tv.setText("已过期");
            tv.setTextColor(Color.parseColor("#ffffff"));
            ll_item.setOnClickListener(null);
            tv_zhekou.setTextColor(Color.parseColor("#212A3D"));
            tv_store.setTextColor(Color.parseColor("#212A3D"));
            tv_money_type.setTextColor(Color.parseColor("#212A3D"));
            tv_money.setTextColor(Color.parseColor("#212A3D"));
            yang.setTextColor(Color.parseColor("#212A3D"));
        }else {
            ll_item.setBackgroundResource(R.mipmap.shixiao);
            ll_item.setOnClickListener(null);
            tv.setText("已过期");
            tv.setTextColor(Color.parseColor("#ffffff"));
            tv_zhekou.setTextColor(Color.parseColor("#212A3D"));
            tv_store.setTextColor(Color.parseColor("#212A3D"));
            tv_money_type.setTextColor(Color.parseColor("#212A3D"));
            tv_money.setTextColor(Color.parseColor("#212A3D"));
            yang.setTextColor(Color.parseColor("#212A3D"));
        }
        // Only DISCOUNT and CASH are handled. DISCOUNT hides the threshold text and the man view
        // and shows a discount figure; CASH does the reverse and also fills tv_money with the
        // reduced amount.
        switch (model.getType()){
            case "DISCOUNT":
                tv_money_type.setVisibility(View.GONE);
                man.setVisibility(View.GONE);
                tv_zhekou.setVisibility(View.VISIBLE);
                // The stored discount is divided by ten and printed with exactly one decimal, so
                // 85 becomes 8.5 and shows as "8.5折", and 90 shows as "9.0折".
                double a = Double.valueOf(model.getDiscount()) / 10;
                DecimalFormat df = new DecimalFormat("#####0.0");
                String format = df.format(a);
                tv_name.setText(model.getName());
                tv_zhekou.setText(format+"折");
                Calendar instance14 = Calendar.getInstance();
                // The end date is in epoch milliseconds and is formatted in the device's default
                // time zone as year.month.day, after the label meaning "valid until".
                instance14.setTimeInMillis(model.getEndDate());
                helper.setText(R.id.tv_time, "有效期至: " + new SimpleDateFormat("yyyy.MM.dd").format(instance14.getTime()));
                break;
            case "CASH":
                tv_money_type.setVisibility(View.VISIBLE);
                man.setVisibility(View.VISIBLE);
                tv_name.setText(model.getName());
                tv_zhekou.setVisibility(View.GONE);
                // The threshold text means "usable when spending at least" the full price; a full
                // price of 100 gives "满100可用".
                tv_money_type.setText("满"+model.getFullPrice()+"可用");
                Calendar instance1 = Calendar.getInstance();
                instance1.setTimeInMillis(model.getEndDate());
                helper.setText(R.id.tv_time, "有效期至: " + new SimpleDateFormat("yyyy.MM.dd").format(instance1.getTime()));
                helper.setText(R.id.tv_money, model.getReducePrice()+"");
                break;
        }

    }
    private void goUseCoupon(final String id) {
        // The first map carries Access-Ajax fixed at 1 and the stored Access-Token, which may be
        // empty at this point.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Access-Ajax",1);
        hashMap.put("Access-Token",helper.getToken());
        HashMap<String, String> hashMap2 = new HashMap<>();
        hashMap2.put("couponId",id);
        // The body is the JSON {"couponId": id}, URL-encoded as UTF-8 and sent under the single
        // key data; for id 42 this is the encoded form of {"couponId":"42"}.
        String requestData2 = new Gson().toJson(hashMap2);
        try {
            encode1 = URLEncoder.encode(requestData2, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("data",encode1);
        // The request runs on an IO thread and the callbacks arrive on the Android main thread, so
        // onNext can start activities and show toasts directly.
        HttpHelp.getInstance().create(RemoApi.class)
                .goUseCoupon(hashMap,data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body once. A read failure lands in the
                            // outer IOException catch, which only prints it, so nothing is shown.
                            String jsonData = responseBody.string();
                            try {
                                JSONObject jsonObject = new JSONObject(jsonData);
                                // The reply must hold a meta object with a boolean success; when
                                // success is false, meta.message is shown as a toast. A missing
                                // key throws JSONException, which is printed and ends the
                                // handling.
                                JSONObject meta = jsonObject.getJSONObject("meta");
                                boolean success = meta.getBoolean("success");
                                if (success==true){
                                    JSONObject data2 = jsonObject.getJSONObject("data");
                                    // isAll true, or a list with more than one entry, both open
                                    // the page listing all goods for this coupon, with the id as
                                    // the couponId query parameter. That page opens only with a
                                    // non-empty stored token; otherwise the login activity starts.
                                    boolean isAll = data2.getBoolean("isAll");
                                    if (isAll==true){
                                        if (helper.getToken().equals("")){
                                            Intent intent2 = new Intent(mContext,CodeLogingActivity.class);
                                            mContext.startActivity(intent2);
                                        }else {
                                            try {
                                                // Any exception from opening the page is printed,
                                                // and no screen opens.
                                                AppTools.reqPermissionOpenUniPage("pages/pick-books/coupon/all?couponId="+id , mContext);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }else {
                                        JSONArray list = data2.getJSONArray("list");
                                        if (list.length()>1){
                                            if (helper.getToken().equals("")){
                                                Intent intent2 = new Intent(mContext,CodeLogingActivity.class);
                                                mContext.startActivity(intent2);
                                            }else {
                                                try {
                                                    AppTools.reqPermissionOpenUniPage("pages/pick-books/coupon/all?couponId="+id , mContext);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }else {
                                            // With at most one entry, the first item is read. An
                                            // empty list makes getJSONObject(0) throw
                                            // JSONException, so nothing opens. The single-item
                                            // screens open without a token check.
                                            JSONObject listObj = list.getJSONObject(0);
                                            String type = listObj.getString("type");
                                            String typeId = listObj.getString("typeId");
                                            // book and e_book both open the book web view with
                                            // typeId as id, and rim opens its screen with no id;
                                            // any other type opens nothing. For example,
                                            // {"type":"course","typeId":"7"} starts
                                            // CourseMessageWebView with id "7".
                                            switch (type){
                                                case "book":
                                                    Intent intent4 = new Intent(mContext, BookMessageWebView.class);
                                                    intent4.putExtra("id", typeId);
                                                    mContext.startActivity(intent4);
                                                    break;
                                                case "rim":
                                                    Intent intent3 = new Intent(mContext, WritingSurroundingWebView.class);
                                                    mContext.startActivity(intent3);
                                                    break;
                                                case "course":
                                                    Intent intent = new Intent(mContext, CourseMessageWebView.class);
                                                    intent.putExtra("id", typeId);
                                                    mContext.startActivity(intent);
                                                    break;
                                                case "e_book":
                                                    Intent intent2 = new Intent(mContext, BookMessageWebView.class);
                                                    intent2.putExtra("id", typeId);
                                                    mContext.startActivity(intent2);
                                                    break;
                                                case "activity":
                                                    Intent intent1 = new Intent(mContext, ActivityMessageWebView.class);
                                                    intent1.putExtra("id", typeId);
                                                    mContext.startActivity(intent1);

                                                    break;
                                            }
                                        }
                                    }
                                }else {
                                    ToastUtil.showToast(mContext, meta.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
