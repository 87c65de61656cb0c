/*
 * Screen for entering a personal signature of at most 30 characters. After binding, initView sets
 * the hint and the limit, and setListener attaches the click listener and a text watcher. The
 * watcher switches the save button between selected and unselected backgrounds depending on
 * whether the field holds any text.
 */
package com.lorlelin.publishing.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.view.edit.CusNumEditText;
import com.galnovel.mylibrary.base.BaseActivity;

public class PersonalizedSignatureActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_message)
    CusNumEditText etMessage;
    @BindView(R.id.bt_save)
    Button btSave;

    @Override
    public void getData() {

    }

    @Override
    public int getContentView() {

        return R.layout.activity_personalized_signature;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        titleBar.setTitleText("个性签名");

        // Must run before etMessage is configured below, since the bound fields are null until
        // then.
        ButterKnife.bind(this);
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etMessage.setHint("在此输入个性签名...");
        // Caps input at 30 characters through the custom edit text.
        etMessage.setMaxLength(30);
    }

    @Override
    public void setListener() {
        // A single watcher instance is handed to the custom edit text, which forwards text changes
        // to it.
        TextChange m = new TextChange();
        btSave.setOnClickListener(this);
        etMessage.setTextChange(m);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_save:
                break;
        }
    }

    private class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Checks the field's own text after each edit: typing one character selects the button
            // style, and deleting back to empty returns it to the unselected style.
            if (etMessage.getText().toString().length() > 0) {
                btSave.setBackgroundResource(R.drawable.shape_select_loging_bt);

            } else {
                btSave.setBackgroundResource(R.drawable.shape_unselect_loging_bt);
            }
        }
    }
}
