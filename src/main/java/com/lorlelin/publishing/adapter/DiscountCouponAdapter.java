/*
 * Renders coupon rows in a RecyclerView and lets a logged-in user claim a coupon, then reloads the
 * list from the server. fillData picks a row state from the bean's counters (sold out, still
 * claimable, or claimed up to the per-user cap) and sets touch and click listeners to match. A
 * click either sends a user with no stored token to RegisterActivity or calls getCoupon. getCoupon
 * posts the claim and, on success, calls getCouponList(1), which rebuilds the bean list from the
 * JSON response and replaces the adapter's data. Both requests read the access token from the
 * shared PreferencesHelper field, and an unauthenticated-session error blanks that token so later
 * clicks route to the login screen.
 */
package com.lorlelin.publishing.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.LogingActivity;
import com.lorlelin.publishing.activity.RegisterActivity;
import com.lorlelin.publishing.bean.Bean;
import com.lorlelin.publishing.bean.DiscountCouponBean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.http.RemoApi;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 优惠券适配器
 */
public class DiscountCouponAdapter extends RecyclerViewAdapter<DiscountCouponBean> {
    /**
     * Preference store for the access token and user data. It is read before every request and
     * claim click, and blanked in getCoupon's error path. Inside fillData it is reached as
     * DiscountCouponAdapter.this.helper, because fillData's ViewHolderHelper parameter has the
     * same name and would hide it.
     */
    private final PreferencesHelper helper;
    /**
     * Holds the beans parsed by the latest getCouponList call. It is replaced with a new empty
     * list at the start of each call, filled by the response handler, then passed to addMoreData.
     */
    ArrayList<DiscountCouponBean> discountCouponBeans;
    /**
     * URL-encoded request payload from the latest getCouponList call. If encoding throws, it keeps
     * its previous value.
     */
    String encode;

    /**
     * Binds each row to the item_coupons layout and builds the preference store from the base
     * adapter's mContext.
     */
    public DiscountCouponAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_coupons);
        helper = new PreferencesHelper(mContext);
    }

    /**
     * Called for each row as it is bound. Because rows are recycled, each state branch below sets
     * the background, visibility, text colors and listeners again rather than relying on the
     * layout's defaults. The claim state is chosen first from the counters, then the amount texts
     * from the coupon type.
     */
    @Override
    protected void fillData(ViewHolderHelper helper, int position, final DiscountCouponBean model) {
        TextView tvMoneyType = helper.getTextView(R.id.tv_money_type);
        helper.getView(R.id.money);
        TextView tvZhekou = helper.getTextView(R.id.tv_zhekou);
        TextView tvName = helper.getTextView(R.id.tv_name);
        TextView tvTime = helper.getTextView(R.id.tv_time);
        TextView tvMoney = helper.getTextView(R.id.tv_money);
        TextView tvLingqu = helper.getTextView(R.id.tv);
        TextView tvStore = helper.getTextView(R.id.tv_store);
        View llItem = helper.getView(R.id.ll_item);
        View man = helper.getView(R.id.man);
        TextView yang = helper.getTextView(R.id.yang);
        View liji = helper.getView(R.id.liji);
        // Default press feedback, installed on every bind. The sold-out and already-claimed
        // branches remove it, the limited-claimable branch replaces it, and the unlimited branch
        // keeps it. Returning false leaves the event unconsumed, so the click listener still
        // fires.
        llItem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        llItem.setBackgroundResource(R.mipmap.selete_youxiao);
                        break;
                    case MotionEvent.ACTION_UP:
                        llItem.setBackgroundResource(R.mipmap.youxiao);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        llItem.setBackgroundResource(R.mipmap.youxiao);
                        break;
                }
                return false;
            }

        });
        // useScope "ALL" marks a store-wide coupon, and any other value is shown as limited to
        // specific goods. A null useScope throws here, because equals is called on it.
        if (model.getUseScope().equals("ALL")) {
            tvStore.setText("(全场通用)");
        } else {
            tvStore.setText("(指定商品)");
        }
        int limitNum = model.getLimitNum();//限制领取数量
        int getNum = model.getGetNum();//用户领取次数
        // Sold out means the claimed count across all users equals the total issued. This check
        // comes before the per-user limit, so a sold-out coupon is greyed out even if this user
        // could still claim it. Both listeners are cleared so the recycled row cannot start a
        // claim.
        if(model.getGotNum()==model.getTotalNum()){
            llItem.setOnTouchListener(null);
            llItem.setOnClickListener(null);
            llItem.setBackgroundResource(R.mipmap.shixiao);
            tvLingqu.setText("已抢光");
            tvLingqu.setVisibility(View.VISIBLE);
            liji.setVisibility(View.GONE);
            tvLingqu.setVisibility(View.VISIBLE);
            tvLingqu.setTextColor(Color.parseColor("#ffffff"));
            yang.setTextColor(Color.parseColor("#212A3D"));
            tvMoney.setTextColor(Color.parseColor("#212A3D"));
            tvMoneyType.setTextColor(Color.parseColor("#212A3D"));
            tvStore.setTextColor(Color.parseColor("#212A3D"));
            tvZhekou.setTextColor(Color.parseColor("#212A3D"));
        }else {
            // With a per-user limit, the row stays claimable while getNum is below limitNum. For
            // example, with a limit of 2, one claim leaves it claimable and two claims show 已领取.
            if (model.isLimitNum()) {
                if (getNum < limitNum) {
                    llItem.setBackgroundResource(R.mipmap.youxiao);
                    liji.setVisibility(View.VISIBLE);
                    tvLingqu.setVisibility(View.GONE);
                    tvLingqu.setTextColor(Color.parseColor("#ffffff"));
                    yang.setTextColor(Color.parseColor("#F32C33"));
                    tvMoney.setTextColor(Color.parseColor("#F32C33"));
                    tvMoneyType.setTextColor(Color.parseColor("#F32C33"));
                    tvStore.setTextColor(Color.parseColor("#F32C33"));
                    tvZhekou.setTextColor(Color.parseColor("#F32C33"));
                    // Unlike the default listener this one has no ACTION_MOVE case, so the pressed
                    // background stays until the finger lifts or the touch is cancelled.
                    llItem.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            int action = event.getAction();
                            switch (action) {
                                case MotionEvent.ACTION_DOWN:
                                    llItem.setBackgroundResource(R.mipmap.selete_youxiao);
                                    break;
                                case MotionEvent.ACTION_UP:
                                case MotionEvent.ACTION_CANCEL:
                                    llItem.setBackgroundResource(R.mipmap.youxiao);
                                    break;
                            }
                            return false;
                        }
                    });
                    llItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //领取优惠券
                            if (DiscountCouponAdapter.this.helper.getToken().equals("")) {
                                Intent intent = new Intent(mContext, RegisterActivity.class);
                                intent.putExtra("type", "login");
                                mContext.startActivity(intent);
                            } else {
                                // model is final so the anonymous listener can capture it. The id
                                // sent is that of the coupon bound in this pass.
                                getCoupon(model.getId());
                            }
                        }
                    });
                } else if (getNum == limitNum) {
                    //已领取
                    llItem.setOnTouchListener(null);
                    // The user has claimed up to the cap. Both listeners are dropped and the same
                    // grey styling as the sold-out case is applied, with a different label.
                    llItem.setOnClickListener(null);
                    llItem.setBackgroundResource(R.mipmap.shixiao);
                    tvLingqu.setVisibility(View.VISIBLE);
                    tvLingqu.setText("已领取");
                    liji.setVisibility(View.GONE);
                    tvLingqu.setVisibility(View.VISIBLE);
                    tvLingqu.setTextColor(Color.parseColor("#ffffff"));
                    yang.setTextColor(Color.parseColor("#212A3D"));
                    tvMoney.setTextColor(Color.parseColor("#212A3D"));
                    tvMoneyType.setTextColor(Color.parseColor("#212A3D"));
                    tvStore.setTextColor(Color.parseColor("#212A3D"));
                    tvZhekou.setTextColor(Color.parseColor("#212A3D"));
                }
            } else {
                // With no per-user limit, the row is claimable whenever it is not sold out. The
                // default touch listener set above stays in place, so only the click listener is
                // added.
                llItem.setBackgroundResource(R.mipmap.youxiao);
                liji.setVisibility(View.VISIBLE);
                tvLingqu.setVisibility(View.GONE);
                tvLingqu.setTextColor(Color.parseColor("#ffffff"));
                yang.setTextColor(Color.parseColor("#F32C33"));
                tvMoney.setTextColor(Color.parseColor("#F32C33"));
                tvMoneyType.setTextColor(Color.parseColor("#F32C33"));
                tvStore.setTextColor(Color.parseColor("#F32C33"));
                tvZhekou.setTextColor(Color.parseColor("#F32C33"));
                llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //领取优惠券
                        if (DiscountCouponAdapter.this.helper.getToken().equals("")) {
                            Intent intent = new Intent(mContext, RegisterActivity.class);
                            intent.putExtra("type", "login");
                            mContext.startActivity(intent);
                        } else {
                            getCoupon(model.getId());
                        }
                    }
                });
            }
        }
        // Only DISCOUNT and CASH are handled. Any other type leaves the name, amount and date
        // views as the recycled row had them, and a null type throws in the string switch.
        String type = model.getType();
        switch (type) {
            case "DISCOUNT":
                // An updateDate of 0 is the marker getCouponList stores when the server sends no
                // endDate, so the expiry line is hidden.
                if (model.getUpdateDate() == 0) {
                    tvTime.setVisibility(View.GONE);
                    String discount = model.getDiscount();
                    String name = model.getName();
                    tvZhekou.setVisibility(View.VISIBLE);
                    man.setVisibility(View.GONE);
                    tvName.setText(name);
                    tvZhekou.setVisibility(View.VISIBLE);
                    // The discount string is parsed, divided by 10 and shown with one decimal:
                    // "85" gives 8.5 and 8.5折. A non-numeric string throws NumberFormatException.
                    Double disCount1 = Double.valueOf(discount);
                    disCount1 = disCount1 / 10;
                    final DecimalFormat df = new DecimalFormat("#####0.0");
                    tvZhekou.setText(df.format(disCount1) + "折");

                } else {
                    tvTime.setVisibility(View.VISIBLE);
                    String discount = model.getDiscount();
                    String name = model.getName();
                    long updateDate = model.getUpdateDate();
                    tvZhekou.setVisibility(View.VISIBLE);
                    man.setVisibility(View.GONE);
                    // updateDate is epoch milliseconds. It is formatted as yyyy.MM.dd in the
                    // device's default time zone and prefixed with 有效期至.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(updateDate);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
                    String date = formatter.format(calendar.getTime());
                    tvTime.setText("有效期至: " + date);
                    tvName.setText(name);
                    tvZhekou.setVisibility(View.VISIBLE);
                    Double disCount1 = Double.valueOf(discount);
                    disCount1 = disCount1 / 10;
                    final DecimalFormat df = new DecimalFormat("#####0.0");
                    tvZhekou.setText(df.format(disCount1) + "折");

                }

                break;
            case "CASH":
                // Uses the same expiry marker as the discount branch. Here the man view and the
                // amount texts are shown instead of the discount text.
                if (model.getUpdateDate() == 0) {
                    tvTime.setVisibility(View.GONE);
                    tvZhekou.setVisibility(View.GONE);
                    man.setVisibility(View.VISIBLE);
                    String name = model.getName();
                    model.getFullPrice();
                    model.getReducePrice();
                    // Cash coupons show the reduction as the large amount and the spending
                    // threshold as the condition, both with two decimals. For example, fullPrice
                    // "100" and reducePrice "10" give 10.00 and 满100.00可用.
                    Double fullPrice1 = Double.valueOf(model.getFullPrice());
                    Double reducePrice1 = Double.valueOf(model.getReducePrice());
                    final DecimalFormat df = new DecimalFormat("#####0.00");
                    tvName.setText(name);
                    tvMoney.setText(df.format(reducePrice1) + "");
                    tvMoneyType.setText("满" + df.format(fullPrice1) + "可用");
                } else {
                    tvTime.setVisibility(View.VISIBLE);
                    tvZhekou.setVisibility(View.GONE);
                    man.setVisibility(View.VISIBLE);
                    long updateDate = model.getUpdateDate();
                    String name = model.getName();
                    model.getFullPrice();
                    model.getReducePrice();
                    Double fullPrice1 = Double.valueOf(model.getFullPrice());
                    Double reducePrice1 = Double.valueOf(model.getReducePrice());
                    final DecimalFormat df = new DecimalFormat("#####0.00");
                    tvName.setText(name);
                    tvMoney.setText(df.format(reducePrice1) + "");
                    tvMoneyType.setText("满" + df.format(fullPrice1) + "可用");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(updateDate);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
                    String date = formatter.format(calendar.getTime());
                    tvTime.setText("有效期至: " + date);

                }

                break;
        }
    }

    /**
     * Claims one coupon by id, sending Access-Ajax 1 and the stored token as headers.
     * subscribeOn(io) runs the network call off the main thread, and observeOn(mainThread) brings
     * the callbacks back to it, where the toasts and adapter updates run.
     */
    private void getCoupon(String id) {
        HashMap<String, Object> header = new HashMap<>();
        header.put("Access-Ajax", 1);
        header.put("Access-Token", helper.getToken());
        Observable<ResponseBody> bean = HttpHelp.getInstance().create(RemoApi.class).getCoupon(header,id);
        bean.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP errors are examined, and other failures end here silently. The
                        // error body is parsed as ErrorsBean, and any exception while reading it
                        // or a null meta falls into the catch below.
                        if (e instanceof HttpException) {     //HTTP错误
                            HttpException httpException = (HttpException) e;
                            try {
                                String s = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + s);
                                Gson gson = new Gson();
                                ErrorsBean errorsBean = gson.fromJson(s, ErrorsBean.class);
                                if (errorsBean != null) {
                                    // This exact message means the session is no longer valid. The
                                    // user is sent to the login screen and the token, user info
                                    // and user id are blanked, so the next claim click goes to
                                    // RegisterActivity instead of calling getCoupon.
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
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
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read once as a string, and meta.success decides the
                            // outcome. A malformed body is only logged.
                            String s = responseBody.string();
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                ToastUtil.showToast(mContext,"领取成功");
                                // A successful claim changes getNum and gotNum on the server, so
                                // page 1 is refetched to redraw the rows in their new state.
                                getCouponList(1);
                            }else {
                                String message = meta.getString("message");
                               ToastUtil.showToast(mContext,message);
                               // When the server refuses, its message is shown and the rows are
                               // rebound from the current data.
                               notifyDataSetChanged();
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
     *
     *获取优惠券列表的接口
     */
    private void getCouponList(int pn) {
        // Starts a fresh bean list so a reload never mixes with earlier results. The adapter
        // itself is cleared only after the response parses.
        discountCouponBeans = new ArrayList<>();
        HashMap<String, Object> header = new HashMap<>();
        header.put("Access-Ajax", 1);
        header.put("Access-Token", helper.getToken());
        // The payload shape is {"limit": "<LimitBean JSON>", "sort": "<SortBean array JSON>"}.
        // Each inner part is serialized first, so it is nested as a JSON string rather than an
        // object. The request sorts by createDate descending, with page size 10 and page pn.
        HashMap<String, Object> stringMap = new HashMap<>();
        ArrayList<Bean.SortBean> sortBeans = new ArrayList<>();
        Bean.SortBean sortBean = new Bean.SortBean();
        sortBean.setDir("desc");
        sortBean.setKey("createDate");
        sortBeans.add(sortBean);
        Bean.LimitBean limitBean = new Bean.LimitBean();
        limitBean.setPn(pn);
        limitBean.setPs(10);
        String toJson = new Gson().toJson(sortBeans);
        String toJson1 = new Gson().toJson(limitBean);
        stringMap.put("limit", toJson1);
        stringMap.put("sort", toJson);
        String strdata = new Gson().toJson(stringMap);
        // The whole payload is URL-encoded as UTF-8 and sent as the single "data" parameter.
        try {
            encode = URLEncoder.encode(strdata, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HashMap<String,String> data = new HashMap<>();
        data.put("data",encode);
        Observable<ResponseBody> bean = HttpHelp.getInstance().create(RemoApi.class).getCouponList(header,data);
        bean.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onCompleted() {

                    }

                    // Request failures are dropped here, leaving the current rows on screen.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");
                                // Every item must carry all the keys read below. A missing key or
                                // wrong type throws JSONException, which skips clear() further
                                // down, so the adapter keeps its old rows.
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject jsonObject1 = list.getJSONObject(i);
                                    String name = jsonObject1.getString("name");
                                    int totalNum = jsonObject1.getInt("totalNum");
                                    long createDate = jsonObject1.getLong("createDate");
                                    // A null endDate is stored as updateDate 0, which fillData
                                    // reads as no expiry date. Otherwise endDate is stored as
                                    // updateDate, and both branches copy the same other fields.
                                    boolean aNull = jsonObject1.isNull("endDate");
                                    if (aNull) {
                                        String fullPrice = jsonObject1.getString("fullPrice");
                                        String reducePrice = jsonObject1.getString("reducePrice");
                                        String type = jsonObject1.getString("type");
                                        String discount = jsonObject1.getString("discount");
                                        String id = jsonObject1.getString("id");
                                        int getNum = jsonObject1.getInt("getNum");
                                        int gotNum = jsonObject1.getInt("gotNum");
                                        boolean limitNum = jsonObject1.getBoolean("isLimitNum");
                                        int limitNum1 = jsonObject1.getInt("limitNum");
                                        String useScope = jsonObject1.getString("useScope");
                                        DiscountCouponBean discountCouponBean = new DiscountCouponBean();
                                        discountCouponBean.setCreateDate(createDate);
                                        discountCouponBean.setUpdateDate(0);
                                        discountCouponBean.setGotNum(gotNum);
                                        discountCouponBean.setUseScope(useScope);
                                        discountCouponBean.setName(name);
                                        discountCouponBean.setLimitNum(limitNum);
                                        discountCouponBean.setTotalNum(totalNum);
                                        discountCouponBean.setGetNum(getNum);
                                        discountCouponBean.setLimitNum(limitNum1);
                                        discountCouponBean.setFullPrice(fullPrice);
                                        discountCouponBean.setReducePrice(reducePrice);
                                        discountCouponBean.setType(type);
                                        discountCouponBean.setDiscount(discount);
                                        discountCouponBean.setId(id);
                                        discountCouponBeans.add(discountCouponBean);
                                    } else {
                                        long endDate = jsonObject1.getLong("endDate");
                                        String fullPrice = jsonObject1.getString("fullPrice");
                                        String reducePrice = jsonObject1.getString("reducePrice");
                                        String type = jsonObject1.getString("type");
                                        String discount = jsonObject1.getString("discount");
                                        String id = jsonObject1.getString("id");
                                        int getNum = jsonObject1.getInt("getNum");
                                        int gotNum = jsonObject1.getInt("gotNum");
                                        boolean limitNum = jsonObject1.getBoolean("isLimitNum");
                                        int limitNum1 = jsonObject1.getInt("limitNum");
                                        String useScope = jsonObject1.getString("useScope");
                                        DiscountCouponBean discountCouponBean1 = new DiscountCouponBean();
                                        discountCouponBean1.setCreateDate(createDate);
                                        discountCouponBean1.setUpdateDate(endDate);
                                        discountCouponBean1.setUseScope(useScope);
                                        discountCouponBean1.setName(name);
                                        discountCouponBean1.setGotNum(gotNum);
                                        discountCouponBean1.setLimitNum(limitNum);
                                        discountCouponBean1.setTotalNum(totalNum);
                                        discountCouponBean1.setGetNum(getNum);
                                        discountCouponBean1.setLimitNum(limitNum1);
                                        discountCouponBean1.setFullPrice(fullPrice);
                                        discountCouponBean1.setReducePrice(reducePrice);
                                        discountCouponBean1.setType(type);
                                        discountCouponBean1.setDiscount(discount);
                                        discountCouponBean1.setId(id);
                                        discountCouponBeans.add(discountCouponBean1);
                                    }
                                }
                                // Rows are replaced only after the whole list has parsed: clear,
                                // append the new beans, then redraw.
                                clear();
                                addMoreData(discountCouponBeans);
                                notifyDataSetChanged();
                            } else {
                                // A response with success false shows the server's message and
                                // leaves the rows unchanged.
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
