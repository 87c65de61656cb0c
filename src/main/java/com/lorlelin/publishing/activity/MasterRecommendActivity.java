/*
 * Shows the 大师推荐 list. initView binds the views, sets the title and back button, and attaches
 * MaseterRecommendAdapter with a vertical LinearLayoutManager. getData then hands the adapter
 * three new, empty beans, so the list shows three rows.
 */
package com.lorlelin.publishing.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.MaseterRecommendAdapter;
import com.lorlelin.publishing.bean.MaseterRecommendBean;
import com.galnovel.mylibrary.base.BaseActivity;

import java.util.ArrayList;

/**
 * 大师推荐, opened from the master-recommend row of BookdetailsActivity. Like that screen it fills
 * its list with empty beans: the row layout is static.
 */
public class MasterRecommendActivity extends BaseActivity {

    @BindView(R.id.rlv_master_recommend)
    RecyclerView rlvMasterRecommend;
    private MaseterRecommendAdapter maseterRecommendAdapter;

    @Override
    public int getContentView() {
        return R.layout.activity_master_recommend;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Must come before rlvMasterRecommend is used below, since the field stays null until it
        // is bound.
        ButterKnife.bind(this);
        titleBar.setTitleText("大师推荐");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        maseterRecommendAdapter = new MaseterRecommendAdapter(rlvMasterRecommend);
        rlvMasterRecommend.setLayoutManager(new LinearLayoutManager(this));
        rlvMasterRecommend.setAdapter(maseterRecommendAdapter);
    }

    @Override
    public void getData() {
        ArrayList<MaseterRecommendBean> maseterRecommendBeans = new ArrayList<>();
        // Nothing is set on these beans; the count of three alone decides how many rows the
        // adapter receives.
        for (int i = 0; i < 3; i++) {
            maseterRecommendBeans.add(new MaseterRecommendBean());
        }
        maseterRecommendAdapter.setData(maseterRecommendBeans);
    }
}
