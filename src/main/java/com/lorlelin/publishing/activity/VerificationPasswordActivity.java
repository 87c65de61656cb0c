/*
 * Shows the user's phone number with the middle digits hidden and starts a countdown on the second
 * text view. The timer is created and started in getData and cancelled in onDestroy, so it stops
 * ticking once the screen is gone. getStarMobile is static and can be used without an instance.
 */
package com.lorlelin.publishing.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.utils.CountDownTimerUtils;
import com.maning.pswedittextlibrary.MNPasswordEditText;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.util.PreferencesHelper;

public class VerificationPasswordActivity extends BaseActivity {
    TextView tvPhone;
    TextView tvPhones;
    MNPasswordEditText etPsw;
    Button btNext;
    private PreferencesHelper helper;
    private CountDownTimerUtils countDownTimer;


    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        helper = new PreferencesHelper(context);
        titleBar.setTitleText("");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The phone number comes from preferences and is masked before display.
        tvPhone.setText("已发送至" + getStarMobile(helper.getPhoneNum()));
    }

    @Override
    public int getContentView() {
        return R.layout.activity_verification_password;
    }


    @Override
    public void getData() {
        // Built with a 60000 ms total and a 1000 ms interval, bound to tvPhones.
        countDownTimer = new CountDownTimerUtils(tvPhones, 60000L, 1000L);
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Guards against destruction before getData has created the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 隐藏手机号中间四位
     */
    public static String getStarMobile(String etNumber) {
        // A null or empty number gives an empty string.
        if (!TextUtils.isEmpty(etNumber)) {
            // Keeps the first three characters, puts four stars in place of indices 3 to 6, and
            // keeps the rest: "13812345678" becomes "138****5678". Numbers shorter than 11
            // characters are returned unchanged.
            if (etNumber.length() >= 11) {
                return etNumber.substring(0, 3) + "****" + etNumber.substring(7, etNumber.length());
            } else {
                return etNumber;
            }
        } else {
            return "";
        }
    }


}
