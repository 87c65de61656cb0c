/*
 * Shows items in a two-column staggered grid through WritingSurroundingAdapter. getContentView
 * inflates and binds the layout, initView builds the adapter and the grid, and getData fills the
 * adapter, so getData needs initView to have run first. onDestroyView releases the view bindings.
 */
package com.lorlelin.publishing.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.WritingSurroundingAdapter;
import com.lorlelin.publishing.bean.WritingSurroundBean;
import com.galnovel.mylibrary.base.BaseFragment;

import java.util.ArrayList;

public class SurroundingFragment extends BaseFragment {
    @BindView(R.id.rlv_surrounding)
    RecyclerView rlvSurrounding;
    Unbinder unbinder;


    private WritingSurroundingAdapter writingSurroundingAdapter;

    /**
     * Stores str in the arguments bundle under the key "str".
     */
    public static SurroundingFragment newInstance(String str) {

        Bundle args = new Bundle();
        SurroundingFragment fragment = new SurroundingFragment();
        args.putString("str", str);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getContentView(FrameLayout container) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_surrounding, container, false);
        // The returned Unbinder is kept so onDestroyView can clear rlvSurrounding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        writingSurroundingAdapter = new WritingSurroundingAdapter(rlvSurrounding);
        // Two spans with orientation 1, which is StaggeredGridLayoutManager.VERTICAL, so items
        // fill two columns and the list scrolls vertically, with each item keeping its own height.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, 1);
        rlvSurrounding.setLayoutManager(manager);
        rlvSurrounding.setAdapter(writingSurroundingAdapter);
    }

    @Override
    public void getData() {
        // Ten default-constructed WritingSurroundBean items go to the adapter in a single setData
        // call.
        ArrayList<WritingSurroundBean> objects = new ArrayList<>();
        for (int i = 0; i < 10; i++)
            objects.add(new WritingSurroundBean());
        writingSurroundingAdapter.setData(objects);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
