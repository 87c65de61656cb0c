/*
 * Shows a brand's detail screen: a header with image, name and expandable intro text taken from
 * the launching intent, four entry rows that open related screens for the same brand, and a tabbed
 * pager of content types. initView reads the intent, binds the views and wires the listeners;
 * getData then asks the server how many items of each content type the brand has. Only the types
 * with a non-zero count become tabs. The toolbar title appears only while the app bar is fully
 * collapsed.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.fragment.BookFragment;
import com.lorlelin.publishing.fragment.BrankTwoFragment;
import com.lorlelin.publishing.fragment.CourseFragment;
import com.lorlelin.publishing.fragment.CulturalCreativeFragment;
import com.lorlelin.publishing.fragment.EbookFragment;
import com.lorlelin.publishing.fragment.ListenBookFragment;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.view.tablayout.CommonTabLayout;
import com.galnovel.mylibrary.base.BaseActivitys;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.GlideUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as its own click listener for the four entry rows and its own offset listener for the
 * collapsing app bar.
 */
public class BrankActivity extends BaseActivitys implements View.OnClickListener,AppBarLayout.OnOffsetChangedListener{


    CommonTabLayout myTab;
    ViewPager mViewPager;
    ImageView ivBank;
    TextView tvBank;
    TextView tvViewShowMore;
    RelativeLayout ivClose;
    LinearLayout llCelf;
    LinearLayout llNewbook;
    LinearLayout llActivity;
    LinearLayout llShudan;
    RelativeLayout rlMore;
    ImageView ivMove;
    AppBarLayout appbar;
    RelativeLayout llTitler;
    ImageView ivClose2;
    TextView tvTitler;
    LinearLayout llJin;
    CollapsingToolbarLayout collapsingToolbarLayout;
    TextView toobarTitle;
    LinearLayout llhua;
    ImageView chang;
    RelativeLayout rl;

    /**
     * Whether the intro is expanded; it starts false, so the first tap on the toggle expands the
     * text.
     */
    private Boolean isShowDes = false;

    /**
     * Both come from intent extras in initView; id is the brand identifier sent to the server and
     * handed to every tab fragment and every sub-screen.
     */
    private String name, id;
    /**
     * Parallel lists filled in the same order, so index i in titles is the tab label for the
     * fragment at index i.
     */
    private List<Fragment> fragments;
    private List<String> titles;
    private String test;

    /**
     * URL-encoded JSON request body; every Java platform must support UTF-8, so the catch around
     * the encoding is not expected to run.
     */
    private String encode1;
    private PreferencesHelper helper;

    @Override
    public int getContentView() {
        return R.layout.activity_brank;
    }


    @Override
    public void setListener() {

    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Fills the view fields through BrankActivity_ViewBinding; it must run before any of those
        // fields is used below.
        ButterKnife.bind(this);
        Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar);

        helper = new PreferencesHelper(this);

        if(appbar!=null){
            appbar.addOnOffsetChangedListener(this);
        }

        // Any extra the caller did not supply comes back as null.
        Intent intent = getIntent();
        String intro = intent.getStringExtra("intro");
        tvViewShowMore.setText(intro);
        name = intent.getStringExtra("name");
        tvBank.setText(name);
        tvTitler.setText(name);
        ivClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String image = intent.getStringExtra("image");
        llCelf.setOnClickListener(this);
        llActivity.setOnClickListener(this);
        llNewbook.setOnClickListener(this);
        llShudan.setOnClickListener(this);

        // The image extra is a path appended to a fixed file host.
        GlideUtil.display(context, "https://file.publisher.example/" + image, ivBank);

        // typeCount reads this field through getData, so initView has to run before getData.
        id = intent.getStringExtra("id");
        hideTitleBar();

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Show the "more" toggle only when the intro text is truncated
        tvViewShowMore.post(new Runnable() {
            @Override
            public void run() {

                // Posting defers this until after layout, when getLayout is available; a non-zero
                // ellipsis count on the last visible line means the intro was cut off, so the
                // toggle is needed.
                int count = tvViewShowMore.getLayout().getEllipsisCount(tvViewShowMore.getLineCount() - 1);
                int ellipsisCount = tvViewShowMore.getLayout().getEllipsisCount(tvViewShowMore.getLineCount() - 1);

                if (count > 0) {
                    rlMore.setVisibility(View.VISIBLE);
                } else {
                    rlMore.setVisibility(View.GONE);
                }
            }
        });
        // Flips the intro between a two-line ellipsized view and the full text, swapping the arrow
        // icon to match.
        rlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanded state: collapse back to two lines. Collapsed state: remove the ellipsis
                // and allow wrapping so every line shows.
                if (isShowDes) {
                    tvViewShowMore.setEllipsize(TextUtils.TruncateAt.END);
                    tvViewShowMore.setLines(2);
                    ivMove.setImageResource(R.mipmap.down2);
                } else {
                    tvViewShowMore.setEllipsize(null);
                    tvViewShowMore.setSingleLine(false);
                    ivMove.setImageResource(R.mipmap.up2);
                }
                isShowDes = !isShowDes;
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // A second check once the window has focus: intro text shorter than two lines never
            // needs the toggle.
            if (tvViewShowMore.getLineCount() < 2){
                rlMore.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getData() {
        // Loads the tab list for the brand whose id initView read from the intent.
        typeCount(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    public void onClick(View view) {
        // Each entry row opens its own screen and passes the brand id under the same "brankId"
        // key.
        switch (view.getId()) {
            case R.id.ll_celf: {
                Intent intent = new Intent(this, EditorchiefActivity.class);
                intent.putExtra("brankId", id);
                startActivity(intent);
                break;
            }
            case R.id.ll_newbook: {
                Intent intent = new Intent(this, NewbookActivity.class);
                intent.putExtra("brankId", id);
                startActivity(intent);
                break;
            }
            case R.id.ll_activity: {
                Intent intent = new Intent(this, EventinvitationActivity.class);
                intent.putExtra("brankId", id);
                startActivity(intent);
                break;
            }
            case R.id.ll_shudan: {
                Intent intent = new Intent(this, SubjectbooklistActivity.class);
                intent.putExtra("brankId", id);
                startActivity(intent);
                break;

            }
        }
    }


    // Builds one tab per content type that has a non-zero count for this brand
    private void typeCount(String id) {
        // Fresh lists on each call, so a repeated load does not append tabs to the previous ones.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // Request headers: an Ajax marker and the saved login token.
        HashMap<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token",helper.getToken());

        // The body is the JSON object holding brandId, URL-encoded and sent as the single "data"
        // parameter.
        HashMap params = new HashMap();
        params.put("brandId", id);

        HashMap<String, String> paramsq = new HashMap<>();
        String s = new Gson().toJson(params);
        try {
            encode1 = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        paramsq.put("data", encode1);


        Observable<ResponseBody> responseObservable = HttpHelp.getInstance().create(RemoApi.class).typeCount(map, paramsq);
        // The request runs on an IO thread, and results come back on the main thread, where the
        // pager and tabs may be touched.
        responseObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    // Failures are ignored, so on a network error the pager keeps no adapter and
                    // no tabs appear.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s1 = responseBody.string();
                            JSONObject jsonObject = new JSONObject(s1);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            // The response wraps a meta object whose success flag decides between
                            // building tabs and showing meta.message.
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                JSONObject jsonobject1 = jsonObject.getJSONObject("data");
                                JSONObject count = jsonobject1.getJSONObject("count");
                                String chair = count.getString("CHAIR");
                                String ebook = count.getString("EBOOK");
                                String book = count.getString("BOOK");
                                String listen_book = count.getString("LISTEN_BOOK");
                                String course = count.getString("COURSE");
                                String rim_goods = count.getString("RIM_GOODS");

                                // Counts arrive as strings and each is compared with "0". Tabs are
                                // added in a fixed order: book, e-book, course, audiobook, live
                                // lecture, cultural goods. For example, BOOK "3", COURSE "2" and
                                // all others "0" give two tabs, book at position 0 and course at
                                // position 1.
                                if (!book.equals("0")) {
                                    titles.add("图书");
                                    fragments.add(BookFragment.newInstance(id));
                                }
                                if (!ebook.equals("0")) {
                                    titles.add("电子书");
                                    fragments.add(EbookFragment.newInstance(id));
                                }
                                if (!course.equals("0")) {
                                    titles.add("课程");
                                    fragments.add(CourseFragment.newInstance(id));
                                }
                                if (!listen_book.equals("0")) {
                                    titles.add("听书");
                                    fragments.add(ListenBookFragment.newInstance(id));
                                }
                                if (!chair.equals("0")) {
                                    titles.add("live讲座");
                                    fragments.add(BrankTwoFragment.newInstance(id));
                                }
                                if (!rim_goods.equals("0")) {
                                    titles.add("文创周边");
                                    fragments.add(CulturalCreativeFragment.newInstance(id));
                                }

                                // The adapter reads the shared lists directly, so page count, page
                                // fragments and page titles all stay in step with what was added
                                // above.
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
                                // Builds the tab strip from the adapter's page titles.
                                myTab.setupWithViewPager(mViewPager);
                            } else {
                                String err = meta.getString("message");
                                ToastUtil.showToast(context, err);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    // Show the title in the toolbar only when the app bar is fully collapsed
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset is 0 when the bar is fully expanded and falls to minus the total scroll range
        // when it is fully collapsed. With a range of 300, an offset of -300 sums to 0 and shows
        // the name, while -150 sums to 150 and clears the title.
        if (appBarLayout.getTotalScrollRange() + i == 0) {
            toobarTitle.setText(name);
        } else {
            toobarTitle.setText("");
        }
    }
}
