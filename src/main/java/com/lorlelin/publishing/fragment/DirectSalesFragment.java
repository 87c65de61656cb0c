/*
 * Shows a vertical list of GuessLoveAdapter rows. getContentView inflates the layout and binds
 * rlvLove, initView builds the adapter and layout manager, getData fills the adapter with three
 * beans that have no fields set, and onDestroyView releases the binding.
 */
package com.lorlelin.publishing.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.GuessLoveAdapter;
import com.lorlelin.publishing.bean.GuessLoveBean;
import com.galnovel.mylibrary.base.BaseFragment;

import java.util.ArrayList;

public class DirectSalesFragment extends BaseFragment {

    private LinearLayoutManager linearLayoutManager;
    RecyclerView rlvLove;
    private GuessLoveAdapter guessLoveAdapter;
    Unbinder unbinder;
    @Override
    public View getContentView(FrameLayout parentBaseLayout) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_direct_sales, parentBaseLayout, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // The adapter is constructed around the bound RecyclerView, so binding must already have
        // run.
        guessLoveAdapter = new GuessLoveAdapter(rlvLove);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rlvLove.setLayoutManager(linearLayoutManager);

    }

    @Override
    public void getData() {
        ArrayList<GuessLoveBean> guessLoveBeanList = new ArrayList<>();
        // Three default-constructed beans; none of their fields are set before the adapter
        // receives them.
        for (int i=0;i<3;i++){
            GuessLoveBean guessLoveBean =new GuessLoveBean();

            guessLoveBeanList.add(guessLoveBean);
        }

        guessLoveAdapter.setData(guessLoveBeanList);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets rlvLove back to null, so the view is unusable after this.
        unbinder.unbind();
    }
}
