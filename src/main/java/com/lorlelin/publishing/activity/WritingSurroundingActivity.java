/*
 * Shows a titled screen with five tab pages, each a SurroundingFragment built from its category
 * label, paged by a ViewPager and linked to a tab strip. The back image closes the screen, and the
 * right search icon gets a listener that does nothing. Fragments and titles are parallel lists, so
 * the adapter's page count and titles rely on both having the same length and order.
 */
package com.lorlelin.publishing.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.fragment.SurroundingFragment;
import com.lorlelin.publishing.view.tablayout.CommonTabLayout;
import com.galnovel.mylibrary.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class WritingSurroundingActivity extends BaseActivity {


    CommonTabLayout myTab;
    /**
     * Built once in initView; getItem returns these same instances rather than creating new ones
     * per position.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Index i must name the page at fragments index i, since getPageTitle reads this list by
     * position.
     */
    List<String> titles = new ArrayList<>();
    ViewPager mViewPager;

    @Override
    public void getData() {

    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Binds myTab and mViewPager, which are null until this call, before the adapter and tabs
        // use them.
        ButterKnife.bind(this);
        titleBar.setTitleText("文创周边");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightImageRes(R.mipmap.iv_serach);
        titleBar.setRightImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        fragments.add(SurroundingFragment.newInstance("最新上架"));
        fragments.add(SurroundingFragment.newInstance("大咖联名"));
        fragments.add(SurroundingFragment.newInstance("工艺/艺术品"));
        fragments.add(SurroundingFragment.newInstance("休想娱乐"));
        fragments.add(SurroundingFragment.newInstance("饮食影视"));
        titles.add("最新上架");
        titles.add("大咖联名");
        titles.add("工艺/艺术品");
        titles.add("休想娱乐");
        titles.add("饮食影视");
        // This adapter may drop off-screen pages and keep only their saved state, recreating their
        // views when they return.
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
        // Runs after setAdapter, so the pager it is linked to already holds the five pages and
        // their titles.
        myTab.setupWithViewPager(mViewPager);


    }

    @Override
    public int getContentView() {
        return R.layout.activity_writing_surrounding;
    }
}
