/*
 * Shows the shop order screen: a titled page whose back arrow finishes the activity, and a pager
 * of five ShopOrderFragment pages with a matching tab strip. initView binds the views, fills the
 * fragments and titles lists in the same order, and then attaches an adapter that reads both lists
 * by position. getData does nothing here.
 */
package com.lorlelin.publishing.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.fragment.ShopOrderFragment;
import com.lorlelin.publishing.view.tablayout.CommonTabLayout;
import com.galnovel.mylibrary.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ShopOrderActivity extends BaseActivity {
    @BindView(R.id.myTab)
    CommonTabLayout myTab;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * Page fragments, index-aligned with titles. The adapter reads page i from here and its label
     * from titles at i, so both lists must be filled in the same order and to the same length.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_knowledge_order;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Binds the @BindView fields. They are null before this call, so every use of myTab or
        // mViewPager must come after it.
        ButterKnife.bind(this);
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopOrderActivity.this.finish();
            }
        });
        titleBar.setTitleText("商品订单");
        // Each fragment gets the same status label as the tab title at its index. For example,
        // index 1 is built with "待付款" and is also titled "待付款".
        fragments.add(ShopOrderFragment.newInstance("全部"));
        fragments.add(ShopOrderFragment.newInstance("待付款"));
        fragments.add(ShopOrderFragment.newInstance("待收货"));
        fragments.add(ShopOrderFragment.newInstance("待评价"));
        fragments.add(ShopOrderFragment.newInstance("退款/售后"));
        titles.add("全部");
        titles.add("待付款");
        titles.add("待收货");
        titles.add("待评价");
        titles.add("退款/售后");
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instance built in initView rather than creating a new fragment on
                // each call.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        myTab.setupWithViewPager(mViewPager);
    }
    @Override
    public void getData() {

    }
}
