/*
 * Adapter for BookdetailsEssayistBean rows in item_bookdetails_essayist. fillData binds nothing,
 * so each row shows its layout as inflated.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.BookdetailsEssayistBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class BookdetailsEssayistAdapter extends RecyclerViewAdapter<BookdetailsEssayistBean> {
    public BookdetailsEssayistAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_bookdetails_essayist);
    }

    @Override
    protected void fillData(ViewHolderHelper viewHolderHelper, int position, BookdetailsEssayistBean model) {

    }
}
