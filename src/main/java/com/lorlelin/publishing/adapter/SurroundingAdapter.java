/*
 * Attaches SurroundingBean items to rows inflated from item_surrounding; fillData writes nothing
 * into the row, so every row shows the layout as inflated, whatever the model holds.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.SurroundingBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class SurroundingAdapter extends RecyclerViewAdapter<SurroundingBean> {

    public SurroundingAdapter(RecyclerView recyclerView){
        super(recyclerView, R.layout.item_surrounding);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, SurroundingBean model) {

    }

}
