/*
 * Adapter for CompoleRecommendBean items. It hands the given RecyclerView and the
 * item_compile_recommend row layout to the library RecyclerViewAdapter base class, which inflates
 * one row per item.
 */
package com.lorlelin.publishing.adapter;

import android.support.v7.widget.RecyclerView;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.CompoleRecommendBean;
import com.galnovel.mylibrary.base.RecyclerViewAdapter;
import com.galnovel.mylibrary.base.ViewHolderHelper;

public class CompileRecommendAdapter extends RecyclerViewAdapter<CompoleRecommendBean> {
    public CompileRecommendAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_compile_recommend);

    }

    @Override
    protected void fillData(ViewHolderHelper helper, int position, CompoleRecommendBean model) {

    }
}
