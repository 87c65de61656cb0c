package com.lorlelin.publishing.activity;

import android.view.View;

import com.lorlelin.publishing.R;
import com.galnovel.mylibrary.base.BaseActivity;

/**
 * 添加证书: the step after RealnameTwoActivity. Nothing is sent to it and it calls no endpoint, so it
 * is the titled page alone.
 */
public class AddCertificateActivity extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_add_certificate;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        titleBar.setTitleText("添加证书");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void getData() {

    }
}
