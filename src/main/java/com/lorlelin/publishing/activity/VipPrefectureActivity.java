/*
 * Builds the VIP section screen with three lists: a two-column grid, a four-column grid and a
 * vertical list that does not scroll itself. initView sets up the title bar and attaches each
 * RecyclerView to its adapter and layout manager. getData fills each adapter with four empty
 * beans, so the adapters must exist before getData runs.
 */
package com.lorlelin.publishing.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.CompileRecommendAdapter;
import com.lorlelin.publishing.adapter.NewDiscountsAdapter;
import com.lorlelin.publishing.adapter.VipLimitedAdapter;
import com.lorlelin.publishing.bean.CompoleRecommendBean;
import com.lorlelin.publishing.bean.NewDiscountsBean;
import com.lorlelin.publishing.bean.VipPrefecturebBean;
import com.galnovel.mylibrary.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class VipPrefectureActivity extends BaseActivity {
    @BindView(R.id.rlv_vip_limited)
    RecyclerView rlvVipLimited;
    @BindView(R.id.rlv_compile_recommend)
    RecyclerView rlvCompileRecommend;
    @BindView(R.id.rlv_new_discounts)
    RecyclerView rlvNewDiscounts;
    private VipLimitedAdapter vipLimitedAdapter;
    private CompileRecommendAdapter compileRecommendAdapter;
    private NewDiscountsAdapter newDiscountsAdapter;

    @Override
    public int getContentView() {
        return R.layout.activity_vip_prefecture;
    }

    @Override
    public void initView() {
        // ButterKnife.bind must come before the RecyclerView fields are used below.
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        // The left title image closes the screen.
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleText("VIP专区");
        titleBar.setRightImageRes(R.mipmap.iv_serach);
        titleBar.setRightImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        vipLimitedAdapter = new VipLimitedAdapter(rlvVipLimited);
        // With two columns, the four items from getData fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rlvVipLimited.setLayoutManager(layoutManager);
        rlvVipLimited.setAdapter(vipLimitedAdapter);

        compileRecommendAdapter = new CompileRecommendAdapter(rlvCompileRecommend);
        // With four columns, the four items from getData fill a single row.
        GridLayoutManager layoutManager1 = new GridLayoutManager(this, 4);
        rlvCompileRecommend.setLayoutManager(layoutManager1);
        rlvCompileRecommend.setAdapter(compileRecommendAdapter);

        newDiscountsAdapter = new NewDiscountsAdapter(rlvNewDiscounts);
        // Turning off vertical scrolling means this list does not handle vertical drags itself. It
        // lays out all its items, and scrolling is left to whatever contains it.
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rlvNewDiscounts.setLayoutManager(layoutManager2);
        rlvNewDiscounts.setAdapter(newDiscountsAdapter);

    }

    @Override
    public void getData() {
        List<VipPrefecturebBean> vipPrefecturebBeanList = new ArrayList<>();
        List<CompoleRecommendBean> compoleRecommendBeanList = new ArrayList<>();
        List<NewDiscountsBean> newDiscountsBeanList = new ArrayList<>();
        // Each list gets four beans built with the no-argument constructor. Nothing is loaded from
        // the network here.
        for (int i = 0; i < 4; i++) {
            vipPrefecturebBeanList.add(new VipPrefecturebBean());
            compoleRecommendBeanList.add(new CompoleRecommendBean());
            newDiscountsBeanList.add(new NewDiscountsBean());
        }
        vipLimitedAdapter.setData(vipPrefecturebBeanList);
        compileRecommendAdapter.setData(compoleRecommendBeanList);
        newDiscountsAdapter.setData(newDiscountsBeanList);

    }
}
