/*
 * Shows a list of shop orders in a RecyclerView driven by ShopOrderAdapter. getContentView
 * inflates and binds the layout. initView creates the adapter and a linear layout manager with
 * scrolling turned off, and getData hands the adapter its items, so getData needs initView to have
 * created the adapter first. onDestroyView releases the bindings.
 */
package com.lorlelin.publishing.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.ShopOrderAdapter;
import com.lorlelin.publishing.bean.ShopOrderBean;
import com.galnovel.mylibrary.base.BaseFragment;

import java.util.ArrayList;

public class ShopOrderFragment extends BaseFragment {
    @BindView(R.id.rlv_shop_order)
    RecyclerView rlvShopOrder;


    Unbinder unbinder;
    private ShopOrderAdapter shopOrderAdapter;

    /**
     * Puts str into the arguments bundle under the key "str".
     */
    public static ShopOrderFragment newInstance(String str) {

        Bundle args = new Bundle();
        ShopOrderFragment fragment = new ShopOrderFragment();
        args.putString("str", str);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View getContentView(FrameLayout container) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_shop_order, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // The adapter is built with the RecyclerView it will serve, so rlvShopOrder must already
        // be bound.
        shopOrderAdapter=new ShopOrderAdapter(rlvShopOrder);
        LinearLayoutManager manager=new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {//重写该函数禁止RecyclerView滑动
                return false;
            }
        };
        rlvShopOrder.setLayoutManager(manager);
        rlvShopOrder.setAdapter(shopOrderAdapter);
    }

    @Override
    public void getData() {
        // Builds six default-constructed ShopOrderBean items and passes them to the adapter in a
        // single setData call.
        ArrayList<ShopOrderBean> objects=new ArrayList<>();
        for(int i=0;i<6;i++)
            objects.add(new ShopOrderBean());
        shopOrderAdapter.setData(objects);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
