/*
 * Binds bookshelf grid items. An entry whose name is empty acts as an add-book tile, and any other
 * entry acts as a readable book. The cover is first requested from the remote image path; for the
 * add-book tile it is then replaced by a local image. Tapping the cover opens either the add-book
 * web view or the reader web view.
 */
package com.lorlelin.publishing.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.BookrackBean;
import com.lorlelin.publishing.view.image.RoundedImageView;
import com.lorlelin.publishing.webview.AddBookWebviewActivity;
import com.lorlelin.publishing.webview.ReadBookWebView;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

//我的书架adapter
public class MyBookrackAdapter extends RecyclerViewAdapter<BookrackBean> {


    public MyBookrackAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_my_bookrack);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, final BookrackBean model) {
        View ll = helper.getView(R.id.ll);
        View LL2 = helper.getView(R.id.LL2);

        helper.setText(R.id.tv_book, model.getName());


        RoundedImageView iv_book_img = (RoundedImageView) helper.getImageView(R.id.iv_book);
        TextView tvBook = helper.getTextView(R.id.tv_book);
        ImageView iv = helper.getImageView(R.id.iv);
        GlideUtil.displayBook(mContext, "https://files.publisher.example/" + model.getImage(), iv_book_img);
        // Only an empty string marks the tile, and the name must not be null here. The tile hides
        // iv, uses a transparent thin border and shows a center-cropped local image.
        if (model.getName().equals("")) {
            iv.setVisibility(View.GONE);
            iv_book_img.setBorderColor(mContext.getResources().getColor(R.color.transparent));
            iv_book_img.setBorderWidth(0.1f);
            GlideUtil.display(mContext, R.mipmap.found, iv_book_img);
            iv_book_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv_book_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, AddBookWebviewActivity.class);

                    mContext.startActivity(intent);
                }
            });
        } else {
            iv.setVisibility(View.VISIBLE);
            iv_book_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The ids are read from the bound model when the cover is tapped, and they are
                    // sent with type 2.
                    String ebookid = model.geteBookid();
                    String bookid = model.getBookId();
                    Intent intent = new Intent(mContext, ReadBookWebView.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("bookid", bookid);
                    intent.putExtra("ebookid", ebookid);
                    mContext.startActivity(intent);
                }
            });
        }

    }

}
