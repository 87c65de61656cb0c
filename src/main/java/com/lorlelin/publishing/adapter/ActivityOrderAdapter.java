/*
 * Hands each activity order entry to the shared base adapter, which inflates item_activity_order
 * as its row; fillData writes nothing into the row's views.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.ActivityOrderBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

/**
 * 活动订单
 */

public class ActivityOrderAdapter extends RecyclerViewAdapter<ActivityOrderBean> {
    public ActivityOrderAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_activity_order);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, ActivityOrderBean model) {


    }
}
