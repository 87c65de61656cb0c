/*
 * Lets the user upload one image per slot (ID card front, ID card back, or a license) and then
 * submits the stored object keys for review. initView reads the "type" extra to show the personal
 * or the enterprise section, and a slot tap records imageType before opening the photo picker.
 * onActivityResult passes the picked list to getOSS, which fetches temporary STS credentials and
 * hands the entry at index 1 to upImage. upImage puts the file into the bucket and, on success,
 * stores the object key in cardFront, cardBack or cardLicense according to imageType and shows the
 * image. The submit controls check those keys and call one of the two getFeckbook overloads, which
 * post them as JSON and close the screen on success.
 */
package com.lorlelin.publishing.activity;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.GlideUtil;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UoloadIdcardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code used by all three image slots when starting the picker; onActivityResult sends
     * results with this code into the upload path.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    ArrayList<String> imageName = new ArrayList<>();
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.iv_card_before)
    ImageView ivCardBefore;
    @BindView(R.id.iv_card_after)
    ImageView ivCardAfter;
    @BindView(R.id.rl_submit)
    RelativeLayout rlSubmit;
    @BindView(R.id.rl_idcard_before)
    RelativeLayout rlIdcardBefore;
    @BindView(R.id.rl_idcard_after)
    RelativeLayout rlIdcardAfter;

    /**
     * initView only ever makes one of these two sections visible and never hides the other, so
     * their starting visibility comes from the layout.
     */
    @BindView(R.id.ll_geren)
    LinearLayout llGeren;
    @BindView(R.id.ll_qiye)
    LinearLayout llQiye;
    @BindView(R.id.bt_shang)
    Button btShang;
    @BindView(R.id.imageView)
    ImageView imageView;
    private Dialog dialog;
    /**
     * Static, so it is shared by every instance of this activity, and each upImage call replaces
     * it with a new client.
     */
    private static OSSClient mOss;
    /**
     * Paths handed to the picker as already selected; getData seeds it with the single "paizhao"
     * entry, and both upload callbacks reset it to just that entry.
     */
    private ArrayList<String> imagePaths;
    /**
     * Value of the "type" extra. "personal" and "enterprise" choose both the visible section and
     * the submit branch; any other value shows neither section and makes rl_submit do nothing.
     */
    private String type;
    private PreferencesHelper helper;
    /**
     * Object keys of uploaded images, written on the UI thread by the upload callback. Each stays
     * null until its upload succeeds, and that null is what the submit checks test.
     */
    private String cardFront;
    private String cardBack;
    /**
     * Set by each slot tap to "before", "after" or "license" and read only when an upload
     * finishes, so a second tap before the first upload completes changes which slot receives the
     * first result.
     */
    private String imageType;
    private String cardLicense;
    /**
     * Object key generated for the most recent upload.
     */
    private String newPath;
    private String encode;


    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Must run before any bound view field is touched below; until then those fields are null.
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        hideTitleBar();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // With no "type" extra this is null and the equals call on the next line throws.
        type = getIntent().getStringExtra("type");
        if (type.equals("personal")) {
            llGeren.setVisibility(View.VISIBLE);
        } else if (type.equals("enterprise")) {
            llQiye.setVisibility(View.VISIBLE);

        }
        tvNotice.setOnClickListener(this);
        rlIdcardAfter.setOnClickListener(this);
        rlIdcardBefore.setOnClickListener(this);
        rlSubmit.setOnClickListener(this);
        imageView.setOnClickListener(this);
        btShang.setOnClickListener(this);
    }

    @Override
    public void getData() {
        imagePaths = new ArrayList<>();
        imagePaths.add("paizhao");
    }


    @Override
    public int getContentView() {
        return R.layout.activity_uoload_idcard;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_notice:
                showUpdataDialog();
                break;
            case R.id.rl_idcard_before:
                imageType = "before";
                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(true); // 是否显示拍照
                intent.setMaxTotal(1); // 最多选择照片数量
                intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
                break;
            case R.id.rl_idcard_after:
                imageType = "after";
                PhotoPickerIntent intent1 = new PhotoPickerIntent(this);
                intent1.setSelectModel(SelectModel.MULTI);
                intent1.setShowCarema(true); // 是否显示拍照
                intent1.setMaxTotal(1); // 最多选择照片数量
                intent1.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
                startActivityForResult(intent1, REQUEST_CAMERA_CODE);
                break;
            case R.id.rl_submit:
                /*提交审核*/
                if (type.equals("personal")) {
                    if (cardFront != null) {
                        if (cardBack != null) {
                            /*网上读书人员身份证*/
                            getFeckbook(cardBack, cardFront);
                        } else {
                            ToastUtil.showToast(this, "请上传身份证国徽面");
                        }

                    } else {
                        ToastUtil.showToast(this, "请上传身份证人面像");
                    }
                } else if (type.equals("enterprise")) {
                    // The enterprise path needs only the license key.
                    if (cardLicense != null) {
                        /*网上读书企业*/
                        getFeckbook(cardLicense);
                    } else {
                        ToastUtil.showToast(this, "请上传营业执照");
                    }

                }
                break;
            case R.id.imageView:
                imageType = "license";
                PhotoPickerIntent intent2 = new PhotoPickerIntent(this);
                intent2.setSelectModel(SelectModel.MULTI);
                intent2.setShowCarema(true); // 是否显示拍照
                intent2.setMaxTotal(1); // 最多选择照片数量
                intent2.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
                startActivityForResult(intent2, REQUEST_CAMERA_CODE);
                break;
            case R.id.bt_shang:
                // Same license check and call as the enterprise branch of rl_submit, but it does
                // not look at type.
                if (cardLicense != null) {
                    /*网上读书企业*/
                    getFeckbook(cardLicense);
                } else {
                    ToastUtil.showToast(this, "请上传营业执照");
                }
                break;

        }
    }

    /*获得OSS图片验证*/
    private void getOSS(final ArrayList<String> selectedPaths) {
        HashMap<String, Object> head = new HashMap<>();
        // Same header pair as both submit requests: the flag 1 and the token read from
        // preferences.
        head.put("Access-Ajax", 1);
        head.put("Access-Token", helper.getToken());
        HttpHelp.getInstance().create(RemoApi.class)
                .getOssData(head)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject object = new JSONObject(string);
                            JSONObject meta = object.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                // Expected body: meta.success and meta.message, plus data with
                                // AccessKeyId, AccessKeySecret and SecurityToken; a missing key
                                // throws JSONException and is only printed.
                                JSONObject data = object.getJSONObject("data");
                                String accessKeyId = data.getString("AccessKeyId");
                                String accessKeySecret = data.getString("AccessKeySecret");
                                String securityToken = data.getString("SecurityToken");
                                upImage(selectedPaths.get(1), securityToken, accessKeyId, accessKeySecret);
                            } else {
                                String message = meta.getString("message");
                                ToastUtil.showToast(UoloadIdcardActivity.this.context, message);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /*上传OSS图片*/
    public void upImage(String imagePath, final String token, String id, String secret) {
        /* 上传图片到 oss */
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(id, secret, token);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时时间，15秒
        conf.setSocketTimeout(15 * 1000); // Socket超时时间，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        String enpoint = com.galnovel.mylibrary.common.Constants.OSS_ENDPOINT;
        // A new client is built from the STS triple for every upload; the previous one is not
        // reused.
        mOss = new OSSClient(this, enpoint, credentialProvider);

        // 构造上传请求
        newPath = "nocheck_activity_" + UUID.randomUUID() + imagePath.substring(imagePath.lastIndexOf("."));
        Log.e("图片上传", newPath);
        // Fixed bucket name; the local file path is uploaded as given.
        PutObjectRequest put = new PutObjectRequest("bookparadise", newPath, imagePath);
       /* 设置上传的权限*/
        ObjectMetadata metadata = new ObjectMetadata();
        // Public-read lets the plain URL built later from OSS_FILE_URL plus the key be loaded by
        // Glide without signing.
        metadata.setHeader("x-oss-object-acl", "public-read");
        put.setMetadata(metadata);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // The SDK calls back off the main thread, hence the runOnUiThread wrappers around every
        // view and key update.
        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                // Resets the picker's preselected list before branching, so the next pick starts
                // from the single "paizhao" entry again.
                imagePaths.clear();
                imagePaths.add("paizhao");
                Log.d("PutObject", "UploadSuccess/" + request.getObjectKey());
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                // Branches on imageType as it is at completion, not at upload start; any value
                // other than the three slot names only logs.
                if (imageType.equals("before")) {
                    runOnUiThread(new Runnable() {// 回到主线程刷新UI
                        @Override
                        public void run() {

                            rlIdcardBefore.setBackground(null);
                            GlideUtil.display(UoloadIdcardActivity.this, com.galnovel.mylibrary.common.Constants.OSS_FILE_URL + request.getObjectKey(), ivCardBefore);
                            // The bare object key, not the full URL, is what the personal
                            // submission sends.
                            cardFront = request.getObjectKey();
                        }
                    });
                } else if (imageType.equals("after")) {
                    runOnUiThread(new Runnable() {// 回到主线程刷新UI
                        @Override
                        public void run() {
                            rlIdcardAfter.setBackground(null);

                            GlideUtil.display(UoloadIdcardActivity.this, com.galnovel.mylibrary.common.Constants.OSS_FILE_URL + request.getObjectKey(), ivCardAfter);
                            cardBack = request.getObjectKey();

                        }
                    });
                } else if (imageType.equals("license")) {
                    runOnUiThread(new Runnable() {// 回到主线程刷新UI
                        @Override
                        public void run() {
                            imageView.setBackground(null);
                            GlideUtil.display(UoloadIdcardActivity.this, com.galnovel.mylibrary.common.Constants.OSS_FILE_URL + request.getObjectKey(), imageView);
                            cardLicense = request.getObjectKey();
                            // The enterprise button gets the selected background only after a
                            // license key exists.
                            btShang.setBackground(getResources().getDrawable(R.drawable.shape_select_loging_bt));

                        }
                    });
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getMessage());


                }
                imagePaths.clear();
                imagePaths.add("paizhao");
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    // Reads the picker's "select_result" list; both the log line and getOSS use
                    // index 1, so a shorter list throws here.
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    Log.e("图片上传", list.get(1).toString());
                    getOSS(list);
                    break;
                case REQUEST_PREVIEW_CODE:
                    data.getStringArrayListExtra("preview_result");
                    break;

            }

        }
    }

    private void showUpdataDialog() {
        // Replaces the dialog field on every call, so bt_ok always dismisses the most recently
        // shown dialog.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyles);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_iccard, null);
        Button bt_ok = (Button) view.findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full window width with content height, centred by the gravity set above.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /*网上读书提交审核个人*/
    private void getFeckbook(final String cardBack, final String cardFront) {
        HashMap<String, Object> head = new HashMap<>();
        head.put("Access-Ajax", 1);
        head.put("Access-Token", helper.getToken());
        HashMap<String, Object> hashMap = new HashMap<>();
        HashMap<String, Object> shareuser = new HashMap<>();
        shareuser.put("userType", "PERSONAL");
        shareuser.put("idCardBack", cardBack);
        shareuser.put("idCardFront", cardFront);
        hashMap.put("shareUser", shareuser);
        Gson gson = new Gson();
        final String json = gson.toJson(hashMap);
        try {
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Log.e("qian", json);
        HashMap<String, String> map = new HashMap<>();
        map.put("data", json);
        HttpHelp.getInstance().create(RemoApi.class)
                .shareuser(head, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {     //HTTP错误
                            HttpException httpException = (HttpException) e;
                            try {
                                String error = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + error);
                                Gson gson = new Gson();
                                ErrorsBean errorsBean = gson.fromJson(error, ErrorsBean.class);
                                if (errorsBean != null) {
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(UoloadIdcardActivity.this.context, "账号已过期,请重新登录");
                                        // Login starts before the stored values are emptied; both
                                        // happen in this same callback.
                                        UoloadIdcardActivity.this.context.startActivity(new Intent(UoloadIdcardActivity.this.context, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
                                    }
                                }

                            } catch (Exception es) {
                                es.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject object = new JSONObject(string);
                            JSONObject meta = object.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                ToastUtil.showToast(UoloadIdcardActivity.this, "提交成功");

                                finish();
                            } else {
                                String message = meta.getString("message");
                                ToastUtil.showToast(UoloadIdcardActivity.this.context, message);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /*网上读书提交审核企业*/
    private void getFeckbook(final String cardLicense) {
        HashMap<String, Object> head = new HashMap<>();
        head.put("Access-Ajax", 1);
        head.put("Access-Token", helper.getToken());
        HashMap<String, Object> hashMap = new HashMap<>();
        HashMap<String, Object> shareuser = new HashMap<>();
        shareuser.put("userType", "COMPANY");
        shareuser.put("license", cardLicense);
        hashMap.put("shareUser", shareuser);
        Gson gson = new Gson();
        final String json = gson.toJson(hashMap);
        try {
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Log.e("qian", json);
        HashMap<String, String> map = new HashMap<>();
        map.put("data", json);
        HttpHelp.getInstance().create(RemoApi.class)
                .shareuser(head, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {     //HTTP错误
                            HttpException httpException = (HttpException) e;
                            try {
                                String error = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + error);
                                Gson gson = new Gson();
                                ErrorsBean errorsBean = gson.fromJson(error, ErrorsBean.class);
                                if (errorsBean != null) {
                                    if (errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                        ToastUtil.showToast(UoloadIdcardActivity.this.context, "账号已过期,请重新登录");
                                        UoloadIdcardActivity.this.context.startActivity(new Intent(UoloadIdcardActivity.this.context, LogingActivity.class));
                                        helper.saveToken("");
                                        helper.saveUserInfo("");
                                        helper.saveUserId("");
                                    }
                                }

                            } catch (Exception es) {
                                es.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject object = new JSONObject(string);
                            JSONObject meta = object.getJSONObject("meta");
                            boolean success = meta.getBoolean("success");
                            if (success) {
                                ToastUtil.showToast(UoloadIdcardActivity.this, "提交成功");
                                finish();
                            } else {
                                String message = meta.getString("message");
                                ToastUtil.showToast(UoloadIdcardActivity.this.context, message);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
