/*
 * Ties HotClassifyBean items to the item_hot_classify layout. fillData sets nothing, so each row
 * shows the layout exactly as inflated.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.HotClassifyBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class HotClassifyAdapter extends RecyclerViewAdapter<HotClassifyBean>{

    public HotClassifyAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_hot_classify);
    }

    @Override
    protected void fillData(ViewHolderHelper holderHelper, int position, HotClassifyBean model) {

    }
}
