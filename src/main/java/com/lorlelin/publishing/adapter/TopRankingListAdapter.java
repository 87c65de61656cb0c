/*
 * Binds TopRankingBean items into numbered course rows from item_top_course, showing a rounded
 * cover, the name, the lesson count with the total play time, and the speaker name taken from
 * getGreatUserName.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.TopRankingBean;
import com.lorlelin.publishing.utils.TimeUtils;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class TopRankingListAdapter extends RecyclerViewAdapter<TopRankingBean> {

    public TopRankingListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_top_course);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, TopRankingBean model) {
        helper.setText(R.id.tv_posi, "" + (position + 1));
        ImageView imageView = helper.getImageView(R.id.iv_course);
        GlideUtil.displayGlideRound(mContext, "https://files.example/" + model.getImage(), imageView, 5);
        helper.setText(R.id.tv, model.getName());
        model.getTotalPlayTime();
        String time = "";
        String hours = TimeUtils.getHours(model.getTotalPlayTime());
        String mins = TimeUtils.getMins(model.getTotalPlayTime());
        // This picks the first of hours, minutes and seconds whose TimeUtils text is not "0.00".
        // For example, if hours and minutes are both "0.00", only the seconds value shows,
        // followed by the seconds unit.
        if(hours.equals("0.00")){
            if(mins.equals("0.00")){
                time = TimeUtils.getSeconds(model.getTotalPlayTime())+"秒";
            }else {
                time = TimeUtils.getMins(model.getTotalPlayTime())+"分钟";
            }
        }else {
            time = TimeUtils.getHours(model.getTotalPlayTime())+"小时";
        }
        // The lesson count and the time share one line, joined by a middle dot, unlike the
        // vertical bar used in TopListenAdapter.
        helper.setText(R.id.tv_time, model.getProgramNum() + "课时 · 共计" + time);
        helper.setText(R.id.tv_name, "主讲人:" + model.getGreatUserName());
    }
}
