/*
 * Shows two lists of e-books: a three-column grid and a vertical list whose own vertical scrolling
 * is turned off. initView builds the adapters and layout managers, and getData then fills each
 * list with six empty beans.
 */
package com.lorlelin.publishing.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.AllEbookAdapter;
import com.lorlelin.publishing.adapter.NewBookPutawayAdapter2;
import com.lorlelin.publishing.bean.AllEookBean;
import com.lorlelin.publishing.bean.NewBookPutawayBean2;
import com.galnovel.mylibrary.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多的电子书
 */
public class EbookActivity extends BaseActivity {
    RecyclerView rlvNewPutaway;
    RecyclerView rlvAllEbook;
    private NewBookPutawayAdapter2 newBookPutawayAdapter2;
    private AllEbookAdapter allEbookAdapter;

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Fills rlvNewPutaway and rlvAllEbook, which must be bound before the adapters below are
        // built around them.
        ButterKnife.bind(this);
        titleBar.setRightImageRes(R.mipmap.iv_serach);
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setTitleText("电子书");
        newBookPutawayAdapter2 = new NewBookPutawayAdapter2(rlvNewPutaway);//最新上架
        // Three items per row, so the six items from getData make two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);//第一个参数是Context，第二个是一行有多少个
        rlvNewPutaway.setLayoutManager(gridLayoutManager);
        rlvNewPutaway.setAdapter(newBookPutawayAdapter2);
        allEbookAdapter = new AllEbookAdapter(rlvAllEbook);
        // Vertical scrolling is disabled, so this list never scrolls vertically on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止上下滚动
            }
        };
        rlvAllEbook.setLayoutManager(linearLayoutManager);
        rlvAllEbook.setAdapter(allEbookAdapter);
    }

    @Override
    public void getData() {
        // Uses the adapters created in initView, so it must run after that; each list gets six
        // beans made with their default constructors.
        List<NewBookPutawayBean2> list = new ArrayList<>();//最新上架
        List<AllEookBean> list1 = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            list.add(new NewBookPutawayBean2());
            list1.add(new AllEookBean());
        }
        newBookPutawayAdapter2.setData(list);
        allEbookAdapter.setData(list1);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_ebook;
    }


}
