/*
 * Ties HotTopicBean items to the item_hot_topic layout. fillData sets nothing, so each row shows
 * the layout exactly as inflated.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.HotTopicBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class HotTopicAdapter extends RecyclerViewAdapter<HotTopicBean>{

    public HotTopicAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_hot_topic);
    }

    @Override
    protected void fillData(ViewHolderHelper holderHelper, int position, HotTopicBean model) {

    }
}
