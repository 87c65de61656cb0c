/*
 * A screen with no title bar where the user enters a code before moving on to MyBankCardActivity.
 * The ll view acts as the back control, and the next button's background follows whether the code
 * field has text. The views must be bound in initView before setListener attaches the watcher and
 * click handlers.
 */
package com.lorlelin.publishing.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.galnovel.mylibrary.base.BaseActivity;

/**
 * 给银行绑定验证码
 */
public class BankVerificationCodeActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout ll;
    TextView tvSendCode;
    EditText etPwd;
    TextView tvGainCode;
    Button btNext;

    @Override
    public int getContentView() {
        return R.layout.activity_bank_verification_code;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // With the title bar hidden, the ll view bound below serves as the back button.
        hideTitleBar();
        ButterKnife.bind(this);
    }

    @Override
    public void setListener() {
        // Relies on initView having already bound etPwd, btNext, ll and tvGainCode.
        TextChange textChange = new TextChange();
        etPwd.addTextChangedListener(textChange);
        btNext.setOnClickListener(this);
        ll.setOnClickListener(this);//返回
        tvGainCode.setOnClickListener(this);//获取验证码
    }


    @Override
    public void getData() {
    }

    @Override
    public void onClick(View view) {
        // ll closes the screen. bt_next opens MyBankCardActivity whatever the field holds, since
        // the background change does not disable the button. Any other id does nothing.
        switch (view.getId()) {
            case R.id.ll:
                finish();
                break;
            case R.id.bt_next:
                startActivity(context,MyBankCardActivity.class);

                break;

        }
    }

    /**
     * 输入框监听
     */
    private class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //根据输入切换下一步按钮背景
            if (etPwd.getText().toString().length() > 0) {
                btNext.setBackgroundResource(R.drawable.shape_select_loging_bt);
            } else {
                btNext.setBackgroundResource(R.drawable.shape_unselect_loging_bt);
            }
        }
    }

}
