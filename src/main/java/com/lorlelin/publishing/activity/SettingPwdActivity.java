/*
 * Sets a password for the logged-in user. A TextWatcher on etPwd switches the confirm button
 * between its active and inactive look, and the agreement checkbox must be ticked before confirm
 * sends the password through setPwd. The request carries the stored token as a header and the
 * password as a one-key JSON string. Success opens SelectLabelActivity and closes this screen, and
 * errors show the server's message, a generic failure or a network message. The agreement and
 * privacy links open NoteWebview with an in-app route in the "url" extra.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.BaseBean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.webview.NoteWebview;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.util.HashMap;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设置密码
 */
public class SettingPwdActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout ivClose;
    ImageView ivPwd;
    EditText etPwd;
    Button btConfirm;
    TextView tvAgreement;
    TextView tvProvacy;
    CheckBox cbx;
    /**
     * Created in initView; read for the request token and cleared when the session has expired.
     */
    private PreferencesHelper helper;

    @Override
    public int getContentView() {
        return R.layout.activity_setting_pwd;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Must run before any view field is touched; the listener and underline setup depend on
        // it.
        ButterKnife.bind(this);
        hideTitleBar();
        helper = new PreferencesHelper(this);
        //下划线显示
        tvAgreement.getPaint().setFlags(tvAgreement.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

    }

    @Override
    public void getData() {
        // ORing in the underline flag again leaves tvAgreement's paint as it was; the privacy link
        // gets its underline here.
        tvAgreement.getPaint().setFlags(tvAgreement.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvProvacy.getPaint().setFlags(tvProvacy.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvAgreement.setOnClickListener(this);
        // This is the only place tvProvacy gets a click listener, so the tv_privacy case in
        // onClick depends on getData running.
        tvProvacy.setOnClickListener(this);
    }

    @Override
    public void setListener() {
        TextChange textChange = new TextChange();
        // One listener, this activity, handles every click and tells the views apart by id in
        // onClick.
        ivClose.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        etPwd.addTextChangedListener(textChange);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.bt_confirm:
                // The checkbox is checked before the text, so an empty password with the box
                // unticked shows the agreement message first.
                if (!cbx.isChecked()) {
                    ToastUtil.showToast(this,"请确认用户服务协议/隐私政策协议");
                } else {
                    // Only zero length is rejected; three spaces, for example, have length 3 and
                    // are sent.
                    if (etPwd.getText().length() == 0) {
                        ToastUtil.showToast(context, "密码不能为空");
                    } else {
                        setPwd(etPwd.getText().toString());
                    }
                }
                break;
            case R.id.tv_agreement://用户协议
                Intent intent = new Intent(this, NoteWebview.class);
                // The extra holds only a route fragment, for NoteWebview to open.
                intent.putExtra("url", "#/pages/about/agreement");
                startActivity(intent);
                break;
            case R.id.tv_privacy://隐私协议
                Intent intent1 = new Intent(this, NoteWebview.class);
                intent1.putExtra("url", "#/pages/about/privacy");
                startActivity(intent1);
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
            // Any text swaps in icon_pwd1 and the active background; clearing the field resets
            // only the background, not the icon.
            if (etPwd.getText().toString().length() > 0) {
                ivPwd.setImageResource(R.mipmap.icon_pwd1);
                btConfirm.setBackgroundResource(R.drawable.shape_select_loging_bt);
            } else {
                btConfirm.setBackgroundResource(R.drawable.shape_unselect_loging_bt);
            }
        }
    }

    /**
     * 设置密码
     */
    private void setPwd(String s) {
        HashMap<String, Object> map = new HashMap<>();
        // Header values are Objects here, with Access-Ajax as the integer 1 rather than the string
        // "1" that the other requests use.
        map.put("Access-Ajax", 1);  //固定参数
        map.put("Access-Token", helper.getToken());
        HashMap<String, String> maps = new HashMap<>();
        maps.put("password",s);
        // Gson escapes the text, so the password abc becomes {"password":"abc"} and quotes inside
        // a password still give valid JSON.
        String json = new Gson().toJson(maps);
        HashMap<String , String >  hashMap = new HashMap<>();
        // The call runs on an IO thread and its callbacks on the main thread, so the handlers can
        // show toasts and start activities.
        HttpHelp.getInstance().create(RemoApi.class).setPwd(map, json)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseBean>(context, null) {

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            HttpException e1 = (HttpException) e;
                            try {
                                String string = e1.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string);
                                ErrorsBean errorsBean = new Gson().fromJson(string, ErrorsBean.class);
                                // The unauthenticated message sends the user to login and blanks
                                // the token, user info and user id. Any other server message is
                                // shown as is. A body that parses to null, or that cannot be read
                                // or parsed, shows the generic failure.
                                if (errorsBean != null) {
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(context, "账号已过期,请重新登录");
                                        context.startActivity(new Intent(context, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
                                    } else {
                                        ToastUtil.showToast(context, errorsBean.getMeta().getMessage());
                                    }
                                } else {
                                    ToastUtil.showToast(context, "设置密码失败,请重试");
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                ToastUtil.showToast(context, "设置密码失败,请重试");
                            }
                        } else {
                            ToastUtil.showToast(context, "网络异常,请重试");
                        }
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getMeta().isSuccess()) {

                                // The tag picker follows a successful password setup, and
                                // finishing keeps back from returning here.
                                BaseActivity.startActivity(context,SelectLabelActivity.class);
                                finish();
                                finish();
                        }else {
                            ToastUtil.showToast(context,baseBean.getMeta().getMessage());
                        }

                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
}
