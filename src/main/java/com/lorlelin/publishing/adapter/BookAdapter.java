/*
 * Binds book grid cells. An entry with an empty name1 becomes a placeholder cell showing the local
 * found image with a thin transparent border and no caption or iv overlay. Any other entry shows
 * its remote cover, its name and the iv image.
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

/**
 * 图书
 */

public class BookAdapter extends RecyclerViewAdapter<BookBean> {

    public BookAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_list);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, BookBean model) {

        RoundedImageView iv_book;
        ImageView iv;
        TextView tv_book;
        iv_book = (RoundedImageView) helper.getImageView(R.id.iv_book);
        iv = helper.getImageView(R.id.iv);
        tv_book = helper.getTextView(R.id.tv_book);

        // name1 must be non-null, since equals is called on it; an empty string selects the
        // placeholder.
        if (model.getName1().equals("")) {
            iv_book.setBorderColor(mContext.getResources().getColor(R.color.transparent));
            iv_book.setBorderWidth(0.1f);
            GlideUtil.display(mContext, R.mipmap.found, iv_book);
            iv.setVisibility(View.GONE);
            tv_book.setVisibility(View.GONE);
            helper.setText(R.id.tv_book, model.getName1());
        } else {
            tv_book.setVisibility(View.VISIBLE);
            // The cover path is appended to the file host prefix; the visibility calls restore
            // views that a placeholder row may have hidden.
            String url = "https://file.example/" + model.getImage();
            GlideUtil.display(mContext, url, iv_book);
            helper.setText(R.id.tv_book, model.getName1());
            iv.setVisibility(View.VISIBLE);
        }

    }
}
