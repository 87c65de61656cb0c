/*
 * Shows a list of seven empty order beans and two filter rows; tapping either row opens a popup
 * under it. initView binds views, creates the adapter and sets up the list, so it must run before
 * getData, which hands the seven beans to that adapter. It must also run before setListener, which
 * registers this activity as the click listener of both rows. onClick stores the tapped row as the
 * anchor, inflates the matching popup layout and passes it to showPopWindow, which dims the whole
 * window to half alpha until the popup's dismiss listener restores it.
 */
package com.lorlelin.publishing.activity;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.adapter.RepositoryOrderAdapter;
import com.lorlelin.publishing.bean.RepositoryOrderBean;
import com.galnovel.mylibrary.base.BaseActivity;

import java.util.ArrayList;

public class RepositoryOrderActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.iv_time)
    ImageView ivTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.rlv_repository_order)
    RecyclerView rlvRepositoryOrder;


    /**
     * Holds the popup being shown; a new one replaces it on every tap, and it is set to null when
     * that popup is dismissed.
     */
    private PopupWindow popupWindow;
    /**
     * Last tapped filter row; showPopWindow drops the popup below this view, so onClick must set
     * it before calling.
     */
    private View popAnchor;
    private RepositoryOrderAdapter repositoryOrderAdapter;

    @Override
    public int getContentView() {
        return R.layout.activity_repository_order;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Binding must come before any use of the @BindView fields, such as rlvRepositoryOrder
        // when the adapter is built on the next lines.
        ButterKnife.bind(this);
        //设置标題
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setTitleText("知识订单");
        repositoryOrderAdapter = new RepositoryOrderAdapter(rlvRepositoryOrder);
        //默认是垂直布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rlvRepositoryOrder.setLayoutManager(layoutManager);
        rlvRepositoryOrder.setAdapter(repositoryOrderAdapter);
    }

    @Override
    public void getData() {
        ArrayList<RepositoryOrderBean> orderBeans = new ArrayList<>();
        // Seven beans are created with no fields set, so the adapter gets exactly seven rows.
        for (int i = 0; i < 7; i++) {
            RepositoryOrderBean orderBean = new RepositoryOrderBean();
            orderBeans.add(orderBean);
        }
        repositoryOrderAdapter.setData(orderBeans);
    }

    @Override
    public void setListener() {
        llTime.setOnClickListener(this);
        llType.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        popAnchor = view;
        // Any other id only updates popAnchor and opens no popup.
        switch (view.getId()) {
            case R.id.ll_time:
                showPopWindow(getViewtime());
                break;
            case R.id.ll_type:
                showPopWindow(getViewtype());
                break;
        }
    }

    private void showPopWindow(View rootView) {
        try {
            // A new PopupWindow is built on each call rather than reusing the field.
            popupWindow = new PopupWindow(rootView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            // 0xffffff has a zero alpha byte, so this background drawable is fully transparent.
            ColorDrawable colorDrawable = new ColorDrawable(0xffffff);
            popupWindow.setBackgroundDrawable(colorDrawable);
            //设置宽和高
            int height = getWindowManager().getDefaultDisplay().getHeight();
            int width = getWindowManager().getDefaultDisplay().getWidth();
            // Multiplying before dividing keeps integer precision: on a 1080x1920 display this
            // gives 1080*3/7 = 462 wide and 1920*4/9 = 853 high, whereas 3/7 alone would be 0.
            popupWindow.setWidth(width * 3 / 7);
            popupWindow.setHeight(height * 4 / 9);

            //设置弹出动画
            popupWindow.setAnimationStyle(R.style.style_pop_animation);
            //设置背景，变量变暗
            backgroundAlpha(0.5f);

            //让popupWindow平铺覆盖在某一控件的下方
            popupWindow.showAsDropDown(popAnchor);

            //设置监听
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clearing the field and restoring full alpha here undoes the dimming done
                    // before showing, however the popup closes.
                    popupWindow = null;
                    //设置背景，变量变亮
                    backgroundAlpha(1f);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置背景亮度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // This changes the alpha of the activity's own window, so the whole screen behind the
        // popup fades, not a single view.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(layoutParams);
    }

    private View getViewtype() {
        // Inflated with a null parent, so the root's layout_ attributes are not applied; the
        // popup's size is set afterwards in showPopWindow.
        View content = LayoutInflater.from(this).inflate(R.layout.layout_pop_type, null);
        return content;
    }

    private View getViewtime() {
        View content = LayoutInflater.from(this).inflate(R.layout.layout_pop_time, null);
        return content;
    }
}
