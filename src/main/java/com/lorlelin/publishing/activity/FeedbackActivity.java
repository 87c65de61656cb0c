/*
 * Collects a feedback text and optional pictures and posts them to the server. A tap on the first
 * grid tile opens a photo picker, and onActivityResult passes the chosen path to getOSS. getOSS
 * asks the server for temporary OSS credentials and hands them to upImage. upImage stores the file
 * under a random object key and then, on the main thread, adds the key to imageNames and the local
 * path to images, so the grid shows it. submit sends the trimmed text plus imageNames as one
 * URL-encoded JSON field, and both requests carry the token from helper.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.view.edit.CusNumEditText;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 意见反馈: the text typed in et_message and the names of the pictures added to gridView (each
 * uploaded to OSS first) are posted to sys/sysfeedback/create.
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_message)
    CusNumEditText etMessage;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    /**
     * Created in initView and used by both requests for the Access-Token header. The
     * unauthenticated-session branch in submit empties its token.
     */
    private PreferencesHelper helper;
    /**
     * Holds the last URL-encoded payload built by submit. UTF-8 is always supported by the JVM, so
     * the catch around the encoding does not run in practice.
     */
    private String encode;
    /**
     * Marks the photo picker request, so onActivityResult reacts only to that result.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    /** The grid: the add tile, then each uploaded picture's local path. */
    private List<Map<String, Object>> images = new ArrayList<>();
    /**
     * OSS object keys of the uploaded pictures, in upload order, sent as "images". It has no entry
     * for the add tile, so key i belongs to grid position i + 1.
     */
    private ArrayList<String> imageNames = new ArrayList<>();
    /**
     * Adapter over images. It has to be notified after images changes, as upImage does.
     */
    private SimpleAdapter imageAdapter;

    @Override
    public int getContentView() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Must run before gridView is used a few lines below, because the @BindView fields are
        // null until then.
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        titleBar.setTitleText("意见反馈");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The add tile goes in first, so it stays at position 0, which the item click listener
        // treats as "pick a photo". SimpleAdapter shows this int value as an image resource, and
        // it shows the later path strings by parsing them as URIs.
        images.add(Collections.<String, Object>singletonMap("image", android.R.drawable.ic_input_add));
        // Maps the "image" value of each row to R.id.imageView in R.layout.items.
        imageAdapter = new SimpleAdapter(this, images, R.layout.items, new String[]{"image"}, new int[]{R.id.imageView});
        gridView.setAdapter(imageAdapter);
    }

    @Override
    public void setListener() {
        btSubmit.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the add tile reacts; tapping an uploaded picture does nothing.
                if (position == 0) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(FeedbackActivity.this);
                    // Multi-select with a total of 1 returns at most one path per pick. Tapping
                    // the add tile again adds further pictures one at a time, with no limit on how
                    // many the grid holds.
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setMaxTotal(1); // 最多选择照片数量
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or any other result code, uploads nothing.
        if (requestCode == REQUEST_CAMERA_CODE && resultCode == RESULT_OK) {
            // Takes the first path of "select_result"; with a maximum of one picture it is the
            // only one.
            getOSS(data.getStringArrayListExtra("select_result").get(0));
        }
    }

    /*获得OSS图片验证*/
    private void getOSS(final String imagePath) {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Access-Ajax", 1);
        headers.put("Access-Token", helper.getToken());
        // Posts an empty field map. The request runs on an io thread and onNext runs on the main
        // thread.
        HttpHelp.getInstance().create(RemoApi.class).getOSS(headers, new HashMap<String, String>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            // Expects meta.success plus a data object with SecurityToken,
                            // AccessKeyId and AccessKeySecret. A missing key throws JSONException,
                            // which is caught below and only printed, so nothing is uploaded and
                            // no toast appears.
                            if (object.getJSONObject("meta").getBoolean("success")) {
                                JSONObject data = object.getJSONObject("data");
                                upImage(imagePath, data.getString("SecurityToken"), data.getString("AccessKeyId"), data.getString("AccessKeySecret"));
                            } else {
                                ToastUtil.showToast(context, object.getJSONObject("meta").getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /*上传OSS图片, then show it in the grid*/
    private void upImage(final String imagePath, String token, String id, String secret) {
        // A new client is built for each upload with the just-fetched temporary credentials.
        OSSClient oss = new OSSClient(this, com.galnovel.mylibrary.common.Constants.OSS_ENDPOINT, new OSSStsTokenCredentialProvider(id, secret, token));
        // Keeps the extension from the last dot: "/sdcard/a/pic.jpg" becomes "nocheck_feedback_" +
        // UUID + ".jpg". For a path without a dot, lastIndexOf gives -1 and substring throws.
        // upImage is called inside the try in getOSS, so that exception is only printed there.
        String name = "nocheck_feedback_" + UUID.randomUUID() + imagePath.substring(imagePath.lastIndexOf("."));
        oss.asyncPutObject(new PutObjectRequest("bookparadise", name, imagePath), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                // Images, imageNames and the adapter are touched only on the main thread, so the
                // success work is posted there.
                runOnUiThread(new Runnable() {// 回到主线程刷新UI
                    @Override
                    public void run() {
                        // The server receives the object key, not the local path. The key and the
                        // grid entry are added in the same step, which keeps the two lists
                        // aligned.
                        imageNames.add(request.getObjectKey());
                        images.add(Collections.<String, Object>singletonMap("image", imagePath));
                        imageAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 上传失败: the picture stays out of the grid
            }
        });
    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                // Whitespace-only text counts as empty and is not sent.
                if (etMessage.getText().trim().isEmpty()) {
                    ToastUtil.showToast(context, "请输入您的意见和建议");
                } else {
                    submit(etMessage.getText().trim());
                }
                break;
        }
    }

    /**
     * 提交意见反馈
     */
    private void submit(String content) {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Access-Ajax", 1);
        headers.put("Access-Token", helper.getToken());
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        // With no pictures this is an empty list, so "images" is sent as [].
        map.put("images", imageNames);
        try {
            // Gson output is URL-encoded: characters such as {, " and : become %7B, %22 and %3A,
            // and a space becomes +.
            encode = URLEncoder.encode(new Gson().toJson(map), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("data", encode);
        HttpHelp.getInstance().create(RemoApi.class).getFeckbook(headers, fields)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // HTTP errors are read as ErrorsBean. Only the unauthenticated-session
                        // message leads to a toast, the login screen and a cleared token. Other
                        // HTTP errors are only logged, and non-HTTP errors go to
                        // BaseSubscriber.onError.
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
                                        // The token is cleared after the login screen is started,
                                        // and this screen is not finished.
                                        helper.saveToken("");
                                    }
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        } else {
                            super.onError(e);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject meta = new JSONObject(responseBody.string()).getJSONObject("meta");
                            // On success the screen closes. Otherwise the server's message is
                            // shown, and a body that fails to parse is only printed.
                            if (meta.getBoolean("success")) {
                                ToastUtil.showToast(context, "提交成功");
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
