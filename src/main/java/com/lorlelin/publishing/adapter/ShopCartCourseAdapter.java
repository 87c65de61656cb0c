/*
 * Binds cart rows for courses: a cover with rounded corners, the name, the lesson count with total
 * play time, and a price label.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.ShopCartCourseBean;
import com.lorlelin.publishing.utils.TimeUtils;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class ShopCartCourseAdapter extends RecyclerViewAdapter<ShopCartCourseBean> {
    public ShopCartCourseAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_shopcart_goodlesson);
    }

    @Override
    protected void fillData(final ViewHolderHelper helper, final int position, final ShopCartCourseBean model) {
        final ImageView iv_course = helper.getImageView(R.id.iv_course);
        GlideUtil.displayGlideRound(mContext, "https://files.publisher.example/" + model.getImage(), iv_course, 5);
        helper.setText(R.id.tv, model.getName());
        // The time text uses hours unless the hours string is "0.00". It then uses minutes unless
        // that string is also "0.00", and otherwise seconds. Each choice gets its Chinese unit
        // appended.
        String timehours = TimeUtils.getHours(model.getTotalPlayTime());
        String timemins = TimeUtils.getMins(model.getTotalPlayTime());
        String time = "";
        if (timehours.equals("0.00")){
            if (timemins.equals("0.00")){
                time = TimeUtils.getSeconds(model.getTotalPlayTime())+"秒";
            }else {
                time = TimeUtils.getMins(model.getTotalPlayTime())+"分钟";
            }
        }else {
            time = TimeUtils.getHours(model.getTotalPlayTime())+"小时";
        }
        helper.setText(R.id.tv_time, model.getProgramNum() + "课时 · " +"共计"+ time);
        // Free is checked before goods pricing. A course that is neither free nor goods shows a
        // coming-soon label instead of a price.
        if (model.isFree()){
            helper.setText(R.id.tv_money, "免费");
        }else if (model.isGoods()){
            helper.setText(R.id.tv_money, "¥"+String.format("%.2f", model.getGoodsPrice()));
        }else {
            helper.setText(R.id.tv_money, "敬请期待");
        }
    }
}
