/*
 * Inflates the ranking-list row layout for each RankingListBean and binds no data into it.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.RankingListBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class RankingListAdapter extends RecyclerViewAdapter<RankingListBean> {

    public RankingListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_rankinglist);
    }

    /**
     * Left empty, so each row shows the inflated layout unchanged, whatever the bean holds.
     */
    @Override
    protected void fillData(ViewHolderHelper viewHolderHelper, int i, RankingListBean item) {

    }
}
