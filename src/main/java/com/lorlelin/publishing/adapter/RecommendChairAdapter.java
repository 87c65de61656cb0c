/*
 * Recycler adapter that inflates item_recommend_chair for each RecommendChairBean; fillData sets
 * no views, so every row shows only what the layout itself defines.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.RecommendChairBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class RecommendChairAdapter extends RecyclerViewAdapter<RecommendChairBean> {
    public RecommendChairAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_recommend_chair);
    }

    @Override
    protected void fillData(ViewHolderHelper holder, int position, RecommendChairBean model) {

    }
}
