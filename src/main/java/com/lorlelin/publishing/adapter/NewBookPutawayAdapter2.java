/*
 * Binds NewBookPutawayBean2 items to the item_newboo_putwawa row layout through the shared
 * RecyclerViewAdapter base. fillData leaves every view untouched, so rows show only what that
 * layout defines.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.NewBookPutawayBean2;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class NewBookPutawayAdapter2 extends RecyclerViewAdapter<NewBookPutawayBean2>{


    public NewBookPutawayAdapter2(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_newboo_putwawa);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, NewBookPutawayBean2 itemData) {



    }






}
