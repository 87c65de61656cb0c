/*
 * Shows a list of image paths as item_image rows. Each string is a path relative to the file host.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lorlelin.publishing.R;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class ImageAdapter extends RecyclerViewAdapter<String> {

    public ImageAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_image);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, String model) {
        ImageView image = helper.getImageView(R.id.iv_image);
        // The model is appended to the host prefix, so "a/b.jpg" loads from the prefix plus
        // "a/b.jpg" into iv_image with rounded display.
        GlideUtil.displayGlideRound(mContext,"https://file.media-host.example/"+model, image, 5);

    }
}
