/*
 * Fills item_selection_goodlesson rows from LikeBean items. fillData loads the cover and writes
 * the name and speaker. It then writes a line with the lesson count and the total play time, which
 * is converted by TimeUtils into the largest non-zero unit.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.LikeBean;
import com.lorlelin.publishing.utils.TimeUtils;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class LikeAdapter extends RecyclerViewAdapter<LikeBean> {

    public LikeAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_selection_goodlesson);
    }

    @Override
    protected void fillData(ViewHolderHelper holderHelper, int position, LikeBean model) {
        ImageView imageView=holderHelper.getImageView(R.id.iv_course);
        GlideUtil.displayGlideRound(mContext,"https://file.media-host.example/"+model.getImage(),imageView,5);
        holderHelper.setText(R.id.tv,model.getName());
        String hours = TimeUtils.getHours(model.getTotalPlayTime());
            holderHelper.setText(R.id.tv_name,"主讲人:"+ model.getGreatUserName());
        String sm = TimeUtils.getMins(model.getTotalPlayTime());
        // Show the total duration in hours, else minutes, else seconds
        String xs = hours.equals("0.00")?sm.equals("0.00")?TimeUtils.getSeconds(model.getTotalPlayTime())+"秒":TimeUtils.getMins(model.getTotalPlayTime())+"分钟":TimeUtils.getHours(model.getTotalPlayTime())+"小时";
        // For example, a programNum of 12 with getHours giving "1.50" yields "12课时 · 共计1.50小时". If
        // getHours gives "0.00" and getMins gives "30.00", the line ends in "30.00分钟" instead.
        holderHelper.setText(R.id.tv_time,model.getProgramNum()+"课时 · 共计"+xs);
    }
}
