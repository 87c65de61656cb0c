/*
 * Ties MaseterRecommendBean items to the item_maseter_recommend layout. fillData writes nothing
 * from the model, so each row shows the layout exactly as inflated.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.MaseterRecommendBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class MaseterRecommendAdapter extends RecyclerViewAdapter<MaseterRecommendBean>{

    public MaseterRecommendAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_maseter_recommend);
    }

    @Override
    protected void fillData(ViewHolderHelper holderHelper, int position, MaseterRecommendBean model) {

    }
}
