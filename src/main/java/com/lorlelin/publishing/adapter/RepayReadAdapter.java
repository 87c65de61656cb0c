/*
 * Recycler adapter that inflates item_repay_read for each RepayReadBean; fillData sets no views,
 * so every row shows only what the layout itself defines.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.RepayReadBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class RepayReadAdapter extends RecyclerViewAdapter<RepayReadBean> {
    public RepayReadAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_repay_read);
    }

    @Override
    protected void fillData(ViewHolderHelper holder, int position, RepayReadBean model) {
    }
}
