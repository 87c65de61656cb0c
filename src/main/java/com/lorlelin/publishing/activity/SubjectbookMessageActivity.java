/*
 * Shows one subject's detail page: a name and a rounded head image taken from intent extras, plus
 * one tab for each content kind whose count extra is not "0". The five counts decide, in a fixed
 * order, which fragments and titles are added. They also decide whether the empty layout (ll) or
 * the data layout (llData) is shown. Each fragment receives the same id extra, and the pager
 * adapter then reads both lists by position.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.fragment.BookFragment;
import com.lorlelin.publishing.fragment.BrankTwoFragment;
import com.lorlelin.publishing.fragment.CourseFragment;
import com.lorlelin.publishing.fragment.EbookFragment;
import com.lorlelin.publishing.fragment.ListenBookFragment;
import com.lorlelin.publishing.view.image.RoundedImageView;
import com.lorlelin.publishing.view.tablayout.CommonTabLayout;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class SubjectbookMessageActivity extends BaseActivity {
    @BindView(R.id.iv_message)
    RoundedImageView ivMessage;
    @BindView(R.id.myTab)
    CommonTabLayout myTab;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    /**
     * Index-aligned with titles: every add to one list is paired with an add to the other.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_subjectbook_message;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The five count extras are compared with equals below, so each one must be present. They
        // are strings compared against "0", not parsed as numbers.
        String CHAIR = intent.getStringExtra("CHAIR");
        String EBOOK = intent.getStringExtra("EBOOK");
        String BOOK = intent.getStringExtra("BOOK");
        String LISTEN_BOOK = intent.getStringExtra("LISTEN_BOOK");
        String COURSE = intent.getStringExtra("COURSE");
        String id = intent.getStringExtra("id");
        String parentName = intent.getStringExtra("parentName");
        String headImage = intent.getStringExtra("headImage");
        String name = intent.getStringExtra("name");
        tvMessage.setText(name);
        // The image path is the headImage extra appended to a fixed base URL string. The last
        // argument is passed to GlideUtil as its rounding value.
        GlideUtil.displayGlideRound(this, "https://file.publisher.example/" + headImage, ivMessage, 5);
        titleBar.setTitleText(parentName);
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubjectbookMessageActivity.this.finish();
            }
        });
        // Tabs are added in the order books, e-books, courses, listen books, then CHAIR. Each
        // title is a label plus the raw count. For example, BOOK="3" and COURSE="2" with all
        // others "0" gives two pages, titled "图书3" and "课程2", at positions 0 and 1.
        if (!BOOK.equals("0")) {
            titles.add("图书" + BOOK);
            fragments.add(BookFragment.newInstance(id));
        }
        if (!EBOOK.equals("0")) {
            titles.add("电子书" + EBOOK);
            fragments.add(EbookFragment.newInstance(id));
        }
        if (!COURSE.equals("0")) {
            titles.add("课程" + COURSE);
            fragments.add(CourseFragment.newInstance(id));
        }
        if (!LISTEN_BOOK.equals("0")) {
            titles.add("听书" + LISTEN_BOOK);
            fragments.add(ListenBookFragment.newInstance(id));
        }
        if (!CHAIR.equals("0")) {
            titles.add("live讲座" + CHAIR);
            // The CHAIR tab is backed by BrankTwoFragment.
            fragments.add(BrankTwoFragment.newInstance(id));
        }
        // This is true only when no tab was added and both lists are empty. The adapter below is
        // still set, with zero pages.
        if (BOOK.equals("0") && EBOOK.equals("0") && COURSE.equals("0") && LISTEN_BOOK.equals("0") && CHAIR.equals("0")) {
            ll.setVisibility(View.VISIBLE);
            llData.setVisibility(View.GONE);
        } else {
            ll.setVisibility(View.GONE);
            llData.setVisibility(View.VISIBLE);
        }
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
        myTab.setupWithViewPager(mViewPager);
    }

    @Override
    public void getData() {

    }
}
