/*
 * Ties InteractiveListBean items to the item_interactivelist layout. fillData writes nothing from
 * the model, so each row shows the layout exactly as inflated.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.InteractiveListBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class InteractiveListAdapter extends RecyclerViewAdapter<InteractiveListBean>{

    public InteractiveListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_interactivelist);
    }

    @Override
    protected void fillData(ViewHolderHelper holderHelper, int position, InteractiveListBean model) {

    }
}
