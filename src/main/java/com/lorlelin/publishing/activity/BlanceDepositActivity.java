/*
 * Shows the balance-withdrawal layout without a title bar, binds its views with ButterKnife and
 * closes itself when iv_close is tapped.
 */
package com.lorlelin.publishing.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.galnovel.mylibrary.base.BaseActivity;

/**
 * 余额提现
 */
public class BlanceDepositActivity extends BaseActivity implements View.OnClickListener{
    RelativeLayout ivClose;
    RelativeLayout llBankType;
    EditText etDeposit;
    LinearLayout llAllDeposit;
    Button btDeposit;
    @Override
    public int getContentView() {
        return R.layout.activity_blance_deposit;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        hideTitleBar();
        ButterKnife.bind(this);
    }

    @Override
    public void getData() {

    }

    @Override
    public void setListener() {
        // These calls use fields that stay null until ButterKnife.bind in initView has run, so
        // they require initView to have run first.
        ivClose.setOnClickListener(this);
        llBankType.setOnClickListener(this);
        llAllDeposit.setOnClickListener(this);
        btDeposit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks are routed by view id; the iv_close case finishes the activity.
        switch (view.getId()){
            case R.id.iv_close:
                finish();
                break;
        }
    }
}
