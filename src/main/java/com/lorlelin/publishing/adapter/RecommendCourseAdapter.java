/*
 * Binds RecommendCourseBean rows: a rounded cover from the storage prefix plus the image path, the
 * course name, and a line giving total play time and lecture count.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.RecommendCourseBean;
import com.lorlelin.publishing.utils.TimeUtils;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class RecommendCourseAdapter extends RecyclerViewAdapter<RecommendCourseBean> {
    public RecommendCourseAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_recommend_course);
    }

    @Override
    protected void fillData(ViewHolderHelper holder, int position, RecommendCourseBean model) {
        //总时间转换为xx小时
        String hours = TimeUtils.getHours(model.getTotalPlayTime());
        String min = TimeUtils.getMins(model.getTotalPlayTime());

        // Picks the largest unit whose formatted value is not "0.00": hours, else minutes, else
        // seconds, each computed by TimeUtils from the total play time. The line then reads
        // "<time>小时 | 12讲" for 12 programs shown in hours.
        String times = hours.equals("0.00") ? (min.equals("0.00") ? TimeUtils.getSeconds(model.getTotalPlayTime()) + "秒" : TimeUtils.getMins(model.getTotalPlayTime()) + "分钟") : TimeUtils.getHours(model.getTotalPlayTime()) + "小时";





        holder.setText(R.id.tv_time, times + " | " + model.getProgramNum() + "讲");


        ImageView iv_course = holder.getImageView(R.id.iv_course);
        String url = "https://file.storage.example/" + model.getImage();
        GlideUtil.displayGlideRound(mContext, url, iv_course,5);

        holder.setText(R.id.tv_course_name, model.getName());
    }
}
