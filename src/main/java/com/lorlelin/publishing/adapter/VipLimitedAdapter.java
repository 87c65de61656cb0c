/*
 * Attaches VipPrefecturebBean items to rows inflated from item_vip_prefecture; fillData sets
 * nothing, so every row displays the inflated layout as it is, independent of the model.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.VipPrefecturebBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class VipLimitedAdapter extends RecyclerViewAdapter<VipPrefecturebBean> {

    public VipLimitedAdapter(RecyclerView recyclerView){
        super(recyclerView, R.layout.item_vip_prefecture);
    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, VipPrefecturebBean model) {

    }

}
