/*
 * Shows a screen titled 消息通知 whose content comes only from activity_message_notification; the
 * title bar's back icon finishes the activity.
 */
package com.lorlelin.publishing.activity;

import android.view.View;

import com.lorlelin.publishing.R;
import com.galnovel.mylibrary.base.BaseActivity;

public class MessageNotificationActivity extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_message_notification;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        titleBar.setTitleText("消息通知");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Left empty because this screen fetches nothing after initView.
     */
    @Override
    public void getData() {

    }
}
