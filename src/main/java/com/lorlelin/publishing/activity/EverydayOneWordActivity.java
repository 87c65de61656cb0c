/*
 * Shows a daily-sentence poster. initView starts a background HandlerThread and sends DOWNLOAD to
 * it, so downloadFile fetches the image over HTTP off the main thread, writes it to external
 * storage and decodes it. It then posts a runnable to the UI thread, which shows the poster, sets
 * a blurred copy as the background of lls, and only then wires the share buttons. Each share
 * button sets the shared share_media field before calling shareImageLocal or shareMINApp. The
 * result, error and cancel callbacks all call task to post a share record.
 */
package com.lorlelin.publishing.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.utils.BlurBitmapUtil;
import com.lorlelin.publishing.utils.DisplayUtils;
import com.lorlelin.publishing.utils.StatusBarUtil;
import com.galnovel.mylibrary.base.BaseActivitys;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EverydayOneWordActivity extends BaseActivitys implements View.OnClickListener {
    ImageView ivPoster;
    ImageView ivOldPoster;
    ImageView ivClose;
    TextView tvSave;
    TextView tvWxPeople;
    TextView tvWxCircle;
    TextView tvQq;
    TextView tvQqSpace;
    TextView tvWb;
    RelativeLayout lls;
    LinearLayout ll;
    private int mGoodsIdx = 0;
    private static final String TN_URL_01 = "http://10.10.1.52:8001/open/api/unionpay/appConsume";
    private final String mMode = "01";
    private PreferencesHelper helper;
    private String sentence;
    private String encode;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The only message code HttpHandler acts on; initView sends it once, so the poster loads once
     * each time the activity is created.
     */
    private final int DOWNLOAD = 1;
    /**
     * handler is built on handlerThread's looper, so its messages run on that worker thread;
     * onDestroy quits the thread.
     */
    private Handler handler;
    private HandlerThread handlerThread;
    /**
     * The decoded download, written on the worker thread and read by the UI runnable and by
     * shareImageLocal; it stays null until a 200 response is decoded, and decodeFile also returns
     * null for data that is not an image.
     */
    private Bitmap bitmap1;
    private Bitmap pngBM;
    private Bitmap newbitmap;
    private Bitmap bitmap;
    private String encode1;
    private Bitmap img;
    private ImageView ivImg;
    /**
     * Set from bitmap1 inside the UI runnable; the save button passes this field, so saving works
     * only after that runnable has run.
     */
    private Bitmap oldbitmap;
    private ProgressDialog dialog;

    /**
     * sentence must be read from the "sentence" extra, and helper built, before the thread starts,
     * because downloadFile reads both on the worker thread; ButterKnife.bind must run before any
     * view field is used.
     */
    @Override
    public void initView() {
        DisplayUtils.setStatusBarFullTranslucent(this);
        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(this);
        ButterKnife.bind(this);
        hideTitleBar();
        StatusBarUtil.with(this).init();
        sentence = getIntent().getStringExtra("sentence");
        handlerThread = new HandlerThread("http");
        handlerThread.start();
        handler = new HttpHandler(handlerThread.getLooper());
        handler.sendEmptyMessage(DOWNLOAD);


    }

    @Override
    public void setListener() {

        ivClose.setOnClickListener(this);
    }

    /**
     * Save is wired here, before the download ends; a click before then reaches saveImage with a
     * null oldbitmap and only shows a toast.
     */
    @Override
    public void getData() {
        //保存图片
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage("每日一句", oldbitmap);
            }
        });

    }

    //下载每日一句图片并显示
    private void downloadFile() {
        //下载地址
        Map<String, Object> map = new HashMap<>();
        // Gson turns the map into a JSON object with sentenceId and userId, and URL-encoding makes
        // it fit one data= parameter; for example the opening brace becomes %7B and each double
        // quote %22.
        map.put("sentenceId", sentence);
        map.put("userId", helper.getUsetId());
        String s = new Gson().toJson(map);
        Log.e("s",s);
        try {
            // UTF-8 is a charset every Java platform must support, so this catch does not run in
            // practice.
            encode1 = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String urlStr = com.galnovel.mylibrary.common.Constants.BASE_URL + "open/share/daySentence?data=" + encode1;
        Log.e("url",urlStr);
        //保存图片的路径
        final String root = Environment.getExternalStorageDirectory().getPath();
        // The image always goes to this single path at the storage root, so each download replaces
        // the previous file.
        final String fileName = "/everyOne.jpg";
        //删除旧图片
        File ftest = new File(root + fileName);
        // Deleting first means an old image cannot remain at this path when this download fails or
        // returns a non-200 status.
        if (ftest != null && ftest.exists()) {
            ftest.delete();
        }
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Both timeouts are 5000 ms; a slow server raises an IOException that the catch below
            // only prints, and the poster stays empty.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoInput(true);
            conn.connect();
            //写入本地

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(is);
                fos = new FileOutputStream(root + fileName);

                byte[] buffer = new byte[1024];
                int num;

                // read returns -1 at end of stream and may fill fewer than 1024 bytes, so only num
                // bytes are written each time.
                while ((num = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, num);
                }
                fos.flush();
                // Decoding runs after flush but before finally closes the streams; it reads the
                // file back from the path rather than from the buffer.
                bitmap1 = BitmapFactory.decodeFile(root + fileName);

                // Views may be touched only on the main thread, so the result is posted there; the
                // share listeners are set there too, so the share buttons do nothing until a 200
                // response arrives.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        oldbitmap=bitmap1;
                        ivPoster.setImageBitmap(bitmap1);
                        BitmapFactory.decodeResource(getResources(), R.mipmap.hai);

                        // The blurred copy becomes the lls background, while the sharp bitmap
                        // stays in ivPoster.
                        Bitmap bitmap4 = BlurBitmapUtil.blur(EverydayOneWordActivity.this, bitmap1);
                        // setAlpha(int) takes 0 to 255, so 127 is about half opacity.
                        ivOldPoster.setAlpha(127);
                        BitmapDrawable drawable = new BitmapDrawable(bitmap4);
                        lls.setBackground(drawable);
                        ivPoster.setImageBitmap(oldbitmap);
                        // WEIXIN shares a mini-program card through shareMINApp, while the other
                        // four platforms share the downloaded image; each listener sets
                        // share_media first because both share methods read that field.
                        tvWxPeople.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                share_media = SHARE_MEDIA.WEIXIN;
                                shareMINApp();
                            }
                        });
                        tvWxCircle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                                shareImageLocal();
                            }
                        });
                        tvQq.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                share_media = SHARE_MEDIA.QQ;
                                shareImageLocal();
                            }
                        });

                        tvQqSpace.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                share_media = SHARE_MEDIA.QZONE;
                                shareImageLocal();
                            }
                        });
                        tvWb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                share_media = SHARE_MEDIA.SINA;
                                shareImageLocal();
                            }
                        });
                    }
                });

            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the handlerThread looper, so downloadFile never runs on the main thread. It reacts
     * only to DOWNLOAD.
     */
    private class HttpHandler extends Handler {
        public HttpHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DOWNLOAD) {
                downloadFile();
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_everyday_one_word;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }

    //网络请求界面数据
    private void getShareImage(String sentenceId) {
        // Headers carry Access-Ajax 1 and the saved token, and the data field holds the JSON
        // string s itself.
        Map<String, Object> header = new HashMap<>();
        header.put("Access-Ajax", 1);
        header.put("Access-Token", helper.getToken());
        Map<String, Object> strMap = new HashMap<>();
        strMap.put("sentenceId", sentenceId);
        strMap.put("userId", helper.getUsetId());
        String s = new Gson().toJson(strMap);
        Log.e("everyDay", s);
        try {
            encode = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("data", s);

        // subscribeOn(io) runs the request off the main thread, and observeOn(mainThread) delivers
        // callbacks on it, which the toast and startActivity in onError need.
        HttpHelp.getInstance()
                .create(RemoApi.class).getShaeEveryDay(header,map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context,null) {
                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP error responses are inspected. The error body is parsed as
                        // ErrorsBean, and when its meta message equals the unauthenticated-session
                        // string the user is sent to LogingActivity and the stored token, user
                        // info and user id are set to empty strings. Any parse failure, including
                        // a null meta, lands in the catch and is only printed.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String string = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + string);
                                ErrorsBean modufyPhone = new Gson().fromJson(string, ErrorsBean.class);
                                if (modufyPhone != null&&modufyPhone.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(EverydayOneWordActivity.this.context, "账号已过期,请重新登录");
                                    EverydayOneWordActivity.this.context.startActivity(new Intent(EverydayOneWordActivity.this.context, LogingActivity.class));
                                    helper.saveToken("");
                                    helper.saveUserInfo("");
                                    helper.saveUserId("");

                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {


                    }
                });
    }

    /**
     * 支付宝支付业务
     *
     */
    private void zfbPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.payV2 blocks until the payment flow returns, so it runs on the new
                // thread started below instead of the main thread.
                PayTask alipay = new PayTask(EverydayOneWordActivity.this);


                Map<String, String> result;
                result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;

            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    private SHARE_MEDIA share_media;
    /**
     * Shared by both share methods; onResult, onError and onCancel all close the dialog and call
     * task, so the share-task request goes out whatever the outcome.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            task();

        }


        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);

            Log.e("error", t.getMessage());
            task();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);

            task();

        }
    };

    /**
     * 分享本地图片
     */
    public void shareImageLocal() {
        // bitmap1 can still be null here when the downloaded data did not decode as an image.
        if (bitmap1 == null) {
            ToastUtil.showToast(context, "正在加载图片，请稍后再试");
            return;
        }
        UMImage image = new UMImage(this, bitmap1);
        //按比例压缩
        image.compressStyle = UMImage.CompressStyle.SCALE;

        image.setThumb(new UMImage(this, bitmap1));
        new ShareAction(EverydayOneWordActivity.this).withMedia(image).setPlatform(share_media).
                setCallback(shareListener).share();
    }

    /**
     * Uses share_media as the caller set it; the card's thumbnail comes from a bundled resource
     * rather than the downloaded poster, so this path does not need bitmap1.
     */
    public void shareMINApp() {
        //微信小程序
        UMMin umMin = new UMMin("http://mobile.umeng.com/social");
        // 小程序消息封面图片
        umMin.setThumb(new UMImage(this, R.mipmap.lo));
        // 小程序消息title
        umMin.setTitle("悦读时光");
        // 小程序消息描述
        umMin.setDescription("示例文化");
        //小程序页面路径
        umMin.setPath("/pages/tabBar/index");
        // 小程序原始id,在微信平台查询
        umMin.setUserName("YOUR_MINI_PROGRAM_ID");
        new ShareAction(this).withMedia(umMin).setPlatform(share_media).
                setCallback(shareListener).share();


    }

    /**
     * @param imgName 图片名
     * @param bmp     图片
     */
    public String saveImage(String imgName, Bitmap bmp) {
        // Returns the absolute path written, or null when bmp is null or opening or writing the
        // file throws.
        if (bmp == null) {
            ToastUtil.showToast(context, "正在加载图片，请稍后再试");
            return null;
        }
        // mkdir creates only the Camera folder itself, not any missing parent folders.
        File appDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = imgName + ".jpg";
        // Callers pass a fixed name, so each save writes the same file and replaces the earlier
        // copy.
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // 100 is the top of JPEG's 0 to 100 quality range; the bitmap itself is not changed.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            try {
                // insertImage adds the saved file to the MediaStore; its FileNotFoundException is
                // caught here, so the scan broadcast and the success toast still follow.
                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // 最后通知图库更新
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            ToastUtil.showToast(context, "保存成功");
            sendBroadcast(intent);

            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results so UMShareAPI can complete share flows that come back through
        // this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Quitting the looper stops HttpHandler from taking new messages; a downloadFile call
        // already running is not interrupted.
        handlerThread.quit();
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);

    }

    /**
     * The body is JSON nested twice: {"type":"share"} is serialized to a string, put under
     * userCoinTask and serialized again, so data holds {"userCoinTask":"{\"type\":\"share\"}"}.
     * The subscriber's callbacks leave both success and failure unhandled.
     */
    private void task() {
        Map<String, Object> header = new HashMap<>();
        header.put("Access-Ajax", 1);
        header.put("Access-Token", helper.getToken());
        Map<String, Object> strMap = new HashMap<>();
        strMap.put("type", "share");
        String s = new Gson().toJson(strMap);
        Map<String, Object> strMap1 = new HashMap<>();
        strMap1.put("userCoinTask", s);
        String s1 = new Gson().toJson(strMap1);

        Map<String, Object> map3 = new HashMap<>();
        map3.put("data", s1);
        HttpHelp.getInstance()
                .create(RemoApi.class).task(header,map3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context,null) {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                    }
                });
    }


}
