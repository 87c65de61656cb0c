/*
 * Binds shipping-address rows and deletes addresses on the server. Each row shows the recipient
 * name, a masked mobile number from getStarMobile, the full address text and a checkbox marking
 * the default address. Taps on edit, delete and the checkbox go to the adapter's item-child click
 * listener. Deleting runs from showXuDialog, which asks for confirmation, to deleteAddress, which
 * sends the request with the stored token, and then to removeItem, which drops the row locally.
 */
package com.lorlelin.publishing.adapter;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.LogingActivity;
import com.lorlelin.publishing.bean.BaseBean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.ShippingAddressBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.utils.ScreenUtils;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.util.HashMap;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShippingAddressAdapter extends RecyclerViewAdapter<ShippingAddressBean> {
    /**
     * Holds the stored login data. It supplies the Access-Token header and is wiped when the
     * session has expired. Inside fillData, the ViewHolderHelper parameter of the same name hides
     * this field.
     */
    private final PreferencesHelper helper;

    public ShippingAddressAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_shipping_address);
        helper = new PreferencesHelper(mContext);
    }

    @Override
    protected void fillData(final ViewHolderHelper helper, final int position, final ShippingAddressBean model) {
        helper.setText(R.id.tv_name, model.getRealName());
        helper.setText(R.id.tv_address, getStarMobile(model.getMobile()));
        helper.getTextView(R.id.tv_address_modification);
        helper.setText(R.id.tv_detailed_address, model.getProvinceName() + model.getCityName() + model.getAreaName() + model.getAddress());
        CheckBox ck_adress = (CheckBox) helper.getView(R.id.ck_adress);
        // Both branches set the checked state and the label because holders are reused, so a row
        // must never keep the previous item's state.
        if (model.isDefault()) {
            ck_adress.setChecked(true);
            ck_adress.setText("默认地址");
        } else {
            ck_adress.setChecked(false);
            ck_adress.setText("设为默认地址");
        }
        helper.setItemChildClickListener(R.id.tv_address_modification);
        helper.setItemChildClickListener(R.id.tv_address_delete);
        helper.setItemChildClickListener(R.id.ck_adress);
    }

    //手机号处理 --将手机号中间4位用星号代替
    public static String getStarMobile(String moblie) {
        String phone = "";
        if (!TextUtils.isEmpty(moblie)) {
            int length = moblie.length();
            // A number of 11 or more characters keeps its first three characters and everything
            // from index 7 on. For example, 12345678901 becomes 123****8901. A shorter number is
            // returned unchanged, and a null or empty one gives an empty string.
            if (length >= 11) {
                phone = moblie.substring(0, 3) + "****" + moblie.substring(7, moblie.length());
            } else {
                phone = moblie;
            }
        }
        return phone;
    }

    private void showXuDialog( final String id,final int poss) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_address, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(view)
                .create();
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        Button bt_affirm = (Button) view.findViewById(R.id.bt_affirm);
        tv_content.setText("是否删除当前收货地址");
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        bt_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // The row is removed locally right after the request is sent, without waiting for its
             // result. The server's answer appears only as a toast.
             deleteAddress(id);
             removeItem(poss);
                dialog.dismiss();
            }
        });
        dialog.show();
        // The width is set after show() so that it applies to the window just created. Integer
        // division comes first, so a 1080 px screen gives 1080 / 8 * 7 = 945 px.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(mContext) / 8 * 7, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
    private void  deleteAddress( final String id){
        HashMap<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token",helper.getToken());
        HttpHelp.getInstance().create(RemoApi.class).deleteAddress(
                map,
                id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseBean>(mContext, null) {
                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP errors are inspected. Any other failure ends here and nothing
                        // is shown to the user.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            try {
                                String errorBody = exception.response().errorBody().string();
                                LogUtil.d("onError  errorBody  "+errorBody);
                                ErrorsBean errorsBean = new Gson().fromJson(errorBody, ErrorsBean.class);
                                if (errorsBean!=null){
                                    // Only this exact server message counts as an expired session.
                                    // The user is told, sent to the login screen, and the token,
                                    // user info and user id are overwritten with empty strings.
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")){
                                        ToastUtil.showToast(mContext,"账号已过期,请重新登录");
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
                    public void onNext(BaseBean baseBean) {
                        // A reply can arrive without an error and still report failure in its
                        // meta. That message is then shown as given.
                        if (baseBean.getMeta().isSuccess()) {
                            ToastUtil.showToast(mContext,"删除成功");
                        } else {
                            ToastUtil.showToast(mContext,baseBean.getMeta().getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
}
