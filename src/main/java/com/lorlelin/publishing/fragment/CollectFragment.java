/*
 * Shows one of two lists in a list that does not scroll itself, chosen by the "str" argument. The
 * argument is read in initView, which creates both adapters but attaches only one:
 * CollectShopAdapter when str equals the literal "文创商品99+", CollectAdapter otherwise. getData then
 * builds six default beans of each kind and passes only the matching set to the attached adapter.
 * initView must run before getData, because getData relies on str and on both adapters.
 */
package com.lorlelin.publishing.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.CollectAdapter;
import com.lorlelin.publishing.adapter.CollectShopAdapter;
import com.lorlelin.publishing.bean.CollectBean;
import com.lorlelin.publishing.bean.CollectShopBean;
import com.galnovel.mylibrary.base.BaseFragment;

import java.util.ArrayList;

public class CollectFragment extends BaseFragment {

    RecyclerView rlvCollect;
    Unbinder unbinder;
    private CollectAdapter collectAdapter;
    private CollectShopAdapter collectShopAdapter;
    private String str;

    /**
     * initView calls equals on the stored argument, so a null str fails there; callers must pass a
     * non-null value.
     */
    public static CollectFragment newInstance(String str) {
        CollectFragment fragment = new CollectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("str", str);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getContentView(FrameLayout container) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_collect, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        str = getArguments().getString("str");
        collectAdapter = new CollectAdapter(rlvCollect);

        // Disables the list's own vertical scrolling, so it does not take vertical drags for
        // itself.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        collectShopAdapter = new CollectShopAdapter(rlvCollect);
        rlvCollect.setLayoutManager(manager);
        // The test is an exact string match; any other value, including a different count in the
        // label, selects the plain collect adapter.
        if (str.equals("文创商品99+")) {
            rlvCollect.setAdapter(collectShopAdapter);
        } else {
            rlvCollect.setAdapter(collectAdapter);
        }
    }

    @Override
    public void getData() {
        ArrayList<CollectBean> collectBeans = new ArrayList<>();
        ArrayList<CollectShopBean> collectShopBeans = new ArrayList<>();
        // Both lists are built on every call, but only the one matching the adapter chosen in
        // initView is used; the other is discarded.
        for (int i = 0; i < 6; i++) {
            CollectBean collectBean = new CollectBean();
            collectBeans.add(collectBean);
            CollectShopBean shopBean = new CollectShopBean();
            collectShopBeans.add(shopBean);
        }
        if (str.equals("文创商品99+")) {
            collectShopAdapter.setData(collectShopBeans);
        } else {
            collectAdapter.setData(collectBeans);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in getContentView, leaving rlvCollect null.
        unbinder.unbind();
    }

}
