/*
 * Screen titled with a search icon that shows a list of public class entries in a non-scrolling
 * vertical RecyclerView. initView sets up the title bar, the adapter and the layout manager.
 * getData then fills the adapter with seven default-constructed PublicClassBean objects.
 */
package com.lorlelin.publishing.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.PublicClassAdapter;
import com.lorlelin.publishing.bean.PublicClassBean;
import com.galnovel.mylibrary.base.BaseActivity;

import java.util.ArrayList;

public class PublicClassActivity extends BaseActivity {

    @BindView(R.id.rlv_public_class)
    RecyclerView rlvPublicClass;
    private PublicClassAdapter publicClassAdapter;

    @Override
    public int getContentView() {
        return R.layout.activity_public_class;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        titleBar.setTitleText("公益课堂");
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

        publicClassAdapter = new PublicClassAdapter(rlvPublicClass);

        // canScrollVertically returns false, so the RecyclerView never scrolls its rows by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rlvPublicClass.setLayoutManager(linearLayoutManager);
        rlvPublicClass.setAdapter(publicClassAdapter);


    }

    @Override
    public void getData() {
        ArrayList<PublicClassBean> publicClassBeen = new ArrayList<>();
        // The list always gets exactly seven entries, all built with the no-argument constructor.
        for (int i = 0; i < 7; i++) {
            PublicClassBean publicClassBean = new PublicClassBean();
            publicClassBeen.add(publicClassBean);

        }
        publicClassAdapter.setData(publicClassBeen);
    }
}
