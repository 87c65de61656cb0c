/*
 * Fills item_newexpress rows from TopListenBean items with a cover image, author, intro and name.
 * The base RecyclerViewAdapter calls fillData once per bound position, and every bind sets all
 * four views.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.TopListenBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class NewexpressAdapters extends RecyclerViewAdapter<TopListenBean>{
    public NewexpressAdapters(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_newexpress);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, TopListenBean itemData) {
        ImageView book = helper.getImageView(R.id.iv_book);
        // The image path is appended to a fixed host prefix, and GlideUtil.display loads it into
        // the cover view.
        GlideUtil.display(mContext, "https://files.publisher.example/" + itemData.getImage(), book);
        helper.setText(R.id.tv_name,itemData.getAuthor());
        helper.setText(R.id.tv_intro,itemData.getIntro());
        helper.setText(R.id.tv_book_name,itemData.getName());
    }
}
