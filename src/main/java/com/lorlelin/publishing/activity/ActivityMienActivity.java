/*
 * Lets the user write a text about an activity and publishes it. initView binds the views and
 * creates the preferences helper, setListener attaches the submit button, and a tap with non-empty
 * trimmed text calls submit. submit packs the activity id and the text into one URL-encoded JSON
 * field and sends it with the saved token on an io thread. The reply is handled on the main
 * thread: success closes the page, an expired session clears the token and opens LogingActivity,
 * and a failed reply or request shows a toast.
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
 * 活动风采: started by the activity page (JS goActivityMien) with activityId. The text the user
 * writes about the activity is posted to activity/activityrecord.
 */
public class ActivityMienActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These stay null until ButterKnife.bind in initView runs ActivityMienActivity_ViewBinding,
     * which assigns both fields by id.
     */
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    private PreferencesHelper helper;
    /**
     * Holds the URL-encoded JSON body built by submit; it is null until the first submit.
     */
    private String encode;

    @Override
    public int getContentView() {
        return R.layout.activity_activity_mien;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        // Created here because submit reads the token from it and the error path clears it.
        helper = new PreferencesHelper(this);
        titleBar.setTitleText("活动风采");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setListener() {
        // Relies on initView having bound btSubmit first; before ButterKnife.bind the field is
        // null.
        btSubmit.setOnClickListener(this);
    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                // The text is trimmed before the check, so input of only spaces, such as "   ",
                // becomes "" and gets a toast instead of a request.
                String content = etContent.getText().toString().trim();
                if (content.isEmpty()) {
                    ToastUtil.showToast(context, "请输入内容");
                } else {
                    submit(content);
                }
                break;
        }
    }

    /**
     * 发布活动风采
     */
    private void submit(String content) {
        // Passed as the header map of RemoApi.activityRecord. The token comes from preferences and
        // may be empty if an earlier expiry cleared it.
        Map<String, Object> headers = new HashMap<>();
        headers.put("Access-Ajax", 1);
        headers.put("Access-Token", helper.getToken());
        Map<String, Object> map = new HashMap<>();
        // A missing activityId extra gives null here, and Gson by default leaves null entries out
        // of the JSON.
        map.put("activityId", getIntent().getStringExtra("activityId"));
        map.put("content", content);
        try {
            // Example: a body holding only content "hi" becomes {"content":"hi"}, which encodes to
            // %7B%22content%22%3A%22hi%22%7D; the whole string is sent as the single form field
            // data.
            encode = URLEncoder.encode(new Gson().toJson(map), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("data", encode);
        // subscribeOn moves the request to an io thread, and observeOn delivers the callbacks on
        // the main thread, where the toasts and finish must run.
        HttpHelp.getInstance().create(RemoApi.class).activityRecord(headers, fields)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Set when the expired-session branch has already shown its own toast, so
                        // the generic failure toast is skipped.
                        boolean expired = false;
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                // Reads the error body and maps it to ErrorsBean. Any exception
                                // here, such as a body without meta, is only printed, so the
                                // generic toast still appears.
                                String s = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + s);
                                ErrorsBean bean = new Gson().fromJson(s, ErrorsBean.class);
                                if (bean != null) {
                                    if (bean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(context, "账号已过期,请重新登录");
                                        context.startActivity(new Intent(context, LogingActivity.class));
                                        // Clearing the saved token makes later requests carry an
                                        // empty Access-Token.
                                        helper.saveToken("");
                                        expired = true;
                                    }
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        if (!expired) {
                            ToastUtil.showToast(context, "发布失败,请稍后重试");
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Example: {"meta":{"success":false,"message":"x"}} toasts x and keeps
                            // the page open. A body without meta throws, is printed, and shows
                            // nothing.
                            JSONObject meta = new JSONObject(responseBody.string()).getJSONObject("meta");
                            if (meta.getBoolean("success")) {
                                ToastUtil.showToast(context, "发布成功");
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
