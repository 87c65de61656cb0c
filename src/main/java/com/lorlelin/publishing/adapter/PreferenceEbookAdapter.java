/*
 * Shows each e-book as its cover and name.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.EbookBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class PreferenceEbookAdapter extends RecyclerViewAdapter<EbookBean> {

    public PreferenceEbookAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_oreference_ebook);
    }

    @Override
    protected void fillData(ViewHolderHelper viewHolderHelper, int i, EbookBean item) {
        ImageView imageAvatar = viewHolderHelper.getImageView(R.id.iv_book);
        viewHolderHelper.setText(R.id.tv_book, item.getName());
        // The relative image path gets the file-host prefix and is drawn rounded, with 5 passed to
        // GlideUtil as the rounding value.
        GlideUtil.displayGlideRound(mContext,"https://file.media-host.example/" + item.getImage(),imageAvatar,5);
    }
}
