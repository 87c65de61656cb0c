/*
 * Course screen with five swipeable tabs. initView sets up the title bar with a back button that
 * finishes the activity. It then fills two parallel lists: one ChildFragment per category label,
 * and the same labels as tab titles. A ViewPager gets an adapter that reads both lists by
 * position, and the tab layout is attached to that pager. getData is empty because nothing is
 * fetched here.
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
import com.lorlelin.publishing.fragment.ChildFragment;
import com.lorlelin.publishing.view.tablayout.CommonTabLayout;
import com.galnovel.mylibrary.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:课程
 */

public class CourseActivity extends BaseActivity {
    @BindView(R.id.myTab)
    CommonTabLayout myTab;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * fragments and titles are indexed together. The adapter takes its page count from fragments
     * but its titles from titles, so both lists must keep the same length and order.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    List<String> titles = new ArrayList<String>();

    @Override
    public int getContentView() {
        return R.layout.activity_course;
    }

    @Override
    public void getData() {

    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        //绑定控件
        ButterKnife.bind(this);
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleText("课程");

        //填充ViewPage的数据适配器
        fragments.add(ChildFragment.newInstance("最新12"));
        // Each ChildFragment receives the same label that names its tab below.
        fragments.add(ChildFragment.newInstance("经管励志33"));
        fragments.add(ChildFragment.newInstance("亲子教育12"));
        fragments.add(ChildFragment.newInstance("生活艺术8"));
        fragments.add(ChildFragment.newInstance("科学8"));

        titles.add("最新12");
        titles.add("经管励志33");
        titles.add("亲子教育12");
        titles.add("生活艺术8");
        titles.add("科学8");

        // FragmentStatePagerAdapter may drop the saved state of off-screen pages as the user
        // swipes, but getItem always returns the instance already built in the list.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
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

        //将TabLayout与ViewPager关联
        myTab.setupWithViewPager(mViewPager);
    }
}
