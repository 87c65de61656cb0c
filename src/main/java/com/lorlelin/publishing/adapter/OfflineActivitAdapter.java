/*
 * Binds OfflineActivitBean items to the item_offline_activit row layout through the shared
 * RecyclerViewAdapter base. fillData sets no views, so each row shows only what the layout itself
 * defines.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.OfflineActivitBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class OfflineActivitAdapter extends RecyclerViewAdapter<OfflineActivitBean> {


    public OfflineActivitAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_offline_activit);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, OfflineActivitBean itemData) {
    }
}
