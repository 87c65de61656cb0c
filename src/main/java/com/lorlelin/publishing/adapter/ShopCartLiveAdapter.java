/*
 * Binds cart rows for live sessions with a cover image, the name and a price or availability
 * label. The cover URL is the image path appended to a fixed file-host base.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.ShopCartLiveBean;
import com.lorlelin.publishing.utils.TimeUtils;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class ShopCartLiveAdapter extends RecyclerViewAdapter<ShopCartLiveBean> {
    public ShopCartLiveAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_shopcart_chair);
    }

    @Override
    protected void fillData(final ViewHolderHelper helper, final int position, final ShopCartLiveBean model) {
        String timehours = TimeUtils.getHours(model.getPlayTime());
        String timemins = TimeUtils.getMins(model.getPlayTime());
        String time = "";
        if (timehours.equals("0")){
            if (timemins.equals("0")){
                time = TimeUtils.getSeconds(model.getPlayTime())+"秒";
            }else {
                time = TimeUtils.getMins(model.getPlayTime())+"分钟";
            }
        }else {
            time = TimeUtils.getHours(model.getPlayTime())+"小时";
        }
        ImageView iv_course = helper.getImageView(R.id.iv_course);
        GlideUtil.display(mContext, "https://files.publisher.example/" + model.getImage(), iv_course);
        helper.setText(R.id.tv, model.getName());
        // The price text goes into the tv_time view of item_shopcart_chair. Free is checked first,
        // then the goods price with two decimals, and otherwise a coming-soon label.
        if (model.isFree()){
            helper.setText(R.id.tv_time, "免费");
        }else if (model.isGoods()){
            // For example, a goods price of 9.9 shows as ¥9.90.
            helper.setText(R.id.tv_time, "¥"+String.format("%.2f", model.getGoodsPrice()));
        }else {
            helper.setText(R.id.tv_time, "敬请期待");
        }

    }
}
