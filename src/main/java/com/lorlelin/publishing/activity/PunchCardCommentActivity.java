/*
 * Sends a check-in note typed in etContent. The submit click trims and checks the text, then
 * submit builds a JSON map from the intent extras plus the note, URL-encodes it and posts it as
 * the single "data" field. The request runs on an io thread and its callbacks run on the main
 * thread. A success closes the screen; an unauthenticated session sends the user to the login
 * screen. Every other failure shows a generic retry toast.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.http.RemoApi;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 打卡 / 补卡: the check-in note of a book group day, started by the H5 page (JS punchcard) with
 * dataId, rainbowDataType, rainbowDataId, isReissue and signInDate (epoch ms as a string). The
 * note goes to message/commoncomment together with those values.
 */
public class PunchCardCommentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    /**
     * Created in initView. It provides the Access-Token header and has its token emptied when the
     * session is reported unauthenticated.
     */
    private PreferencesHelper helper;
    /**
     * Last URL-encoded payload. UTF-8 is always supported, so the catch around the encoding does
     * not run in practice.
     */
    private String encode;

    @Override
    public int getContentView() {
        return R.layout.activity_punch_card_comment;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        // The same isReissue extra, defaulting to false, picks the title here and is sent with the
        // note in submit.
        titleBar.setTitleText(getIntent().getBooleanExtra("isReissue", false) ? "补卡" : "打卡");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setListener() {
        btSubmit.setOnClickListener(this);
    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                String content = etContent.getText().toString().trim();
                // Whitespace-only input counts as empty and is not sent.
                if (content.isEmpty()) {
                    ToastUtil.showToast(context, "请输入打卡内容");
                } else {
                    submit(content);
                }
                break;
        }
    }

    /**
     * 提交打卡
     */
    private void submit(String content) {
        // The extras are read when the user submits, not at start-up. A string extra the caller
        // did not pass comes back as null.
        Intent intent = getIntent();
        Map<String, Object> headers = new HashMap<>();
        headers.put("Access-Ajax", 1);
        headers.put("Access-Token", helper.getToken());
        Map<String, Object> map = new HashMap<>();
        map.put("dataId", intent.getStringExtra("dataId"));
        map.put("rainbowDataType", intent.getStringExtra("rainbowDataType"));
        map.put("rainbowDataId", intent.getStringExtra("rainbowDataId"));
        map.put("isReissue", intent.getBooleanExtra("isReissue", false));
        map.put("signInDate", intent.getStringExtra("signInDate"));
        map.put("commentContent", content);
        try {
            // Gson output is URL-encoded before sending: for example { becomes %7B, " becomes %22
            // and a space becomes +.
            encode = URLEncoder.encode(new Gson().toJson(map), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class).messageCommon(headers, fields)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an HTTP error whose body parses with the unauthenticated-session
                        // message takes the login path. Any other HTTP error, a body that fails to
                        // parse, and any non-HTTP error all fall through to the generic toast
                        // below. BaseSubscriber.onError is not called here.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String s = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + s);
                                ErrorsBean bean = new Gson().fromJson(s, ErrorsBean.class);
                                if (bean != null) {
                                    if (bean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(context, "账号已过期,请重新登录");
                                        context.startActivity(new Intent(context, LogingActivity.class));
                                        helper.saveToken("");
                                        // Returning here keeps the generic failure toast from
                                        // following the re-login toast.
                                        return;
                                    }
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        ToastUtil.showToast(context, "提交失败,请稍后重试");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject meta = new JSONObject(responseBody.string()).getJSONObject("meta");
                            // On success the screen closes. Otherwise the server's message is
                            // shown, and an unparsable body is only printed.
                            if (meta.getBoolean("success")) {
                                ToastUtil.showToast(context, "打卡成功");
                                finish();
                            } else {
                                ToastUtil.showToast(context, meta.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
