/*
 * Attaches WriteAnswerBean items to rows inflated from item_write_answer; fillData writes nothing
 * into the row, so each row shows the layout as inflated, whatever the model holds.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.WriteAnswerBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class WriteAnswerAdapter extends RecyclerViewAdapter<WriteAnswerBean> {

    public WriteAnswerAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_write_answer);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, WriteAnswerBean model) {

    }
}
