/*
 * Binds GoodLessonBean course rows in item_chair, showing a rounded cover, the course name, the
 * total duration and the lecturer. The duration uses the largest unit whose TimeUtils text is not
 * "0.00": hours first, then minutes, then seconds. The chosen value gets a 小时, 分钟 or 秒 suffix.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.GoodLessonBean;
import com.lorlelin.publishing.utils.TimeUtils;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

/**
 * 描述：精品课程适配器
 */
public class BrankChairAdapter extends RecyclerViewAdapter<GoodLessonBean> {
    public BrankChairAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_chair);
    }

    @Override
    protected void fillData(ViewHolderHelper viewHolderHelper, int position, GoodLessonBean model) {
        String hours = TimeUtils.getHours(model.getTotalPlayTime());
        String mins = TimeUtils.getMins(model.getTotalPlayTime());
        String getTime;
        // These are text comparisons, so they depend on TimeUtils returning exactly "0.00" for a
        // zero amount. For example, with hours "0.00" and a non-zero minute text, the row reads 共计
        // followed by that minute text and 分钟.
        if (hours.equals("0.00")) {
            if (mins.equals("0.00")) {
                getTime = TimeUtils.getSeconds(model.getTotalPlayTime()) + "秒";
            } else {
                getTime = TimeUtils.getMins(model.getTotalPlayTime()) + "分钟";
            }
        } else {
            getTime = TimeUtils.getHours(model.getTotalPlayTime()) + "小时";
        }
        ImageView iv_course = viewHolderHelper.getImageView(R.id.iv_course);
        GlideUtil.displayGlideRound(mContext, "https://cdn.publisher.example/" + model.getImage(), iv_course,5);
        viewHolderHelper.setText(R.id.tv, model.getName());
        viewHolderHelper.setText(R.id.tv_time, "共计" + getTime);
        viewHolderHelper.setText(R.id.tv_name, "主讲人:" + model.getGreatUserName());
    }
}
