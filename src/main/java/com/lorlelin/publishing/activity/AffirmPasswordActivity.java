/*
 * Shows a password entry whose next button leads to VerificationPasswordActivity only while the
 * entry reports itself complete. The title is set to empty text and the back image closes the
 * screen.
 */
package com.lorlelin.publishing.activity;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.maning.pswedittextlibrary.MNPasswordEditText;
import com.galnovel.mylibrary.base.BaseActivity;

/**
 * 确认密码
 */
public class AffirmPasswordActivity extends BaseActivity {

    @BindView(R.id.et_psw)
    MNPasswordEditText etPsw;
    @BindView(R.id.bt_next)
    Button btNext;

    @Override
    public int getContentView() {
        return R.layout.activity_affirm_password;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        //设置标题
        titleBar.setTitleText("");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The next button has no click handler until the password input first reports complete. If the
     * input becomes incomplete again, the handler is removed and the background switches back.
     */
    @Override
    public void getData() {
        //输入完成后切换按钮样式并启用下一步
        etPsw.setOnTextChangeListener(new MNPasswordEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String oldText, boolean isComplete) {
                if (isComplete) {
                    btNext.setBackgroundResource(R.drawable.shape_select_loging_bt);
                    // Each complete report sets a fresh listener, which replaces any earlier one,
                    // so a click still opens only one screen.
                    btNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Nothing is passed to the next screen; the typed password stays in
                            // this activity's input.
                            BaseActivity.startActivity(context, VerificationPasswordActivity.class);
                        }
                    });
                } else {
                    btNext.setBackgroundResource(R.drawable.shape_unselect_loging_bt);
                    btNext.setOnClickListener(null);
                }
            }
        });
    }
}
