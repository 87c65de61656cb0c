/*
 * Inflates the public-class row layout for each PublicClassBean and binds no data into it.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.PublicClassBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class PublicClassAdapter extends RecyclerViewAdapter<PublicClassBean> {

    public PublicClassAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_public_class);
    }

    /**
     * Left empty, so every row shows the layout as inflated, whatever the bean holds.
     */
    @Override
    protected void fillData(ViewHolderHelper viewHolderHelper, int i, PublicClassBean item) {

    }
}
