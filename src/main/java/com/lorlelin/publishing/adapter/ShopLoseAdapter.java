/*
 * Binds rows for another group of cart items: image, name, size name, amount and a small type
 * badge. The badge comes from goodsType, and for bookResources also from resourcesType. A type
 * without a matching case keeps an empty badge.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.ShopLoseBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class ShopLoseAdapter extends RecyclerViewAdapter<ShopLoseBean> {

    public ShopLoseAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_shopcart_lose);
    }

    @Override
    protected void fillData(final ViewHolderHelper helper, final int position, final ShopLoseBean model) {
        ImageView iv_shop = helper.getImageView(R.id.iv_shop);
        TextView tv_name = helper.getTextView(R.id.tv_name);
        TextView tv_type = helper.getTextView(R.id.tv_type);
        TextView tv_money = helper.getTextView(R.id.tv_money);
        ImageView iv = helper.getImageView(R.id.iv);
        GlideUtil.display(mContext, "https://files.publisher.example/" + model.getImage(), iv_shop);
        tv_name.setText(model.getName());
        tv_type.setText(model.getGoodsSizename());
        // The amount is appended as returned, without the two-decimal formatting the other cart
        // rows use.
        tv_money.setText("¥" + model.getMoney());
        // Clearing first matters because holders are reused. Without it, a row whose type sets no
        // icon would keep the previous row's badge.
        iv.setBackground(null);
        switch (model.getGoodsType()) {
            // vip, rim, activity and recharge set no icon, so iv is left without a background.
            case "vip":
                //会员
                break;
            case "rim":
                break;
            case "activity":
                //活动
                break;
            case "recharge":
                //充值
                break;
            // Books, e-books and courses each get their own mipmap icon.
            case "book":
                iv.setBackground(mContext.getResources().getDrawable(R.mipmap.book));
                break;
            case "e_book":
                iv.setBackground(mContext.getResources().getDrawable(R.mipmap.ebook));

                break;
            case "course":
                iv.setBackground(mContext.getResources().getDrawable(R.mipmap.course));

                break;
            // A resource item picks its icon from resourcesType, which must be non-null because
            // equals is called on it. A value outside the four handled ones leaves the badge
            // cleared.
            case "bookResources":
                //资源
                if (model.getResourcesType().equals("LEAD_READ")) {
                    iv.setBackground(mContext.getResources().getDrawable(R.mipmap.lindu));
                } else if (model.getResourcesType().equals("LISTEN_BOOK")) {
                    iv.setBackground(mContext.getResources().getDrawable(R.mipmap.liten));

                } else if (model.getResourcesType().equals("CHAIR")) {
                    iv.setBackground(mContext.getResources().getDrawable(R.mipmap.live));

                } else if (model.getResourcesType().equals("DOCUMENT")) {
                    iv.setBackground(mContext.getResources().getDrawable(R.mipmap.ziyuan));

                }
                break;
        }
    }
}
