/*
 * Attaches VideoCourseBean items to rows inflated from item_video_course; fillData sets nothing,
 * so every row shows the layout's own content whatever the model contains.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.VideoCourseBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class VideoCourseAdapter extends RecyclerViewAdapter<VideoCourseBean> {

    public VideoCourseAdapter(RecyclerView recyclerView){
        super(recyclerView, R.layout.item_video_course);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, VideoCourseBean model) {

    }

}
