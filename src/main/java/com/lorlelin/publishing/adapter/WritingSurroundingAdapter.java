/*
 * Attaches WritingSurroundBean items to rows inflated from item_surrounding, the same layout
 * SurroundingAdapter uses; fillData sets nothing, so rows show that layout unchanged.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.WritingSurroundBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class WritingSurroundingAdapter extends RecyclerViewAdapter<WritingSurroundBean> {

    public WritingSurroundingAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_surrounding);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, WritingSurroundBean model) {

    }
}
