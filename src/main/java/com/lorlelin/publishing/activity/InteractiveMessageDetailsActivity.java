/*
 * Shows a list of five placeholder InteractiveListBean items in a RecyclerView that cannot scroll
 * vertically. initView binds the views, sets up the title bar and creates the adapter, and getData
 * then fills that adapter. getData depends on the adapter built in initView, so initView must run
 * first.
 */
package com.lorlelin.publishing.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.InteractiveListAdapter;
import com.lorlelin.publishing.bean.InteractiveListBean;
import com.galnovel.mylibrary.base.BaseActivity;

import java.util.ArrayList;

public class InteractiveMessageDetailsActivity extends BaseActivity {

    /**
     * These three fields are filled by ButterKnife.bind in initView, through
     * InteractiveMessageDetailsActivity_ViewBinding, and stay null until then.
     */
    TextView tvTime;
    ImageView ivBook;
    RecyclerView rlvInteractiveList;

    private InteractiveListAdapter interactiveListAdapter;


    @Override
    public int getContentView() {
        return R.layout.activity_interactive_message_details;
    }


    @Override
    public void initView() {

        loadingLayout.setStatus(0);
        // Binding has to happen before rlvInteractiveList is used below; otherwise the adapter and
        // layout manager would be handed a null view.
        ButterKnife.bind(this);

        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleText("");

        // The adapter is built around the RecyclerView it will serve and is kept in a field so
        // getData can fill it later.
        interactiveListAdapter = new InteractiveListAdapter(rlvInteractiveList);
        // Returning false from canScrollVertically stops the list from scrolling vertically on its
        // own.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rlvInteractiveList.setLayoutManager(linearLayoutManager);
        rlvInteractiveList.setAdapter(interactiveListAdapter);

    }

    @Override
    public void getData() {
        // Builds five default-constructed beans, so the list always shows exactly five rows with
        // whatever values a new bean holds.
        ArrayList<InteractiveListBean> interactiveListBeans=new ArrayList<>();
        for (int i = 0; i <5 ; i++) {
            InteractiveListBean interactiveListBean =new InteractiveListBean();
            interactiveListBeans.add(interactiveListBean);
        }

        interactiveListAdapter.setData(interactiveListBeans);
    }
}
