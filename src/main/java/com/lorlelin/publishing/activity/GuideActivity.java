/*
 * Shows a three-page swipeable introduction with a row of dot indicators, then opens MainActivity
 * from a button on the final page. initView binds the views, builds the pages and dots in
 * initData, and installs a pager adapter over viewList. It also adds a page listener that moves
 * the selected dot and swaps the dot row for the button on the last page, and finally starts the
 * app-level SDKs. viewList, indicatorImgs and imgResArr share one index, one entry per page.
 */
package com.lorlelin.publishing.activity;

import android.app.DownloadManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.application.App;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.util.PreferencesHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sizes both viewList and indicatorImgs and bounds the loop over imgResArr, so it must not
     * exceed the number of image IDs.
     */
    private static final int GUIDE_PAGE_COUNT = 3; //引导界面总数
    ViewPager viewpager;
    LinearLayout indicator;
    Button btExperience;
    private PreferencesHelper helper;

    private List<View> viewList; //引导界面的view集合
    private ImageView[] indicatorImgs; //小圆点的ImageView数组
    //图片ID数组
    private int[] imgResArr = new int[]{
            R.mipmap.iv_guide1,
            R.mipmap.iv_guide2,
            R.mipmap.iv_guide3
    };
    private String encode;
    DownloadManager downloadManager;
    private Long mTaskId;

    @Override
    public void initView() {
        helper=new PreferencesHelper(this);
        loadingLayout.setStatus(0);
        hideTitleBar();
        // Binding must happen before initData, which adds dots to indicator and would otherwise
        // hit a null field.
        ButterKnife.bind(this);
        initData(); //初始化数据（控件）
        //适配器
        viewpager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(viewList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The pages are prebuilt views, so each is added to the container and returned as
                // its own key, which isViewFromObject compares by identity.
                container.addView(viewList.get(position));
                return viewList.get(position);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        });
        //设置状态监听--切换小圆点（调用setIndicator）
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                setIndicator(arg0);
                // Index 2 is the third and final page, where the dots are hidden and the
                // experience button shown; any other page reverses this, so swiping back hides the
                // button again.
                if (arg0 == 2) {
                    indicator.setVisibility(View.GONE);
                    btExperience.setVisibility(View.VISIBLE);
                } else {
                    indicator.setVisibility(View.VISIBLE);
                    btExperience.setVisibility(View.GONE);
                }
            }


            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        initSDK();
    }

    private void initSDK() {
        App.getInstance().initUNAPP();
        App.getInstance().initThreeSDK();
    }
    /** * 删除单个文件
     * @param filePath$Name 要删除的文件的文件名
     * @return 单个文件删除成功返回true，否则返回false */
    @Override
    public boolean deleteFile(String filePath$Name) {
        // Overrides the context method and treats the argument as a full path rather than a name
        // inside app storage; returns false when nothing exists there or the path is a directory,
        // otherwise the result of File.delete.
        File file = new File(filePath$Name);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    @Override
    public void setListener() {
        btExperience.setOnClickListener(this);
    }

    @Override
    public void getData() {
    }

    //初始化控件
    private void initData() {
        indicatorImgs = new ImageView[GUIDE_PAGE_COUNT];
        viewList = new ArrayList<View>(GUIDE_PAGE_COUNT);
        for (int i = 0; i < GUIDE_PAGE_COUNT; i++) {
            // Each page is inflated without a parent, so the pager adapter can add it to the
            // container later.
            View view = LayoutInflater.from(this).inflate(R.layout.item_guide_activity, null);
            view.setBackgroundResource(R.color.white);
            ((ImageView) view.findViewById(R.id.guide_image)).setBackgroundResource(imgResArr[i]);
            viewList.add(view);
            //初始化indicator小圆点控件
            indicatorImgs[i] = new ImageView(this);
            if (i == 0) {
                //初始状态--第一张图片，第一个小圆点选中状态
                indicatorImgs[i].setBackgroundResource(R.mipmap.ic_indicators_selected);
            } else {
                //初始状态--未选中状态，指示小圆点之间空出20像素
                indicatorImgs[i].setBackgroundResource(R.mipmap.ic_indicators_default);
                // The first dot keeps default layout params, so with three dots the row is dot, 20
                // px, dot, 20 px, dot.
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                //设置左侧空出距离
                linearParams.setMargins(20, 0, 0, 0);
                indicatorImgs[i].setLayoutParams(linearParams); //设置图片参数
            }
            indicator.addView(indicatorImgs[i]);
        }
    }

    /**
     * 实现指示器
     * 当选中某个view，该view位置参数为position
     */
    public void setIndicator(int position) {
        // Every dot is first set to the selected image, and all but the one at position are then
        // reset to default; for position 1 with three dots, only dot 1 ends up selected.
        for (int j = 0; j < indicatorImgs.length; j++) {
            indicatorImgs[j].setBackgroundResource(R.mipmap.ic_indicators_selected);
            if (position != j) {
                indicatorImgs[j].setBackgroundResource(R.mipmap.ic_indicators_default);
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_experience:
                // The guide is finished after launching MainActivity so that back does not return
                // to it.
                startActivity(context, MainActivity.class);
                finish();
                break;
            default:
                break;
        }
    }
}
