/*
 * Adapter for BookdetailsEvaluateBean rows in item_bookdetails_evaluate. fillData binds nothing,
 * so each row keeps its inflated layout unchanged.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.BookdetailsEvaluateBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class BookdetailsEvaluateAdapter extends RecyclerViewAdapter<BookdetailsEvaluateBean> {
    public BookdetailsEvaluateAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_bookdetails_evaluate);
    }

    @Override
    protected void fillData( ViewHolderHelper viewHolderHelper, int position, BookdetailsEvaluateBean model) {

    }
}
