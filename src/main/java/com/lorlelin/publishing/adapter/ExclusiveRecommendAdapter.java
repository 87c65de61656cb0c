/*
 * Fills item_exclusive_recommend rows with a book's name, author and cover from
 * ExclusiveRecommendBean. It has no click handling of its own.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.ExclusiveRecommendBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class ExclusiveRecommendAdapter extends RecyclerViewAdapter<ExclusiveRecommendBean> {

    public ExclusiveRecommendAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_exclusive_recommend);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, ExclusiveRecommendBean model) {
        ImageView imageView = helper.getImageView(R.id.iv_book);
        helper.setText(R.id.tv_book, model.getName());//书名
        helper.setText(R.id.tv_book_author, model.getAuthor());//作者
        // The cover goes through GlideUtil.displayBook with just the prefixed address, unlike the
        // rounded loader used by the share-list adapters.
        GlideUtil.displayBook(mContext,"https://file.media-host.example/" + model.getImage(), imageView);//图片
    }
}
