/*
 * Ties each course row to the item_music_course layout; fillData binds no fields, so every row
 * shows the layout exactly as inflated.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.MusicCourseBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

/**
 * 乐托邦 - 课程 适配器
 */

public class MusicCourseAdapter extends RecyclerViewAdapter<MusicCourseBean> {

    public MusicCourseAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_music_course);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, MusicCourseBean model) {

    }

}
