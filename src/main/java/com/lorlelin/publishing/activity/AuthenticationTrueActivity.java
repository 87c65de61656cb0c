/*
 * Shows real-name verification details passed in through the launching intent: the identity
 * number, nickname and sex. Nothing is loaded from the server.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.galnovel.mylibrary.base.BaseActivity;

/**
 * 实名认证
 */
public class AuthenticationTrueActivity extends BaseActivity {
    TextView tvName;
    TextView tvSex;
    TextView tvCard;


    public int getContentView() {
        return R.layout.activity_authentication_true;
    }

    public void initView() {
        loadingLayout.setStatus(0);
        titleBar.setTitleText("实名认证");
        ButterKnife.bind(this);
        titleBar.setLeftImageClick(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // The extras are read after binding, because the text views must be set before setText is
        // called on them.
        Intent intent = getIntent();
        String identityNo = intent.getStringExtra("identityNo");
        tvCard.setText(identityNo);

        String nickName = intent.getStringExtra("nickName");
        tvName.setText(nickName);

        String sex = intent.getStringExtra("sex");
        // Only "male", "female" and "unknow" map to a label. Any other value leaves tvSex with its
        // layout text.
        switch (sex){
            case "male":
                tvSex.setText("男");
            break;
            case "female":
                tvSex.setText("女");
                break;
            case "unknow":
                tvSex.setText("未知");
                break;
        }
    }

    /**
     * Nothing to fetch; all shown data comes from the intent.
     */
    public void getData() {

    }

}
