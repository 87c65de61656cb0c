/*
 * Adapter for CourseBean items. It hands the given RecyclerView and the item_course row layout to
 * the library RecyclerViewAdapter base class, which inflates one row per item.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.CourseBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class CourseAdapter extends RecyclerViewAdapter<CourseBean> {
    public CourseAdapter(RecyclerView recyclerView) {
        super(recyclerView,R.layout.item_course);

    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, CourseBean model) {

    }
}
