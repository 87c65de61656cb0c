/*
 * Adapter for CourseRecommendBean items. It hands the given RecyclerView and the
 * item_course_recommend row layout to the library RecyclerViewAdapter base class, which inflates
 * one row per item.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.CourseRecommendBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class CourseRecommendAdapter extends RecyclerViewAdapter<CourseRecommendBean> {
    public CourseRecommendAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_course_recommend);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, CourseRecommendBean model) {

    }
}
