/*
 * Builds a search screen whose tabs depend on six string extras: each extra not equal to "0" adds
 * a matching title and fragment to two parallel lists, and these lists feed a ViewPager adapter
 * linked to a TabLayout. initView binds the views first, then wires the close buttons, chooses
 * which container to show, builds the tabs and sets their mode. Typing in the search box sends the
 * current text, with page 1, to a static list loader on each of the six fragment classes. The tab
 * view is also held in a static field, which onDestroy clears.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.fragment.DistributionBookFragment;
import com.lorlelin.publishing.fragment.DistributionChairFragment;
import com.lorlelin.publishing.fragment.DistributionCourseFragment;
import com.lorlelin.publishing.fragment.DistributionCulturalCreativeFragment;
import com.lorlelin.publishing.fragment.DistributionEbookFragment;
import com.lorlelin.publishing.fragment.DistributionListenBookFragment;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.util.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class DistributionSearchActivity extends BaseActivity {
    EditText etBook;
    RelativeLayout llDelete;
    /**
     * Static, so code outside an instance can reach the tabs; initView sets it with findViewById
     * and onDestroy clears it.
     */
    public static TabLayout myTab;
    ViewPager mViewPager;

    public static MasterSearchActivity.MPagerAdapter mPagerAdapter;
    private TextView tv_tab;
    ImageView ivClose;
    LinearLayout ll;
    LinearLayout llTrue;
    private PreferencesHelper helper;


    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(this);
        // Must run before any listener is set, because it fills etBook, llDelete, mViewPager,
        // ivClose, ll and llTrue, which are null until then.
        ButterKnife.bind(this);
        myTab = (TabLayout) findViewById(R.id.myTab);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        hideTitleBar();
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // All six extras must be non-null: each is compared with equals below, so a missing key
        // throws NullPointerException.
        Intent intent = getIntent();
        String chair = intent.getStringExtra("CHAIR");
        String ebook = intent.getStringExtra("EBOOK");
        String book = intent.getStringExtra("BOOK");
        String listenBook = intent.getStringExtra("LISTEN_BOOK");
        String course = intent.getStringExtra("COURSE");
        String rimgoods = intent.getStringExtra("RIMGOODS");//文创周边
        // When every extra is "0", no tab is added, so the ll container is shown instead of
        // llTrue, which holds the tabs.
        if (book.equals("0") && ebook.equals("0") && course.equals("0") && listenBook.equals("0") && chair.equals("0") && rimgoods.equals("0")) {
            ll.setVisibility(View.VISIBLE);
            llTrue.setVisibility(View.GONE);
        } else {
            llTrue.setVisibility(View.VISIBLE);
            ll.setVisibility(View.GONE);
        }
        // Titles and fragments are added in the same order, so index i of each list describes the
        // same tab; with book "0" and the rest set, tab 0 is the e-book tab.
        if (!(book.equals("0"))) {
            titles.add("图书");
            fragments.add(DistributionBookFragment.newInstance(""));
        }
        if (!(ebook.equals("0"))) {
            titles.add("电子书");
            fragments.add(DistributionEbookFragment.newInstance(""));
        }
        if (!(course.equals("0"))) {
            titles.add("课程");
            fragments.add(DistributionCourseFragment.newInstance(""));
        }
        if (!(listenBook.equals("0"))) {
            titles.add("听书");
            fragments.add(DistributionListenBookFragment.newInstance(""));
        }
        if (!(chair.equals("0"))) {
            titles.add("live讲座");
            fragments.add(DistributionChairFragment.newInstance(""));
        }
        if (!(rimgoods.equals("0"))) {
            titles.add("文创周边");
            fragments.add(DistributionCulturalCreativeFragment.newInstance(""));
        }

        // Example: with all six extras set there are six tabs, more than four, so the tabs scroll;
        // with three set the tabs are fixed and share the width.
        if (fragments.size() > 4) {
            myTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            myTab.setTabMode(TabLayout.MODE_FIXED);
        }

        // Keeps up to three pages on each side of the current one alive, so with four tabs or
        // fewer every page stays alive while switching.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instance held in the list rather than creating one, so each tab
                // keeps its own fragment object.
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
        myTab.setupWithViewPager(mViewPager);//此方法就是让tablayout和ViewPager联动
        etBook.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                DistributionBookFragment.newInstance(etBook.getText().toString());
                DistributionEbookFragment.newInstance(etBook.getText().toString());
                DistributionCourseFragment.newInstance(etBook.getText().toString());
                DistributionListenBookFragment.newInstance(etBook.getText().toString());
                DistributionChairFragment.newInstance(etBook.getText().toString());
                DistributionCulturalCreativeFragment.newInstance(etBook.getText().toString());
                DistributionBookFragment.getBrankList(etBook.getText().toString(), 1);
                DistributionEbookFragment.getBrankList(etBook.getText().toString(), 1);
                DistributionCourseFragment.getBrankList(etBook.getText().toString(), 1);
                DistributionListenBookFragment.getBrankList((etBook.getText().toString()), 1);
                DistributionChairFragment.getBrankList(etBook.getText().toString(), 1);
                DistributionCulturalCreativeFragment.getBrankList(etBook.getText().toString(), 1);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void getData() {
    }

    @Override
    protected void onDestroy() {
        // Clears the static only while it still points at this activity's tab view, so a newer
        // instance that has reassigned it keeps its reference.
        if (myTab != null && myTab == findViewById(R.id.myTab)) {
            myTab = null;
        }
        super.onDestroy();
    }

    /**
     * Initialised when the object is constructed, so both lists exist before initView fills them.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    List<String> titles = new ArrayList<String>();

    @Override
    public int getContentView() {
        return R.layout.activity_distribution_search;
    }
}
