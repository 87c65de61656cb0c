/*
 * Binds RecommendLiveBean rows: a rounded cover, the name, and a "时长" line of play time and hit
 * count. The play time is shown in hours unless TimeUtils formats the hours as "0.00"; then
 * minutes are used, and seconds if minutes are also "0.00".
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.RecommendLiveBean;
import com.lorlelin.publishing.utils.TimeUtils;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class RecommendLiveAdapter extends RecyclerViewAdapter<RecommendLiveBean> {
    public RecommendLiveAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_recommend_live);
    }

    @Override
    protected void fillData(ViewHolderHelper holder, int position, RecommendLiveBean model) {
        //总时间转换为xx小时
        String hours = TimeUtils.getHours(model.getTotalPlayTime());
        String min = TimeUtils.getMins(model.getTotalPlayTime());
        String times = hours.equals("0.00") ? (min.equals("0.00") ? TimeUtils.getSeconds(model.getTotalPlayTime()) + "秒" : TimeUtils.getMins(model.getTotalPlayTime()) + "分钟") : TimeUtils.getHours(model.getTotalPlayTime()) + "小时";
        ImageView iv_course = holder.getImageView(R.id.iv_course);
        String url = "https://file.storage.example/" + model.getImage();
        GlideUtil.displayGlideRound(mContext, url, iv_course,5);
        holder.setText(R.id.tv,model.getName());
        // Example: with hours at "0.00", minutes not, and 300 hits, the line reads "时长<minutes>分钟
        // | 300看过".
        holder.setText(R.id.tv_time,"时长"+times + " | " + model.getHits() + "看过");
    }
}
