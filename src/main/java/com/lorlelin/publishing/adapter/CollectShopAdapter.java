/*
 * Adapter for CollectShopBean items. It hands the given RecyclerView and the item_collect_shop row
 * layout to the library RecyclerViewAdapter base class, which inflates one row per item.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.CollectShopBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class CollectShopAdapter extends RecyclerViewAdapter<CollectShopBean> {
    public CollectShopAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_collect_shop);

    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, CollectShopBean model) {

    }
}
