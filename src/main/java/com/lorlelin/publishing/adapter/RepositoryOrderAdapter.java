/*
 * Recycler adapter that inflates item_repository_order for each RepositoryOrderBean; fillData sets
 * no views, so every row shows only what the layout defines.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.RepositoryOrderBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class RepositoryOrderAdapter extends RecyclerViewAdapter<RepositoryOrderBean> {
    public RepositoryOrderAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_repository_order);
    }

    @Override
    protected void fillData(ViewHolderHelper holder, int position, RepositoryOrderBean model) {

    }
}
