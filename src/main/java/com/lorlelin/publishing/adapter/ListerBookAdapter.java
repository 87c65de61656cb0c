/*
 * Ties ListerBookBean items to the item_lister_book layout. fillData sets nothing, so each row
 * shows the layout exactly as inflated.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.ListerBookBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class ListerBookAdapter extends RecyclerViewAdapter<ListerBookBean> {

    public ListerBookAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_lister_book);
    }

    @Override
    protected void fillData(ViewHolderHelper holderHelper, int position, ListerBookBean model) {

    }
}
