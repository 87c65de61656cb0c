/*
 * Shows a list of drawable resource ids as item_head rows, using each id as the background of
 * iv_head.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class HeadAdapter extends RecyclerViewAdapter<Integer> {

    public HeadAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_head);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, Integer model) {
        // The Integer model unboxes here, so a null item throws NullPointerException.
        helper.getImageView(R.id.iv_head).setBackgroundResource(model);
    }
}
