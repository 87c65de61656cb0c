/*
 * Binds TopChairBean items into numbered rows from item_top_chair, showing a rounded cover, the
 * name, the speaker, and a total play time given in hours, minutes or seconds.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.TopChairBean;
import com.lorlelin.publishing.utils.TimeUtils;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class TopChairAdapter extends RecyclerViewAdapter<TopChairBean> {


    public TopChairAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_top_chair);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, TopChairBean model) {
        helper.setText(R.id.tv_posi, "" + (position + 1));
        ImageView imageView = helper.getImageView(R.id.iv_course);
        GlideUtil.displayGlideRound(mContext, "https://files.example/" + model.getImage(), imageView, 5);
        helper.setText(R.id.tv, model.getName());
        model.getPlayTime();
        String time = "";
        String hours = TimeUtils.getHours(model.getPlayTime());
        String mins = TimeUtils.getMins(model.getPlayTime());
        // The unit falls from hours to minutes to seconds. If getHours gives "0.00" and getMins
        // gives "1.50", the label is "1.50" plus the minutes suffix; seconds show only when both
        // are "0.00". The match is on the exact text TimeUtils returns.
        if(hours.equals("0.00")){
            if(mins.equals("0.00")){
                time = TimeUtils.getSeconds(model.getPlayTime())+"秒";
            }else {
                time = TimeUtils.getMins(model.getPlayTime())+"分钟";
            }
        }else {
            time = TimeUtils.getHours(model.getPlayTime())+"小时";
        }
        helper.setText(R.id.tv_time, "共计" + time+"");
        helper.setText(R.id.tv_name, "主讲人:" + model.getAuthor());
    }
}
