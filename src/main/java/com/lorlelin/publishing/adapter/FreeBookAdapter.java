/*
 * Fills item_free_book rows with a FreeBookBean's name and cover image. It does no price or click
 * handling.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.FreeBookBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class FreeBookAdapter extends RecyclerViewAdapter<FreeBookBean> {

    public FreeBookAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_free_book);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, FreeBookBean model) {
        ImageView imageView = helper.getImageView(R.id.iv_book);
        helper.setText(R.id.tv_book, model.getName());
        // The cover address is the fixed file-host prefix followed by the bean's image value,
        // loaded through GlideUtil.displayBook.
        GlideUtil.displayBook(mContext, "https://file.media-host.example/" + model.getImage(), imageView);
    }
}
