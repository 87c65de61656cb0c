/*
 * Binds cart rows for listening items: cover, name, a line with play time and listener count, and
 * a price or availability label.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.ShopCartListenBean;
import com.lorlelin.publishing.utils.TimeUtils;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class ShopCartListenAdapter extends RecyclerViewAdapter<ShopCartListenBean> {
    public ShopCartListenAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_shopcart_listen);
    }

    @Override
    protected void fillData(final ViewHolderHelper helper, final int position, final ShopCartListenBean model) {
        String timehours = TimeUtils.getHours(model.getPlayTime());
        String timemins = TimeUtils.getMins(model.getPlayTime());
        String time = "";
        // Play time falls from hours to minutes to seconds while the larger unit's string equals
        // "0.00". The chosen value gets its unit suffix.
        if (timehours.equals("0.00")){
            if (timemins.equals("0.00")){
                time = TimeUtils.getSeconds(model.getPlayTime())+"秒";
            }else {
                time = TimeUtils.getMins(model.getPlayTime())+"分钟";
            }
        }else {
            time = TimeUtils.getHours(model.getPlayTime())+"小时";
        }
        ImageView iv_book = helper.getImageView(R.id.iv_book);
        GlideUtil.display(mContext, "https://files.publisher.example/" + model.getImage(), iv_book);
        helper.setText(R.id.tv_book_name, model.getName());
        // Joins the time text, a bar and the hit count with its suffix, so 35 hits ends the line
        // with |35人听过.
        helper.setText(R.id.tv_intor, time  +"|"+ model.getHits() + "人听过");
        // Free is checked first, so a free item that is also goods still shows the free label. An
        // item with neither flag shows a coming-soon label.
        if (model .isFree()){
            helper.setText(R.id.tv_comment, "免费");
        }else if (model.isGoods()){
            helper.setText(R.id.tv_comment, "¥"+String.format("%.2f", model.getGoodsPrice()));
        }else {
            helper.setText(R.id.tv_comment, "敬请期待");
        }
    }
}
