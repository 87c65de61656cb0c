/*
 * Shows a titled screen with one list of six placeholder entries that does not scroll vertically
 * by itself. initView binds the RecyclerView with ButterKnife, wires the title bar's back button
 * and search icon, and attaches a ListerBookAdapter through a one-column grid. getData builds the
 * bean list and hands it to that adapter, so it needs initView to have run first. The layout comes
 * from getContentView.
 */
package com.lorlelin.publishing.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.ListerBookAdapter;
import com.lorlelin.publishing.bean.ListerBookBean;
import com.galnovel.mylibrary.base.BaseActivity;

import java.util.ArrayList;

public class ListerBookActivity extends BaseActivity {
    /**
     * Assigned when ButterKnife.bind runs in initView, from the view with id rlv_listen_book; it
     * is null before that call.
     */
    RecyclerView rlvListenBook;
    private ListerBookAdapter listerBookAdapter;

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Must come before the adapter setup below, because binding is what assigns rlvListenBook.
        ButterKnife.bind(this);
        titleBar.setTitleText("听书");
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
        /*rlvListenBook
        *听书RecyclerView*/
        listerBookAdapter = new ListerBookAdapter(rlvListenBook);
        // A one-column grid places the items one under another, and returning false from
        // canScrollVertically stops this RecyclerView from scrolling vertically on its own.
        GridLayoutManager layout = new GridLayoutManager(ListerBookActivity.this, 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rlvListenBook.setLayoutManager(layout);
        rlvListenBook.setAdapter(listerBookAdapter);
    }

    @Override
    public void getData() {
        //得到听书列表数据源
        ArrayList<ListerBookBean> listlistener = new ArrayList<>();
        // Six empty beans give the adapter six rows to show.
        for (int i = 0; i < 6; i++) {
            listlistener.add(new ListerBookBean());
        }
        listerBookAdapter.setData(listlistener);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_lister_book;
    }
}
