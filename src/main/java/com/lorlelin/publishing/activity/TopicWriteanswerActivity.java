/*
 * Screen that shows a non-scrolling list of answer rows under a title bar with a back arrow and a
 * share icon. initView binds the RecyclerView and attaches WriteAnswerAdapter. getData then fills
 * the adapter with five blank WriteAnswerBean items.
 */
package com.lorlelin.publishing.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.WriteAnswerAdapter;
import com.lorlelin.publishing.bean.WriteAnswerBean;
import com.galnovel.mylibrary.base.BaseActivity;

import java.util.ArrayList;

public class TopicWriteanswerActivity extends BaseActivity {

    @BindView(R.id.rlv_write_answer)
    RecyclerView rlvWriteAnswer;


    private WriteAnswerAdapter writeAnswerAdapter;

    @Override
    public int getContentView() {
        return R.layout.activity_topic_writeanswer;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // rlvWriteAnswer is null until bind runs, so this comes before the adapter and layout
        // manager are attached.
        ButterKnife.bind(this);
        titleBar.setTitleText("");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightImageRes(R.mipmap.icon_share);
        titleBar.setRightImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        writeAnswerAdapter = new WriteAnswerAdapter(rlvWriteAnswer);
        // Because canScrollVertically returns false, the RecyclerView does not scroll vertically
        // on its own touch input.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        rlvWriteAnswer.setLayoutManager(linearLayoutManager);
        rlvWriteAnswer.setAdapter(writeAnswerAdapter);
    }

    @Override
    public void getData() {
        // getData relies on writeAnswerAdapter, so it has to run after initView has created it.
        // The loop runs for i from 0 to 4 and adds five default beans.
        ArrayList<WriteAnswerBean> writeAnswerBeanArrayList=new ArrayList<>();
        for (int i=0;i<5;i++){
            writeAnswerBeanArrayList.add(new WriteAnswerBean());
        }
        writeAnswerAdapter.setData(writeAnswerBeanArrayList);
    }

}
