/*
 * Binds NewBookPutawayBean items to the item_newbook_putaway row layout through the shared
 * RecyclerViewAdapter base. fillData sets no views, so each row shows only what the layout itself
 * defines.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.NewBookPutawayBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class NewBookPutawayAdapter extends RecyclerViewAdapter<NewBookPutawayBean>{


    public NewBookPutawayAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_newbook_putaway);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, NewBookPutawayBean itemData) {
    }
}
