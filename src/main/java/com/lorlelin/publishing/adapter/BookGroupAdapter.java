/*
 * Binds BookGroupBean items into item_book_group rows, each showing the group name and an image
 * loaded through GlideUtil.displayBook.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.BookGroupBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class BookGroupAdapter extends RecyclerViewAdapter<BookGroupBean> {
    public BookGroupAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_book_group);
    }

    @Override
    protected void fillData( ViewHolderHelper viewHolderHelper, int position, BookGroupBean model) {
        ImageView imageView2=viewHolderHelper.getImageView(R.id.iv_book);
        viewHolderHelper.setText(R.id.tv_book,model.getName());
        // The image path is appended directly to the fixed host prefix, so it must be relative to
        // that host.
        GlideUtil.displayBook(mContext, "https://cdn.publisher.example/"+model.getImage(),imageView2);
    }
}
