/*
 * Binds goods records to list rows showing image, name, synopsis and price, striking through the
 * line price when the selling price is lower. Tapping a row's shop area builds a cart entry from
 * that row's goods and, when a session token is stored, posts it to the add-to-cart endpoint;
 * without a token it opens the code login screen. The stored token both decides this branch and is
 * sent with the request, and an unauthenticated-session error clears it so later taps take the
 * login branch.
 */
package com.lorlelin.publishing.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.CodeLogingActivity;
import com.lorlelin.publishing.activity.LogingActivity;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.GoodsBean;
import com.lorlelin.publishing.bean.GoodsCartBean;
import com.lorlelin.publishing.http.RemoApi;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.GlideUtil;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CulturalCreativeAdapter extends RecyclerViewAdapter<GoodsBean>{
    /**
     * Preferences store for the session token and user data, created once per adapter and shared
     * by every row's click handler and the request callbacks.
     */
    private final PreferencesHelper helper;
    public CulturalCreativeAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_culturalcreative);
        helper = new PreferencesHelper(mContext);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, final GoodsBean model) {
        final ImageView img_goods = helper.getImageView(R.id.iv_goods);
        GlideUtil.displayTop(mContext, "https://cdn.publisher.example/" + model.getImage(),img_goods,10);
        TextView tv_jia = helper.getTextView(R.id.tv_jia);
        RelativeLayout ll_shop = (RelativeLayout) helper.getView(R.id.ll_shop);
        helper.setText(R.id.tv_content, model.getName());
        helper.setText(R.id.tv_name,  model.getSynopsis());
        // Both prices must parse as decimals, since Double.valueOf throws NumberFormatException
        // otherwise.
        Double GoodsPrice = Double.valueOf(model.getGoodsPrice());
        Double LinePrice = Double.valueOf(model.getLinePrice());
        // For example a goods price of 59.9 against a line price of 79 shows both, with 79 struck
        // through; equal prices of 79 and 79 fail the strict comparison and hide the line price.
        if (GoodsPrice < LinePrice) {
            tv_jia.setVisibility(View.VISIBLE);
            // The strike flag is ORed into the paint's existing flags so the view's other paint
            // flags are kept.
            tv_jia.getPaint().setFlags(tv_jia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            helper.setText(R.id.tv_price, "¥" + model.getGoodsPrice());
            tv_jia.setText("¥" + model.getLinePrice());
        } else {
            tv_jia.setVisibility(View.GONE);
            helper.setText(R.id.tv_price, "¥" + model.getGoodsPrice());
        }
        // The listener captures this row's final model, so each tap adds the goods bound to that
        // row.
        ll_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String myGoodsId = model.getGoodsId();
                String myGoodsSizeid = model.getGoodsSizeid();
                String myGoodsNum = model.getNum();
                GoodsCartBean cartBean = new GoodsCartBean();
                cartBean.setGoodsId(myGoodsId);
                cartBean.setGoodsNum(myGoodsNum);
                cartBean.setGoodsSizeId(myGoodsSizeid);
                // Inside fillData the parameter named helper shadows the field, so the preferences
                // store is reached through the outer instance.
                if (!TextUtils.isEmpty(CulturalCreativeAdapter.this.helper.getToken())
                        && CulturalCreativeAdapter.this.helper.getToken() != null
                        && !CulturalCreativeAdapter.this.helper.getToken().equals("")) {
                    addShopList(cartBean);
                } else {
                    // A tap without a token goes to the code login screen, while an expired
                    // session in onError goes to the other login screen.
                    Intent intent = new Intent(mContext, CodeLogingActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });

    }
    private void addShopList(GoodsCartBean cartBean) {
        HashMap<String, Object> params = new HashMap<>();
        // params carries the Ajax marker and the stored token, passed to addShop alongside the
        // data map.
        params.put("Access-Ajax", "1");
        params.put("Access-Token", helper.getToken());
        String jsonsp = new Gson().toJson(cartBean);
        Map<String, String> mapList = new HashMap<>();
        // The cart JSON is nested as escaped text, giving {"goodsCart":"<cart JSON>"}, which is
        // then sent under the key data.
        mapList.put("goodsCart",jsonsp);
        jsonsp = new Gson().toJson(mapList);
        HashMap<String, String> paramsData = new HashMap<>();
        Log.e("goods", jsonsp);
        paramsData.put("data",jsonsp);
        // The request runs on an IO thread and its callbacks run on the main thread, where the
        // toasts and activity starts must happen.
        HttpHelp.getInstance().create(RemoApi.class).addShop(params, paramsData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                // Any failure reading or parsing the error body is caught below
                                // and falls through to the generic failure toast.
                                String errorBody = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorBody);
                                ErrorsBean errorsBean = new Gson().fromJson(errorBody, ErrorsBean.class);
                                // Only this exact server message clears the stored session and
                                // opens login; any other error shows a failure toast.
                                if (errorsBean != null && errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                    Intent intent = new Intent(mContext, LogingActivity.class);
                                    mContext.startActivity(intent);
                                    // Emptying these makes the token check in fillData fail, so
                                    // the next tap opens login instead of posting.
                                    helper.saveToken("");
                                    helper.saveUserInfo("");
                                    helper.saveUserId("");
                                    return;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // Reached for non-HTTP errors and whenever reading or parsing the error
                        // body fails.
                        ToastUtil.showToast(mContext, "添加失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {
                            // The body must be JSON with a meta object holding a boolean success;
                            // on success a confirmation toast shows, otherwise the server's meta
                            // message is shown.
                            String s = responseBody.string();
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                ToastUtil.showToast(mContext, "添加成功");
                            } else {
                                ToastUtil.showToast(mContext, meta.getString("message"));
                            }

                        } catch (IOException | JSONException e) {
                            // A body that cannot be read or parsed is only logged, and the user
                            // sees no toast.
                            e.printStackTrace();
                        }
                    }

                    // Nothing to do here, since onNext and onError already give the user feedback.
                    @Override
                    public void onCompleted() {

                    }
                });

    }
}
