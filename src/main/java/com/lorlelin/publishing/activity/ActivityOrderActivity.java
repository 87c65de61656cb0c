/*
 * Shows an activity-order screen: a RecyclerView that does not scroll vertically, filled by
 * getData with six default-constructed ActivityOrderBean rows, plus two header rows that open
 * popups. Clicking the time row or the type row inflates a different popup layout and passes it to
 * showPopWindow. That method always anchors the popup below llTime and dims the window to half
 * opacity; the dismiss listener restores full opacity. getData uses the adapter created in
 * initView, and initView must bind the views before building the list.
 */
package com.lorlelin.publishing.activity;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.ActivityOrderAdapter;
import com.lorlelin.publishing.bean.ActivityOrderBean;
import com.galnovel.mylibrary.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View fields filled by ButterKnife.bind through ActivityOrderActivity_ViewBinding; they stay
     * null until initView binds them.
     */
    TextView tvOrderNumber;
    LinearLayout llTime;
    LinearLayout llType;
    RecyclerView rlvActivityOrder;

    private ActivityOrderAdapter activityOrderAdapter;
    /**
     * The popup currently shown, or null once it has been dismissed.
     */
    private PopupWindow popupWindow;

    @Override
    public int getContentView() {
        return R.layout.activity_order;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleText("活动订单");
        activityOrderAdapter = new ActivityOrderAdapter(rlvActivityOrder);
        // Vertical scrolling of the list itself is turned off.
        LinearLayoutManager layout = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rlvActivityOrder.setLayoutManager(layout);
        rlvActivityOrder.setAdapter(activityOrderAdapter);
    }

    @Override
    public void setListener() {
        llTime.setOnClickListener(this);
        llType.setOnClickListener(this);
    }

    @Override
    public void getData() {
        // Six beans with default fields, so the list always has exactly six rows.
        List<ActivityOrderBean> bingbeanlist = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            ActivityOrderBean bingbean = new ActivityOrderBean();
            bingbeanlist.add(bingbean);
        }
        activityOrderAdapter.setData(bingbeanlist);
    }

    @Override
    public void onClick(View v) {
        // Only the two header rows are handled; clicks on any other id do nothing.
        switch (v.getId()) {
            case R.id.ll_time:
                showPopWindow(getViewtime());
                break;
            case R.id.ll_type:
                showPopWindow(getViewtype());
                break;
        }
    }

    private void showPopWindow(View popView) {
        try {
            // A new PopupWindow is created on every click and replaces the stored reference.
            popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // 0xffffff has zero alpha, so the background is transparent. Setting a background
            // together with outside-touchable lets a tap outside close the popup.
            ColorDrawable cd = new ColorDrawable(0xffffff);
            popupWindow.setBackgroundDrawable(cd);
            // Integer arithmetic, multiplying before dividing: on a 1080x1920 display the width is
            // 3240/7 = 462 and the height is 7680/9 = 853.
            int h = getWindowManager().getDefaultDisplay().getHeight();
            int w = getWindowManager().getDefaultDisplay().getWidth();
            popupWindow.setWidth(w * 3 / 7);
            popupWindow.setHeight(h * 4 / 9);
            popupWindow.setAnimationStyle(R.style.style_pop_animation);
            //弹窗显示时调暗背景
            backgroundAlpha(0.5f);
            // Both popups, including the type one, drop down from llTime.
            popupWindow.showAsDropDown(llTime);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupWindow = null;
                    backgroundAlpha(1f);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the alpha of the whole activity window: 0.5f dims it behind the popup and 1f
     * restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        this.getWindow().setAttributes(lp);
    }

    private View getViewtype() {
        // Inflated with no parent, so size comes from the explicit width and height set in
        // showPopWindow.
        return LayoutInflater.from(this).inflate(R.layout.layout_pop_type, null);
    }

    private View getViewtime() {
        return LayoutInflater.from(this).inflate(R.layout.layout_pop_time, null);
    }

}
