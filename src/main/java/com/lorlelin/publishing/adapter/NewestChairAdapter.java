/*
 * Binds NewestChairBean items to the item_newewtchair row layout through the shared
 * RecyclerViewAdapter base. fillData sets no views, so rows show only what that layout defines.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.NewestChairBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class NewestChairAdapter extends RecyclerViewAdapter<NewestChairBean>{


    public NewestChairAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_newewtchair);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, NewestChairBean itemData) {


    }
}
