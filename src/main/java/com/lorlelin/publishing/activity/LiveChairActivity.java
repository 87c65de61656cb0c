/*
 * Shows a lecture screen with two lists that do not scroll vertically by themselves: a newest list
 * with one placeholder entry and a recommended list with six. initView binds both RecyclerViews
 * with ButterKnife, sets up the title bar, and gives each list its own adapter and vertical
 * LinearLayoutManager. getData builds the bean lists and passes them to those adapters, so it
 * needs initView to have run first. The layout comes from getContentView.
 */
package com.lorlelin.publishing.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.NewestChairAdapter;
import com.lorlelin.publishing.adapter.RecommendChairAdapter;
import com.lorlelin.publishing.bean.NewestChairBean;
import com.lorlelin.publishing.bean.RecommendChairBean;
import com.galnovel.mylibrary.base.BaseActivity;

import java.util.ArrayList;

public class LiveChairActivity extends BaseActivity {
    /**
     * Both RecyclerView fields are filled by ButterKnife.bind in initView and are null before it.
     */
    RecyclerView rlvNewestChair;
    RecyclerView rlvRecommendChair;
    private NewestChairAdapter newestChairAdapter;
    private RecommendChairAdapter recommendChairAdapter;


    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Binding must come before the adapter setup below, which reads rlvNewestChair and
        // rlvRecommendChair.
        ButterKnife.bind(this);
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleText("Live讲座");
        titleBar.setRightImageRes(R.mipmap.iv_serach);
        titleBar.setRightImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        newestChairAdapter = new NewestChairAdapter(rlvNewestChair);
        // Returning false from canScrollVertically stops this list from scrolling vertically on
        // its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rlvNewestChair.setLayoutManager(layoutManager);
        rlvNewestChair.setAdapter(newestChairAdapter);

        /*rlvRecommendChair*/
        recommendChairAdapter = new RecommendChairAdapter(rlvRecommendChair);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // LinearLayoutManager is vertical by default, so this call keeps the orientation it
        // already has.
        layoutManager1.setOrientation(layoutManager1.VERTICAL);
        rlvRecommendChair.setLayoutManager(layoutManager1);
        rlvRecommendChair.setAdapter(recommendChairAdapter);
    }

    @Override
    public void getData() {
        //得到最新讲座数据源
        ArrayList<NewestChairBean> newestChair = new ArrayList<>();
        ArrayList<RecommendChairBean> recommend = new ArrayList<>();
        // The newest list gets one entry here; the recommended list gets six below.
        newestChair.add(new NewestChairBean());
        newestChairAdapter.setData(newestChair);

        //得到推荐讲座数据源
        for (int i = 0; i < 6; i++) {
            recommend.add(new RecommendChairBean());
        }
        recommendChairAdapter.setData(recommend);

    }

    @Override
    public int getContentView() {
        return R.layout.activity_live_chair;
    }
}
