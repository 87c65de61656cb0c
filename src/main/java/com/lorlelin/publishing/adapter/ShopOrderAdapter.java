/*
 * Adapter over ShopOrderBean rows using item_shop_order. Its fillData binds nothing, so each row
 * shows the layout as inflated, whatever the model holds.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.ShopOrderBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class ShopOrderAdapter extends RecyclerViewAdapter<ShopOrderBean> {
    public ShopOrderAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_shop_order);
    }

    @Override
    protected void fillData(final ViewHolderHelper helper, final int position, final ShopOrderBean model) {

    }
}
