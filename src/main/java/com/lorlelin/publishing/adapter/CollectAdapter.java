/*
 * Adapter for CollectBean items. It hands the given RecyclerView and the item_collect row layout
 * to the library RecyclerViewAdapter base class, which inflates one row per item.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.CollectBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class CollectAdapter extends RecyclerViewAdapter<CollectBean> {
    public CollectAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_collect);

    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, CollectBean model) {

    }
}
