/*
 * Binds NewDiscountsBean items to the item_new_discounts row layout through the shared
 * RecyclerViewAdapter base. fillData sets no views, so each row shows only what the layout itself
 * defines.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.NewDiscountsBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class NewDiscountsAdapter extends RecyclerViewAdapter<NewDiscountsBean> {
    public NewDiscountsAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_new_discounts);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, NewDiscountsBean itemData) {
    }
}
