/*
 * Sets up a fragment that shows a RecyclerView inside a CanRefreshLayout with pull-down refresh
 * and pull-up load-more, and the fragment itself serves as both listeners. getContentView inflates
 * and binds the layout, and it must run before initView because initView uses the bound views.
 * onDestroyView releases the bindings.
 */
package com.lorlelin.publishing.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.lorlelin.publishing.R;
import com.galnovel.mylibrary.base.BaseFragment;
import com.galnovel.mylibrary.util.DensityUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;

public class ShopCartZhouFragment extends BaseFragment implements CanRefreshLayout.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.can_refresh_footer)
    ClassicRefreshView canRefreshFooter;
    @BindView(R.id.can_content_view)
    RecyclerView canContentView;
    @BindView(R.id.can_refresh_header)
    ClassicRefreshView canRefreshHeader;


    Unbinder unbinder;
    private int page = 1;
    private static String type;
    private PreferencesHelper helper;

    /**
     * Stores str in the arguments bundle under the key "str" and also in the static type field,
     * which all instances share, so the most recent call sets it for every instance.
     */
    public static ShopCartZhouFragment newInstance(String str) {

        Bundle args = new Bundle();
        ShopCartZhouFragment fragment = new ShopCartZhouFragment();
        args.putString("str", str);
        type = str;
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View getContentView(FrameLayout container) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_shop_cart_zhou, container, false);
        // ButterKnife.bind builds the matching ShopCartZhouFragment_ViewBinding, which fills the
        // four @BindView fields from view; the returned Unbinder is kept so onDestroyView can
        // clear them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        helper=new PreferencesHelper(getContext());
        // Caps how far the footer can be pulled at 150 dp, converted to pixels for the current
        // screen.
        refresh.setMaxFooterHeight(DensityUtil.dp2px(getActivity(), 150));
        refresh.setStyle(0, 0);
        // Registering this fragment routes both gestures to its onLoadMore and onRefresh methods
        // below.
        refresh.setOnLoadMoreListener(this);
        refresh.setOnRefreshListener(this);
        // Header and footer each get a label for the pull, release, in-progress and finished
        // states.
        canRefreshHeader.setPullStr("下拉刷新");
        canRefreshHeader.setReleaseStr("松开刷新");
        canRefreshHeader.setRefreshingStr("加载中");
        canRefreshHeader.setCompleteStr("刷新成功");
        canRefreshFooter.setPullStr("上拉加载更多");
        canRefreshFooter.setReleaseStr("松开加载");
        canRefreshFooter.setRefreshingStr("加载中");
        canRefreshFooter.setCompleteStr("加载成功");
    }

    @Override
    public void getData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned only in getContentView, so this assumes the view was created
        // through it.
        unbinder.unbind();
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
