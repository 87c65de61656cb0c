/*
 * Shows a password-entry screen whose Next button opens AffirmPasswordActivity once the password
 * field reports complete input. initView binds the views and makes the back icon finish the
 * screen. getData then attaches the text listener that switches the button between its enabled and
 * disabled looks. getData uses etPsw, so the binding in initView must have run before it.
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
 * 功能：输入支付密码界面
 */
public class SettringPayPasswordActivity extends BaseActivity {

    @BindView(R.id.et_psw)
    MNPasswordEditText etPsw;
    @BindView(R.id.bt_next)
    Button btNext;

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Fills etPsw and btNext from the layout; both stay null until this runs.
        ButterKnife.bind(this);
        titleBar.setTitleText("");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_settring_pay_password;
    }

    @Override
    public void getData() {
        etPsw.setOnTextChangeListener(new MNPasswordEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String text, boolean isInputComplete) {
                // Next gets the selected style and a click handler only once the field reports
                // complete input; incomplete input restores the unselected style and clears the handler.
                if (isInputComplete) {
                    btNext.setBackgroundResource(R.drawable.shape_select_loging_bt);
                    btNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The entered text is not put into the intent; only the next screen is
                            // opened.
                            startActivity(context, AffirmPasswordActivity.class);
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
