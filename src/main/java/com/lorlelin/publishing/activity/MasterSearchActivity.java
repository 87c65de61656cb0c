/*
 * Runs a search screen with three tabs for lead reads, topics and courses, each shown by its own
 * fragment in a ViewPager. Every editor action or text change sends the query to a count request
 * and to static page-1 loaders on each fragment class. The tab strip uses custom tab views. An
 * observer on the adapter re-applies their titles and selection colours whenever the adapter
 * reports a change. The tab layout and adapter are kept in static fields, so other code can reach
 * them; onDestroy clears them only when they belong to this instance.
 */
package com.lorlelin.publishing.activity;

import android.database.DataSetObserver;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.fragment.SearchReadLoadFragment;
import com.lorlelin.publishing.fragment.SearchSourseFragment;
import com.lorlelin.publishing.fragment.SearchTopicFragment;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.selectCity.utils.DisplayUtil;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.PreferencesHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 大师导读搜索
 */
public class MasterSearchActivity extends BaseActivity {

    EditText etBook;
    RelativeLayout llDelete;
    ViewPager mViewPager;
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    /**
     * Static and shared by every instance of the screen; initView overwrites it and onDestroy
     * clears it.
     */
    public static TabLayout myTab;

    /**
     * Last URL-encoded search payload; if encoding throws, the previous value is sent again.
     */
    private String encode;
    /**
     * Static like myTab, and set in initView; the count callback checks it for null to detect a
     * destroyed screen.
     */
    public static MPagerAdapter mPagerAdapter;
    private PreferencesHelper helper;
    /**
     * Reused by updateTabView for whichever tab it is styling; holds no state between calls.
     */
    private TextView tv_tab;
    private String topicCount;
    private String leadReadCount;
    private String courseCount;
    @Override
    public int getContentView() {
        return R.layout.activity_master_search;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(this);
        // Must run before any use of etBook, llDelete or mViewPager, because the binding class
        // fills those fields.
        ButterKnife.bind(this);
        myTab = (TabLayout) findViewById(R.id.myTab);
        hideTitleBar();
        titles.add("领读");
        fragments.add(SearchReadLoadFragment.newInstance(""));
        titles.add("话题");
        fragments.add(SearchTopicFragment.newInstance(""));
        titles.add("课程");
        fragments.add(SearchSourseFragment.newInstance(""));
        // The adapter receives the same titles list object, so setPageTitle edits are also seen
        // through titles when refreshTabViews reads it.
        mPagerAdapter = new MPagerAdapter(getSupportFragmentManager(), titles, fragments);
        mViewPager.setAdapter(mPagerAdapter);
        // With three pages and a limit of 3, all three fragments stay alive while the user swipes
        // between tabs.
        mViewPager.setOffscreenPageLimit(3);
        myTab.setTabMode(TabLayout.MODE_FIXED);
        myTab.setTabGravity(TabLayout.GRAVITY_CENTER);  //居中显示

        // Pressing the keyboard action key runs the same search as a text change; returning false
        // leaves the event unconsumed so default handling still runs.
        etBook.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                getCounts(etBook.getText().toString());
                SearchReadLoadFragment.newInstance(etBook.getText().toString());
                SearchTopicFragment.newInstance(etBook.getText().toString());
                SearchSourseFragment.newInstance(etBook.getText().toString());
                SearchReadLoadFragment.getMaseterRead(1, etBook.getText().toString());
                SearchTopicFragment.getTopicList(1, etBook.getText().toString());
                SearchSourseFragment.getCourseLists(1, etBook.getText().toString());
                return false;
            }
        });
        // The delete area closes the screen rather than clearing the text.
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etBook.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // On an empty field the three default titles are restored; each setPageTitle call
                // fires notifyDataSetChanged, so the observer redraws the tabs three times.
                if (etBook.getText().length() == 0){
                    mPagerAdapter.setPageTitle(0,"领读");
                    mPagerAdapter.setPageTitle(1,"话题");
                    mPagerAdapter.setPageTitle(2,"课程");
                }

                // Runs on every keystroke, so a count request and three fragment loads start per
                // character typed.
                getCounts(etBook.getText().toString());
                SearchReadLoadFragment.newInstance(etBook.getText().toString());
                SearchTopicFragment.newInstance(etBook.getText().toString());
                SearchSourseFragment.newInstance(etBook.getText().toString());
                SearchReadLoadFragment.getMaseterRead(1, etBook.getText().toString());
                SearchTopicFragment.getTopicList(1, etBook.getText().toString());
                SearchSourseFragment.getCourseLists(1, etBook.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Registered first, so it runs after the tab layout has rebuilt its tabs on an adapter
        // change and puts the custom tab views back.
        mPagerAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshTabViews();
            }
        });
        // Builds tabs from the adapter's page titles; the loop below then swaps each for a custom
        // view and styles it.
        myTab.setupWithViewPager(mViewPager);
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            final TabLayout.Tab tabAt = myTab.getTabAt(i);
            tabAt.setCustomView(R.layout.tablayout_item);
            // Only the first tab starts selected, matching the ViewPager's initial page 0.
            if (i == 0) {
                tabAt.getCustomView().findViewById(R.id.tv_tab).setSelected(true);
            }
            TextView tv = (TextView) tabAt.getCustomView().findViewById(R.id.tv_tab);
            tv.setText(titles.get(i));
        }
        // Selection changes recolour the affected tab text; reselecting the current tab does
        // nothing.
        myTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void getData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Comparing the context stops a destroyed older instance from clearing fields that a newer
        // instance has already replaced.
        if (myTab != null && myTab.getContext() == this) {
            myTab = null;
            mPagerAdapter = null;
        }
    }

    /**
     * Called from the adapter observer; re-inflates any custom view the tab layout dropped,
     * rewrites its text from titles, and re-applies colours from the tab's current selection
     * state.
     */
    private void refreshTabViews() {
        for (int i = 0; i < myTab.getTabCount(); i++) {
            TabLayout.Tab tab = myTab.getTabAt(i);
            if (tab.getCustomView() == null) {
                tab.setCustomView(R.layout.tablayout_item);
            }
            TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
            tv.setText(titles.get(i));
            updateTabView(tab, tab.isSelected());
        }
    }

    /**
     * Tabs without a custom view are skipped, so calls made before the custom views exist have no
     * effect.
     */
    private void updateTabView(TabLayout.Tab tab, boolean isselect) {
        if (tab.getCustomView() == null) {
            return;
        }
        tv_tab = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
        if (isselect) {
            tv_tab.setSelected(true);
            tv_tab.setTextColor(getResources().getColor(R.color.green_tv));
        } else {
            tv_tab.setSelected(false);
            tv_tab.setTextColor(getResources().getColor(R.color.blact_tv));   //这里实现 选中后 其他的tabItem字体变为黑色的操作
        }
    }

    /**
     * Posted so it runs after layout, when tab views have measured widths. It reads the private
     * mTextView field by reflection and sets equal side margins so each tab's width matches its
     * text. Example: tab 120 px, text 40 px gives margins of (120 - 40) / 2 = 40 px each.
     */
    public static void reflex(final TabLayout tabLayout){
        //通过这一步，来重新设置tab的背景，使得tab内部自适应长度
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    DisplayUtil.dip2px(tabLayout.getContext(), 90f);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = 0;
                        width = mTextView.getWidth();
                        if (width == 0) {
                            // A zero width means the text has not been laid out yet; measuring
                            // with both specs 0 (unspecified) gives its natural width.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //左右间距取tabView宽度与文字宽度之差的一半
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.leftMargin = (tabView.getMeasuredWidth() - width) / 2;
                        params.rightMargin = (tabView.getMeasuredWidth() - width) / 2;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Sends the query as a JSON object with a single searchName key, URL-encodes it into the data
     * parameter, and adds auth headers from the stored token. The work runs on the io scheduler
     * and the result is handled on the main thread.
     */
    private void getCounts(String data) {
        HashMap<String, Object> headerMap = new HashMap<>();
        headerMap.put("Access-Ajax", 1);
        headerMap.put("Access-Token", helper.getToken());
        HashMap dataMap = new HashMap();
        dataMap.put("searchName", data);
        String gson = new Gson().toJson(dataMap);
        try {
            encode = URLEncoder.encode(gson, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
         }
        HashMap<String, String> maps = new HashMap<>();
        maps.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class).getSearchCount(headerMap, maps)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(this, null) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                     }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String body = responseBody.string();
                            // The body is read before this check, so the response is consumed even
                            // when the screen is already gone.
                            if (mPagerAdapter == null) {
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(body);
                            if (jsonObject.getJSONObject("meta").getBoolean("success")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                topicCount = data.getString("topicCount");
                                leadReadCount = data.getString("leadReadCount");
                                courseCount = data.getString("courseCount");
                                // This triggers the registered observer and so refreshTabViews;
                                // the tab text it writes comes from titles, not from the counts
                                // stored above.
                                mPagerAdapter.notifyDataSetChanged();
                                // The three counts are blanked only when all of them are "0"; a
                                // mix such as "0", "3", "0" keeps all three values.
                                if (topicCount.equals("0") && leadReadCount.equals("0") && courseCount.equals("0")){
                                    topicCount = "";
                                    leadReadCount = "";
                                    courseCount = "";
                                }
                             } else {
                                topicCount = "";
                                leadReadCount = "";
                                courseCount = "";
                             }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public static class MPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragmentList;
        private List<String> mTitles;

        public MPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> list) {
            super(fm);
            this.mFragmentList = list;
            this.mTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null for an empty list; any other position out of range makes List.get
            // throw.
            return mFragmentList.size() == 0 ? null : mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList == null ? 0 : mFragmentList.size();
        }

        //增加标题
        @Override
        public CharSequence getPageTitle(int position) {
            // An empty title list gives "" for every position; otherwise positions are read
            // directly from the shared list.
            return mTitles.size() == 0 ? "" : mTitles.get(position);
        }

        /**
         * Positions outside the list are ignored, with no notification sent.
         */
        public void setPageTitle(int position,String title) {
            if (position >= 0 && position < mTitles.size()){
                mTitles.set(position,title);
                // 通知ViewPager适配器数据发生变化
                notifyDataSetChanged();
            }
        }

    }
}
