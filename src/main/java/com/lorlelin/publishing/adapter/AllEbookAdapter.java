/*
 * Registers item_all_ebook as the row layout for e-book entries with the shared base adapter;
 * fillData binds nothing, so each row shows the layout as inflated.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.AllEookBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

/**
 * 全部电子书
 */

public class AllEbookAdapter extends RecyclerViewAdapter<AllEookBean> {
    public AllEbookAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_all_ebook);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, AllEookBean model) {

    }
}
