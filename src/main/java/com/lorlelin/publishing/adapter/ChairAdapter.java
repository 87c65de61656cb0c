/*
 * Fills each row of a lecture list from a GoodLessonBean using the item_selection_goodlesson
 * layout. Each row shows a rounded cover from the static CDN path, the name, the total play time
 * in hours and the lecturer name.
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

public class ChairAdapter  extends RecyclerViewAdapter<GoodLessonBean> {
    public ChairAdapter(RecyclerView recyclerView) {
        super(recyclerView,R.layout.item_selection_goodlesson);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, GoodLessonBean model) {
        ImageView imageView = helper.getImageView(R.id.iv_course);
        GlideUtil.displayGlideRound(mContext,("https://static.cdn.example/"+model.getImage()),imageView,5);
        helper.setText(R.id.tv,model.getName());
        // The hour text comes straight from TimeUtils.getHours with an "h" suffix. There is no
        // fallback to minutes, unlike the listening-book adapter.
        helper.setText(R.id.tv_time,"共计"+TimeUtils.getHours(model.getTotalPlayTime())+"h");
        helper.setText(R.id.tv_name,"主讲人:"+model.getGreatUserName());

    }
}
