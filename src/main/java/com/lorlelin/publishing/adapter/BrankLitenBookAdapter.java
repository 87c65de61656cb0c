/*
 * Fills each row of a listening-book list from a BrankBookBean: a rounded cover loaded from the
 * static CDN path, the title, a total play time with its unit, the hit count and a reader line.
 * The row layout is item_selection_listen.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.BrankBookBean;
import com.lorlelin.publishing.utils.TimeUtils;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class BrankLitenBookAdapter extends RecyclerViewAdapter<BrankBookBean> {
    public BrankLitenBookAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_selection_listen);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, BrankBookBean model) {
        ImageView imageView = helper.getImageView(R.id.iv_course);
        GlideUtil.displayGlideRound(mContext, ("https://static.cdn.example/" + model.getImage()), imageView, 5);
        helper.setText(R.id.tv, model.getName());
        String hours = TimeUtils.getHours(model.getTotalPlayTime());
        String mins = TimeUtils.getMins(model.getTotalPlayTime());

        // The unit is picked by testing TimeUtils' formatted strings. Hours are used unless
        // getHours gives exactly "0.00". In that case minutes are used, unless getMins also gives
        // "0.00", and then seconds are used. The hit count follows after a separator.
        helper.setText(R.id.tv_time, "共计" + (hours.equals("0.00") ? (mins.equals("0.00") ? (TimeUtils.getSeconds(model.getTotalPlayTime())+"秒") : (TimeUtils.getMins(model.getTotalPlayTime())+"分钟")) : (TimeUtils.getHours(model.getTotalPlayTime())+"小时")) + " | 播放量:" + model.getHits());
        // A null or empty author shows a fixed unknown-reader label rather than a blank name.
        if (model.getAuthor() == null || model.getAuthor().equals("")) {
            helper.setText(R.id.tv_name, "朗读人:未知");
        } else {
            helper.setText(R.id.tv_name, "朗读人:" + model.getAuthor());
        }

    }
}
