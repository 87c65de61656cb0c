/*
 * Binds BookBean items into item_list rows, and the base adapter calls fillData once per row. An
 * empty name1 marks a placeholder entry: it gets a fixed picture with a transparent thin border,
 * and its name and icon are hidden. Named entries load the cover from a fixed host prefix plus the
 * image path, and show both the name and the icon.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.BookBean;
import com.lorlelin.publishing.view.image.RoundedImageView;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class BookOverAdapter extends RecyclerViewAdapter<BookBean> {


    public BookOverAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_list);
    }

    @Override
    protected void fillData( ViewHolderHelper viewHolderHelper, int position, BookBean model) {
        RoundedImageView roundedImageView3 = (RoundedImageView) viewHolderHelper.getImageView(R.id.iv_book);
        ImageView iv_book_icon = viewHolderHelper.getImageView(R.id.iv);
        TextView textView = viewHolderHelper.getTextView(R.id.tv_book);
        // name1 must be non-null for this equals call. The visibility of the text and the icon is
        // set in both branches because rows are recycled between placeholder and named entries.
        if (model.getName1().equals("")) {
            roundedImageView3.setBorderColor(mContext.getResources().getColor(R.color.transparent));
            roundedImageView3.setBorderWidth(0.1f);
            GlideUtil.display(mContext, R.mipmap.found, roundedImageView3);
            iv_book_icon.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            viewHolderHelper.setText(R.id.tv_book, model.getName1());
        } else {
            textView.setVisibility(View.VISIBLE);
            GlideUtil.display(mContext, "https://cdn.publisher.example/" + model.getImage(), roundedImageView3);
            viewHolderHelper.setText(R.id.tv_book, model.getName1());
            iv_book_icon.setVisibility(View.VISIBLE);

        }
    }
}
