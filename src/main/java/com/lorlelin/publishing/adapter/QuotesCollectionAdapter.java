/*
 * Shows each quote collection as its book cover, book name, author and a count of saved quotes.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.QuotesCollectionBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;
import com.galnovel.mylibrary.util.GlideUtil;

public class QuotesCollectionAdapter extends RecyclerViewAdapter<QuotesCollectionBean> {

    public QuotesCollectionAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_quotes_collection);
    }

    @Override
    protected void fillData(ViewHolderHelper viewHolderHelper, int i, QuotesCollectionBean item) {
        ImageView imageView = viewHolderHelper.getImageView(R.id.iv_book);
        // The bean stores a relative image path, so the file-host prefix is added before loading.
        GlideUtil.display(mContext,"https://file.media-host.example/"+item.getImage(),imageView);
        viewHolderHelper.setText(R.id.tv_book_name,item.getName());
        viewHolderHelper.setText(R.id.tv_book_autor,item.getAuthor());
        // The count sits between a fixed prefix and suffix: a num of 3 yields "收藏3条金句". The value
        // is concatenated as-is, so a null from getNum() would show as "null".
        viewHolderHelper.setText(R.id.tv_num,"收藏"+item.getNum()+"条金句");

    }
}
