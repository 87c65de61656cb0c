/*
 * Shows a book screen with three lists: new books and hot categories in two-column grids, and a
 * ranking list in a vertical list that does not scroll by itself. initView binds the views and
 * attaches an adapter to each list. getData then fills each adapter with four default-constructed
 * beans. getData depends on initView having run first, because the adapters it calls are created
 * there.
 */
package com.lorlelin.publishing.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.HotClassifyAdapter;
import com.lorlelin.publishing.adapter.NewBookPutawayAdapter;
import com.lorlelin.publishing.adapter.RankingListAdapter;
import com.lorlelin.publishing.bean.HotClassifyBean;
import com.lorlelin.publishing.bean.NewBookPutawayBean;
import com.lorlelin.publishing.bean.RankingListBean;
import com.galnovel.mylibrary.base.BaseActivity;

import java.util.ArrayList;

public class BooksActivity extends BaseActivity {

    RecyclerView rlvNewPutaway;
    RecyclerView rlvHotClassify;
    RadioButton rbDemand;
    RadioButton rbNewBook;
    RadioButton rbSearch;
    RadioGroup rg;
    RecyclerView rlvRanking;
 private NewBookPutawayAdapter newBookPutawayAdapter;
 private HotClassifyAdapter hotClassifyAdapter;
 private RankingListAdapter rankingListAdapter;
    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Binding must happen before any of the list or radio group fields below are used; until
        // then they are null.
        ButterKnife.bind(this);
        titleBar.setTitleText("图书");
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
        newBookPutawayAdapter =  new NewBookPutawayAdapter(rlvNewPutaway);
        // Two spans per row, so the four items supplied by getData fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        rlvNewPutaway.setLayoutManager(gridLayoutManager);
        rlvNewPutaway.setAdapter(newBookPutawayAdapter);

        hotClassifyAdapter =  new HotClassifyAdapter(rlvHotClassify);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this,2);
        rlvHotClassify.setLayoutManager(gridLayoutManager1);
        rlvHotClassify.setAdapter(hotClassifyAdapter);

        rankingListAdapter =new RankingListAdapter(rlvRanking);
        // The subclass overrides only canScrollVertically, so the orientation stays vertical,
        // which is LinearLayoutManager's default.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this){
            //禁止RecyclerView滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rlvRanking.setLayoutManager(linearLayoutManager);
        rlvRanking.setAdapter(rankingListAdapter);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });
    }
    @Override
    public void getData() {
        ArrayList<NewBookPutawayBean> newBookPutawayBeans = new ArrayList<>();
        ArrayList<HotClassifyBean> hotClassifyBeans = new ArrayList<>();
        ArrayList<RankingListBean> rankingListBeans =new ArrayList<>();
        for (int i = 0 ;i<4;i++){
            newBookPutawayBeans.add(new NewBookPutawayBean());
            hotClassifyBeans.add(new HotClassifyBean());
            rankingListBeans.add(new RankingListBean());
        }
        newBookPutawayAdapter.setData(newBookPutawayBeans);
        hotClassifyAdapter.setData(hotClassifyBeans);
        rankingListAdapter.setData(rankingListBeans);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_books;
    }
}
