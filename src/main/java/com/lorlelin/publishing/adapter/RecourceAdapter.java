/*
 * Recycler adapter that inflates item_recource for each RecourceBean; fillData sets nothing, so
 * every row shows only what the layout defines.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.RecourceBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class RecourceAdapter extends RecyclerViewAdapter<RecourceBean> {
    public RecourceAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_recource);
    }

    @Override
    protected void fillData(ViewHolderHelper holder, int position, RecourceBean model) {
    }
}
