/*
 * Binds shopping-cart rows (ShopBean) with image, name, size, price, stock notice and a type icon.
 * Quantity and checkbox taps are forwarded to the ModifyCountInterface and CheckInterface that the
 * host sets. An item with two or more sizes opens a bottom-sheet dialog when its size text is
 * tapped, where the user picks a size and a count. Confirming sends the change through
 * RemoApi.changeShop. If the response meta reports success, the chosen size's name, id and price
 * are copied into the row's bean and the list is redrawn.
 */
package com.lorlelin.publishing.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.LogingActivity;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.GoodsCartBean;
import com.lorlelin.publishing.bean.ShopBean;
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
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CartAdapter extends RecyclerViewAdapter<ShopBean> {
    private Context context;
    private boolean isShow = true;
    private List<ShopBean> shoppingCartBeanList;
    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;
    /**
     * Holds the checkbox of whichever row was bound last, so listeners use per-row locals instead
     * of this field.
     */
    private CheckBox checkBox;
    /**
     * Like checkBox, this points at the count view of the last-bound row only.
     */
    private TextView tvCommodityShowNum;
    /**
     * These static fields hold views of the most recently opened specification dialog. They are
     * shared by every instance, replaced on each showSpecification call and cleared when that
     * dialog is dismissed.
     */
    public static TextView tvPrice;
    public static TextView tvSelect;
    public static TextView tvStart;
    private boolean isAdd;
    /**
     * Size grid of the most recent dialog. Its checked position is used as an index into the
     * bean's goodsSizes list.
     */
    private SpecificationAdapter specificationAdapter;
    private View inflate;
    /**
     * The latest specification dialog. The dismiss listener compares against it so that only this
     * dialog clears the static views.
     */
    private Dialog dialog;
    /**
     * Supplies the access token for changeShop. When the server reports an unauthenticated
     * session, the token, user info and user id are reset to empty strings.
     */
    private final PreferencesHelper helper = new PreferencesHelper(mContext);

    public CartAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_shopcart_product);
        notifyDataSetChanged();
    }

    /**
     * Must be set before any row checkbox is tapped, because the click handler calls it directly.
     */
    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    /**
     * Must be set before the add or subtract buttons are tapped, because their handlers call it
     * directly.
     */
    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    public void isShow(boolean b) {
        isShow = b;
        this.notifyDataSetChanged();
    }

    /**
     * 组元素绑定器
     */
    @Override
    protected void fillData(ViewHolderHelper helper, int p, final ShopBean model) {
        // Each bind sets every view from the model, because recycled views still carry state from
        // earlier rows.
        final TextView ll_low_stock = (TextView) helper.getView(R.id.ll_low_stock);
        final ImageView iv_shop = helper.getImageView(R.id.iv_shop);
        final LinearLayout rl_edit = (LinearLayout) helper.getView(R.id.rl_edit);
        final ImageView iv_lei = helper.getImageView(R.id.iv);
        final TextView tv_name = helper.getTextView(R.id.tv_name);
        final TextView tv_type = helper.getTextView(R.id.tv_type);
        final TextView tv_money = helper.getTextView(R.id.tv_money);
        final TextView tv_number = helper.getTextView(R.id.tv_number);
        checkBox = (CheckBox) helper.getView(R.id.check_box);
        TextView iv_sub = (TextView) helper.getView(R.id.iv_sub);
        final TextView iv_add = (TextView) helper.getView(R.id.iv_add);
        tvCommodityShowNum = (TextView) helper.getView(R.id.tv_commodity_show_num);
        // this row's own views, used by the listeners below
        final TextView rowShowNum = tvCommodityShowNum;
        final CheckBox rowCheckBox = checkBox;
        GlideUtil.display(mContext, "https://static.cdn.example/" + model.getImage(), iv_shop);
        tv_name.setText(model.getName());
        tvCommodityShowNum.setText("" + model.getGoodsNum());
        tv_type.setText(model.getGoodsSizename());
        // The price always shows two decimals: a money value of 12.5 displays as "¥12.50".
        tv_money.setText("¥" + String.format("%.2f", model.getMoney()));
        // Only LOW_STOCK shows the stock notice, while NORMAL and STOCK_OUT hide it. Any other
        // status leaves the visibility from the view's previous bind.
        switch (model.getStatus()) {
            case "NORMAL"://库存充足
                ll_low_stock.setVisibility(View.GONE);
                break;
            case "LOW_STOCK"://库存紧张
                ll_low_stock.setVisibility(View.VISIBLE);
                break;
            case "STOCK_OUT"://库存缺货

                ll_low_stock.setVisibility(View.GONE);


                break;
        }

        // For book and rim, the quantity editor rl_edit is shown and tv_number is hidden. For
        // e_book, course and bookResources it is the other way round. An unlisted type changes
        // neither view nor the icon.
        switch (model.getGoodsType()) {
            case "book":
                iv_lei.setBackground(mContext.getResources().getDrawable(R.mipmap.book));
                rl_edit.setVisibility(View.VISIBLE);
                tv_number.setVisibility(View.GONE);
                break;
            case "rim":
                iv_lei.setBackground(mContext.getResources().getDrawable(R.mipmap.wenchuang));
                rl_edit.setVisibility(View.VISIBLE);
                tv_number.setVisibility(View.GONE);
                break;
            case "e_book":
                iv_lei.setBackground(mContext.getResources().getDrawable(R.mipmap.ebook));
                rl_edit.setVisibility(View.GONE);
                tv_number.setVisibility(View.VISIBLE);
                break;
            case "course":
                iv_lei.setBackground(mContext.getResources().getDrawable(R.mipmap.course));
                rl_edit.setVisibility(View.GONE);
                tv_number.setVisibility(View.VISIBLE);
                break;
            case "bookResources":
                tv_number.setVisibility(View.VISIBLE);
                rl_edit.setVisibility(View.GONE);
                // For bookResources, the resource type picks the icon. A type matching none of the
                // four branches keeps whatever icon was there before.
                if (model.getResourcesType().equals("LEAD_READ")) {
                    iv_lei.setBackground(mContext.getResources().getDrawable(R.mipmap.lindu));
                } else if (model.getResourcesType().equals("LISTEN_BOOK")) {

                    iv_lei.setBackground(mContext.getResources().getDrawable(R.mipmap.liten));
                } else if (model.getResourcesType().equals("CHAIR")) {
                    iv_lei.setBackground(mContext.getResources().getDrawable(R.mipmap.live));

                } else if (model.getResourcesType().equals("DOCUMENT")) {
                    iv_lei.setBackground(mContext.getResources().getDrawable(R.mipmap.ziyuan));

                }

                break;
        }
        // Only items with two or more sizes get the arrow drawable and the click that opens the
        // size dialog. The else branch removes both from recycled views.
        if (model.getGoodsSizes().size() != 1 && model.getGoodsSizes().size() > 1) {
            Drawable drawableLeft = mContext.getResources().getDrawable(R.mipmap.icon_zhan);
            tv_type.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableLeft, null);
            tv_type.setCompoundDrawablePadding(10);

            tv_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // p is the adapter position captured when this row was bound.
                    showSpecification(model, p);
                    notifyDataSetChanged();
                }
            });
        } else {
            tv_type.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv_type.setOnClickListener(null);
        }


        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isClick gates both count buttons: when it is false, taps do nothing.
                if (model.isClick()) {
                    // The displayed count is compared as text with the available number. For
                    // example, showing "5" with availableNum 5 gives the limit toast instead of an
                    // increase; any other text is passed on to the host.
                    if (rowShowNum.getText().equals("" + model.getAvailableNum())) {
                        ToastUtil.showToast(mContext, "当前商品可限购数量为" + model.getAvailableNum());
                    } else {
                        // The host receives the position, the row's own count view and its checked
                        // state, and performs the actual change.
                        modifyCountInterface.doIncrease(p, rowShowNum, rowCheckBox.isChecked());
                    }
                }
            }
        });
        // The checkbox uses a click listener, so setting the state here does not call checkGroup;
        // only user taps reach the host.
        if (model.isCheck()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }


        iv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.isClick()) {

                    modifyCountInterface.doDecrease(p, rowShowNum, rowCheckBox.isChecked());
                }

            }
        });

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is written back to the model first, so a later rebind shows it,
                // and then the host is told.
                model.setCheck(((CheckBox) v).isChecked());
                checkInterface.checkGroup(p, ((CheckBox) v).isChecked());// 暴露组选接口

            }
        });

    }

    /**
     * Each call builds a new dialog and replaces the dialog field, the static views and
     * specificationAdapter with this dialog's own.
     */
    private void showSpecification(ShopBean shopBean, int posi) {
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyles);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Only the latest dialog clears the shared views, so an older dialog closing does
                // not null the views of a newer one.
                if (d == dialog) {
                    tvPrice = null;
                    tvSelect = null;
                    tvStart = null;
                }
            }
        });
//底部弹出

        inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_specification, null);
        ImageView iv_close = (ImageView) inflate.findViewById(R.id.iv_close);
        ImageView iv_shop = (ImageView) inflate.findViewById(R.id.iv_shop);
        tvPrice = (TextView) inflate.findViewById(R.id.tv_price);
        tvSelect = (TextView) inflate.findViewById(R.id.tv_select);
        tvStart = (TextView) inflate.findViewById(R.id.tv_start);
        RecyclerView rlv_specofocation = (RecyclerView) inflate.findViewById(R.id.rlv_specofocation);
        TextView iv_sub = (TextView) inflate.findViewById(R.id.iv_sub);
        TextView tv_commodity_show_num = (TextView) inflate.findViewById(R.id.tv_commodity_show_num);
        TextView iv_add = (TextView) inflate.findViewById(R.id.iv_add);
        TextView bt_affirm = (TextView) inflate.findViewById(R.id.bt_affirm);

        GlideUtil.display(mContext, "https://static.cdn.example/" + shopBean.getImage(), iv_shop);
        tvPrice.setText("¥" + shopBean.getMoney());
        tvSelect.setText("已选" + ":" + shopBean.getGoodsSizename());
        tv_commodity_show_num.setText(shopBean.getGoodsNum() + "");
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read from and written to the bean itself. A change made here stays
                // on the bean even if the dialog is closed without confirming.
                int i = shopBean.getGoodsNum();
                // An available number of -1 means no upper limit; otherwise the count stops at
                // that number. The checked size position must be a valid index into goodsSizes.
                int sizeIndex = specificationAdapter.getCheckedPosition();
                if (shopBean.getGoodsSizes().get(sizeIndex).getAvailableNum1() != -1) {
                    if (i < shopBean.getGoodsSizes().get(sizeIndex).getAvailableNum1()) {
                        i++;
                        shopBean.setGoodsNum(i);
                        tv_commodity_show_num.setText("" + i);
                    } else {
                        //超出最大数量
                        shopBean.getGoodsSizes().get(sizeIndex).getAvailableNum1();

                    }
                } else {
                    i++;
                    shopBean.setGoodsNum(i);
                    tv_commodity_show_num.setText("" + i);
                }

            }
        });
        iv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = shopBean.getGoodsNum();
                // The count never drops below 1. For example, from 2 one tap gives 1, and further
                // taps are ignored.
                if (i == 1) {
                    return;
                }
                i--;
                shopBean.setGoodsNum(i);
                tv_commodity_show_num.setText("" + i);
            }
        });
        // A status outside these three cases leaves the stock text as the layout inflated it.
        switch (shopBean.getStatus()) {
            case "NORMAL":
                tvStart.setText("库存充足");
                break;

            case "LOW_STOCK"://紧张
                tvStart.setText("库存紧张");
                break;
            case "STOCK_OUT"://缺货
                tvStart.setText("库存缺货");
                break;
        }
        // The grid has three columns and its data is the bean's own size list, so the checked
        // position indexes goodsSizes directly.
        specificationAdapter = new SpecificationAdapter(rlv_specofocation);
        rlv_specofocation.setLayoutManager(new GridLayoutManager(mContext, 3));
        rlv_specofocation.setAdapter(specificationAdapter);
        specificationAdapter.setData(shopBean.getGoodsSizes());
        bt_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request carries the goods id, the count as a string and the id of the
                // checked size. The cart entry's own id is passed separately as the id argument.
                GoodsCartBean goodsCartBean = new GoodsCartBean();
                goodsCartBean.setGoodsId(shopBean.getGoodsId());
                goodsCartBean.setGoodsNum(shopBean.getGoodsNum() + "");
                goodsCartBean.setGoodsSizeId(shopBean.getGoodsSizes().get(specificationAdapter.getCheckedPosition()).getId());
                Log.e("carBean", goodsCartBean.toString());
                putShopList(goodsCartBean, shopBean.getId(), dialog, shopBean, specificationAdapter);
                // The list is refreshed right after the request is sent, before any response
                // arrives. It is refreshed again on success.
                notifyDataSetChanged();
            }
        });
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        // The dialog window is anchored at the bottom, spans the full width and is as tall as its
        // content.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * 修改商品
     *
     * @param goodsCartBean
     * @param id
     */
    private void putShopList(GoodsCartBean goodsCartBean, String id, Dialog dialog, final ShopBean shopBean, final SpecificationAdapter specificationAdapter) {
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Access-Ajax", "1");
        headers.put("Access-Token", helper.getToken());
        // The body is nested twice. The bean becomes JSON, that string becomes the value of
        // "goodsCart", and that map is serialised again under "data", giving data →
        // "{\"goodsCart\":\"{...}\"}".
        String json = new Gson().toJson(goodsCartBean);
        HashMap<String, String> goodsCart = new HashMap<String, String>();
        goodsCart.put("goodsCart", json);
        String json1 = new Gson().toJson(goodsCart);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", json1);
        // The request runs on the io scheduler, and the callbacks arrive on the main thread so
        // they can touch views.
        HttpHelp.getInstance().create(RemoApi.class).changeShop(headers, id, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP errors are examined. The error body is parsed as ErrorsBean,
                        // and if its meta message matches the unauthenticated-session text, the
                        // user is told, the login screen opens and the stored credentials are
                        // cleared. Parse failures are caught and only printed.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String errorMsg = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorMsg);
                                ErrorsBean errorsBean = new Gson().fromJson(errorMsg, ErrorsBean.class);
                                if (errorsBean != null && errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                                    mContext.startActivity(new Intent(mContext, LogingActivity.class));
                                    helper.saveToken("");
                                    helper.saveUserInfo("");
                                    helper.saveUserId("");
                                }

                            } catch (Exception er) {
                                er.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onNext(ResponseBody o) {
                        try {
                            String string = o.string();
                            JSONObject jsonObject = new JSONObject(string);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            // A true meta.success dismisses the dialog and applies the checked
                            // size. Otherwise the server's message is shown as a toast. IO and
                            // JSON errors are only printed.
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                dialog.dismiss();
                                // The size is read from the adapter passed in at confirm time, not
                                // from the field, so a dialog opened later does not change which
                                // size is applied. The size's price string is parsed with
                                // Double.valueOf.
                                shopBean.setGoodsSizename(shopBean.getGoodsSizes().get(specificationAdapter.getCheckedPosition()).getName());
                                shopBean.setGoodsSizeId(shopBean.getGoodsSizes().get(specificationAdapter.getCheckedPosition()).getId());
                                shopBean.setMoney(Double.valueOf(shopBean.getGoodsSizes().get(specificationAdapter.getCheckedPosition()).getPrice()));
                                notifyDataSetChanged();
                            } else {
                                ToastUtil.showToast(mContext, meta.getString("message"));
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }


    /**
     * 单选接口
     */
    public interface CheckInterface {
        /**
         * 判断状态
         *
         * @param p
         * @param isChecked
         */
        void checkGroup(int p, boolean isChecked);
    }

    /**
     * 改变商品的数量
     */
    public interface ModifyCountInterface {
        /**
         * Receives the row position, the row's count view and the row's checked state.
         */
        void doIncrease(int p, View showCountView, boolean isChecked);

        void doDecrease(int p, View showCountView, boolean isChecked);

        void childDelete(int position);
    }

}
