/*
 * Shows a server-rendered poster image chosen by the "type" intent extra, lets the user save it to
 * the device gallery, and shares it to social platforms through the Umeng share SDK. initView
 * reads the extras and posts one message to a background HandlerThread. Its HttpHandler runs one
 * of four download methods, and each one sends a URL-encoded JSON query, streams the image into a
 * fixed file in external storage, decodes it into bitmap1, and on the UI thread shows it with a
 * blurred copy as the page background. Saving and local-image sharing check for a decoded bitmap
 * first, so they do nothing useful until a download has finished. Each share callback that ends a
 * share (success, error or cancel) calls task() to report the share to the server.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.utils.BlurBitmapUtil;
import com.galnovel.mylibrary.base.BaseActivity;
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

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * initView binds the views with ButterKnife. The private fields below are shared between the UI
 * thread and the "http" handler thread.
 */
public class PublicShareActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_poster)
    ImageView ivPoster;
    @BindView(R.id.iv_old_poster)
    ImageView ivOldPoster;
    @BindView(R.id.tv_wx_people)
    TextView tvWxPeople;
    @BindView(R.id.tv_wx_circle)
    TextView tvWxCircle;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_qq_space)
    TextView tvQqSpace;
    @BindView(R.id.tv_wb)
    TextView tvWb;
    @BindView(R.id.lls)
    RelativeLayout lls;
    /**
     * Decoded poster, assigned on the worker thread. It stays null until a download returns 200,
     * and shareImageLocal uses that null as its "not ready" check.
     */
    private Bitmap bitmap1;
    private String type;
    /**
     * Posts download messages to handlerThread's looper. It is created in initView and the thread
     * is quit in onDestroy.
     */
    private Handler handler;
    private HandlerThread handlerThread;
    private PreferencesHelper helper;
    /**
     * Only some of these three ids are filled, depending on type, and the matching download method
     * reads them.
     */
    private String typeID;
    private String bookGroupId;
    private String bookId;
    /**
     * Holds the most recent URL-encoded JSON query. Every download method overwrites it.
     */
    private String encode;
    /**
     * Same bitmap as bitmap1, but assigned inside the UI-thread runnable. The save action checks
     * this one, not bitmap1.
     */
    private Bitmap oldbitmap;
    private ProgressDialog dialog;
    /**
     * Mini-program page path taken from the intent; shareMINApp prefixes it with "/".
     */
    private String path;
    /**
     * Thumbnail URL for the mini-program card. If it is null or empty, shareMINApp uses a bundled
     * image instead.
     */
    private String imageurl;

    /**
     * Platform chosen by the last button click. onClick sets it before calling shareImageLocal or
     * shareMINApp, because both pass it to ShareAction.
     */
    private SHARE_MEDIA share_media;


    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Binding fills the @BindView fields; until this call those views are null.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // type is compared with equals() without a null check, so the launching intent must supply
        // the "type" extra.
        type = intent.getStringExtra("type");
        path = intent.getStringExtra("path");
        imageurl = intent.getStringExtra("imageurl");
        LogUtil.e("type", type);
        // "create" and "daySign" need bookGroupId and bookId, "certificate" needs only
        // bookGroupId, and "MEMORYACTIVITY" or any other type needs typeID.
        if (type.equals("create") || type.equals("daySign")) {
            bookGroupId = intent.getStringExtra("bookGroupId");
            bookId = intent.getStringExtra("bookId");
        } else if (type.equals("MEMORYACTIVITY")) {
            typeID = intent.getStringExtra("typeID");
        } else if (type.equals("certificate")) {
            bookGroupId = intent.getStringExtra("bookGroupId");
        } else {
            typeID = intent.getStringExtra("typeID");
        }
        helper = new PreferencesHelper(this);
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setTitleText("");
        titleBar.setRightTextRes("保存");
        titleBar.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks the gallery file name from type; for example "certificate" saves oldbitmap
                // as signCert.jpg, and an unlisted type saves it as publicShare.jpg.
                if (type.equals("create")) {
                    saveImage("daySign", oldbitmap);
                } else if (type.equals("certificate")) {
                    saveImage("signCert", oldbitmap);
                } else if (type.equals("MEMORYACTIVITY")) {
                    saveImage("anniversary", oldbitmap);
                } else {
                    saveImage("publicShare", oldbitmap);
                }

            }
        });
        titleBar.getTvRight().setTextColor(getResources().getColor(R.color.blact_tv));
        // A single looper thread handles messages one at a time, so the network and file work
        // stays off the main thread.
        handlerThread = new HandlerThread("http");
        handlerThread.start();
        handler = new HttpHandler(handlerThread.getLooper());
        // The download then runs on the "http" thread, not the main thread.
        if (type.equals("create") || type.equals("daySign")) {
            handler.sendEmptyMessage(CREATE);
        } else if (type.equals("MEMORYACTIVITY")) {
            handler.sendEmptyMessage(ANNIVERSARY);
        } else if (type.equals("certificate")) {
            handler.sendEmptyMessage(CERTIFICATE);
        } else
            handler.sendEmptyMessage(DOWNLOAD);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_public_share;
    }

    @Override
    public void setListener() {
        // All five share buttons go through onClick below, which tells them apart by view id.
        tvWxPeople.setOnClickListener(PublicShareActivity.this);
        tvWxCircle.setOnClickListener(PublicShareActivity.this);
        tvQq.setOnClickListener(PublicShareActivity.this);
        tvQqSpace.setOnClickListener(PublicShareActivity.this);
        tvWb.setOnClickListener(PublicShareActivity.this);
    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        // The first button shares a mini-program card built from imageurl and path. The other four
        // share the downloaded bitmap itself.
        switch (v.getId()) {
            case R.id.tv_wx_people:
                share_media = SHARE_MEDIA.WEIXIN;
                shareMINApp(imageurl);
                break;
            case R.id.tv_wx_circle:
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                shareImageLocal();
                break;
            case R.id.tv_qq:
                share_media = SHARE_MEDIA.QQ;
                shareImageLocal();
                break;
            case R.id.tv_qq_space:
                share_media = SHARE_MEDIA.QZONE;
                shareImageLocal();
                break;
            case R.id.tv_wb:
                share_media = SHARE_MEDIA.SINA;
                shareImageLocal();
                break;
        }

    }

    /**
     * Message codes read by HttpHandler.handleMessage; they only need to differ from each other.
     */
    private final int DOWNLOAD = 1;
    private final int CREATE = 2;
    private final int CERTIFICATE = 3;
    private final int ANNIVERSARY = 4;

    /**
     * Runs on handlerThread's looper, so the blocking HttpURLConnection calls never run on the
     * main thread. The fields it reads are all assigned in initView before the message is sent.
     */
    private class HttpHandler extends Handler {
        public HttpHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    downloadFile(type, typeID);
                    break;
                case CREATE:
                    downCreate(helper.getUsetId(), bookGroupId, bookId);
                    break;
                case CERTIFICATE:
                    downCertificate(helper.getUsetId(), bookGroupId);
                    break;
                case ANNIVERSARY:
                    downAnniversary(helper.getUsetId(), typeID);
                    break;
            }

        }
    }

    private Bitmap newbitmap;

    /**
     * Requests the generic share poster: JSON with keys userId, type and typeId goes to BASE_URL +
     * "open/share/goods?data=…". The image is written to shareGoods.jpg and then decoded and
     * shown.
     */
    private void downloadFile(String type, String typeId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", helper.getUsetId());
        map.put("type", type);
        map.put("typeId", typeId);
        // Gson writes the keys in HashMap iteration order. For example
        // {"userId":"7","type":"book","typeId":"3"} becomes %7B%22userId%22%3A%227%22… after URL
        // encoding.
        String toJson = new Gson().toJson(map);
        try {
            // UTF-8 is always supported by Java, so the catch cannot fire in practice. If it did,
            // encode would keep its previous value.
            encode = URLEncoder.encode(toJson, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String str1 = com.galnovel.mylibrary.common.Constants.BASE_URL + "open/share/goods" + "?data=" + encode;

        LogUtil.e("url", str1);
        InputStream input = null;
        FileOutputStream fos = null;
        try {
            // Deletes the previous shareGoods.jpg before the request. If the server then returns
            // anything other than 200, no poster file is left on disk.
            File file = new File(Environment.getExternalStorageDirectory() + "/shareGoods.jpg");
            if (file.exists())
                file.delete();
            URL url = new URL(str1);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setRequestMethod("GET");
            // Connect and read each time out after 10 000 ms. A timeout throws
            // SocketTimeoutException, which is an IOException and so reaches the catch below.
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            connection.setDoInput(true);
            connection.connect();
            // Only status 200 is handled. Any other status leaves bitmap1 unchanged, updates no
            // views and shows no toast.
            if (connection.getResponseCode() == 200) {
                // 取得inputstream，并将流中的信息写入SDcard

                input = connection.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(input);

                fos = new FileOutputStream(Environment.getExternalStorageDirectory() + "/shareGoods.jpg");

                // read() fills at most 1024 bytes and returns -1 at end of stream; writing only ch
                // bytes handles the shorter last chunk. For example, 2500 bytes arrive as 1024,
                // 1024 and 452.
                int ch = 0;
                byte[] bytes = new byte[1024];
                while ((ch = bis.read(bytes)) != -1) {
                    fos.write(bytes, 0, ch);
                }
                // Flushing before decodeFile means the decoder sees the whole file even though fos
                // is still open until the finally block.
                fos.flush();
                // decodeFile returns null when the bytes are not a decodable image.
                bitmap1 = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/shareGoods.jpg");

                // Views may only be changed on the main thread, so the bitmap is handed over
                // through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        oldbitmap = bitmap1;
                        ivPoster.setImageBitmap(bitmap1);
                        // The blurred copy becomes the background of lls, while ivPoster keeps the
                        // sharp bitmap.
                        Bitmap blur = BlurBitmapUtil.blur(PublicShareActivity.this, bitmap1);
                        // ImageView.setAlpha(int) takes 0–255, so 127 is roughly half opacity.
                        ivOldPoster.setAlpha(127);
                        BitmapDrawable bd = new BitmapDrawable(blur);
                        lls.setBackground(bd);
                        ivPoster.setImageBitmap(oldbitmap);
                    }
                });
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // Connection, timeout and file errors show the load-failure toast.
            ToastUtil.showToast(context, "加载失败");
        } finally {
            // input stays null when the status was not 200, so the null checks avoid closing
            // streams that were never opened.
            try {
                if (input != null) {
                    input.close();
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
     * Same pipeline as downloadFile, but it sends userId and dataId to "open/share/memoryWall" and
     * stores the result in anniversary.jpg. The user id comes from helper, not from the userid
     * parameter.
     */
    private void downAnniversary(String userid, String memoryId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", helper.getUsetId());
        map.put("dataId", memoryId);
        String toJson = new Gson().toJson(map);
        try {
            encode = URLEncoder.encode(toJson, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = com.galnovel.mylibrary.common.Constants.BASE_URL + "open/share/memoryWall?data=" + encode;
        InputStream input = null;
        FileOutputStream fos = null;
        try {
            // This method deletes and rewrites its own fixed file, so it never touches the other
            // poster files.
            File file = new File(Environment.getExternalStorageDirectory() + "/anniversary.jpg");
            if (file.exists())
                file.delete();
            URL str1 = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) str1
                    .openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            connection.setDoInput(true);
            connection.connect();
            // Any non-200 reply is ignored without feedback, as in the other download methods.
            if (connection.getResponseCode() == 200) {
                // 取得inputstream，并将流中的信息写入SDcard

                input = connection.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(input);
                fos = new FileOutputStream(Environment.getExternalStorageDirectory() + "/anniversary.jpg");

                int ch = 0;
                byte[] bytes = new byte[1024];
                while ((ch = bis.read(bytes)) != -1) {
                    fos.write(bytes, 0, ch);
                }
                fos.flush();

                // On success the same bitmap1/oldbitmap handoff and blurred background follow as
                // in downloadFile.
                bitmap1 = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/anniversary.jpg");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        oldbitmap = bitmap1;
                        ivPoster.setImageBitmap(bitmap1);
                        Bitmap blur = BlurBitmapUtil.blur(PublicShareActivity.this, bitmap1);
                        ivOldPoster.setAlpha(127);
                        BitmapDrawable bd = new BitmapDrawable(blur);
                        lls.setBackground(bd);
                        ivPoster.setImageBitmap(oldbitmap);
                    }
                });
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(context, "加载失败");
        } finally {
            try {
                if (input != null) {
                    input.close();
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
     * Used for both the "create" and "daySign" types. It sends userId, bookGroupId and bookId to
     * "open/share/daySign" and stores the image in daySign.jpg; the userId parameter is not read,
     * because helper supplies it.
     */
    private void downCreate(String userId, String bookGroupId, String bookId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", helper.getUsetId());
        map.put("bookGroupId", bookGroupId);
        map.put("bookId", bookId);
        String toJson = new Gson().toJson(map);
        try {
            encode = URLEncoder.encode(toJson, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String str1 = com.galnovel.mylibrary.common.Constants.BASE_URL + "open/share/daySign" + "?data=" + encode;

        // Logs the full request URL, including the encoded data query.
        LogUtil.e("download", str1);
        InputStream input = null;
        FileOutputStream fos = null;
        try {
            // The braces differ from downloadFile, but the step is the same: remove the old
            // daySign.jpg before downloading again.
            File file = new File(Environment.getExternalStorageDirectory() + "/daySign.jpg");
            if (file.exists()) {
                file.delete();
            }
            URL url = new URL(str1);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            connection.setDoInput(true);
            connection.connect();
            if (connection.getResponseCode() == 200) {
                // 取得inputstream，并将流中的信息写入SDcard

                input = connection.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(input);
                fos = new FileOutputStream(Environment.getExternalStorageDirectory() + "/daySign.jpg");

                int ch = 0;
                byte[] bytes = new byte[1024];
                while ((ch = bis.read(bytes)) != -1) {
                    fos.write(bytes, 0, ch);
                }
                fos.flush();

                bitmap1 = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/daySign.jpg");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        oldbitmap = bitmap1;
                        ivPoster.setImageBitmap(bitmap1);
                        Bitmap blur = BlurBitmapUtil.blur(PublicShareActivity.this, bitmap1);
                        ivOldPoster.setAlpha(127);
                        BitmapDrawable bd = new BitmapDrawable(blur);
                        lls.setBackground(bd);
                        ivPoster.setImageBitmap(oldbitmap);
                    }
                });
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(context, "加载失败");
        } finally {
            try {
                if (input != null) {
                    input.close();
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
     * Sends userId and bookGroupId to "open/share/signCert" and stores the certificate image in
     * signCert.jpg, following the same download, decode and display steps.
     */
    private void downCertificate(String userId, String bookGroupId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", helper.getUsetId());
        map.put("bookGroupId", bookGroupId);
        String toJson = new Gson().toJson(map);
        try {
            encode = URLEncoder.encode(toJson, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String str1 = com.galnovel.mylibrary.common.Constants.BASE_URL + "open/share/signCert" + "?data=" + encode;
        InputStream input = null;
        FileOutputStream fos = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/signCert.jpg");
            if (file.exists()) {
                file.delete();
            }
            URL url = new URL(str1);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            connection.setDoInput(true);
            connection.connect();
            if (connection.getResponseCode() == 200) {
                // 取得inputstream，并将流中的信息写入SDcard

                input = connection.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(input);
                // Opening the FileOutputStream creates signCert.jpg again; the delete above has
                // already removed the earlier copy.
                fos = new FileOutputStream(Environment.getExternalStorageDirectory() + "/signCert.jpg");

                int ch = 0;
                byte[] bytes = new byte[1024];
                while ((ch = bis.read(bytes)) != -1) {
                    fos.write(bytes, 0, ch);
                }
                fos.flush();

                bitmap1 = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/signCert.jpg");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        oldbitmap = bitmap1;
                        ivPoster.setImageBitmap(bitmap1);
                        Bitmap blur = BlurBitmapUtil.blur(PublicShareActivity.this, bitmap1);
                        ivOldPoster.setAlpha(127);
                        BitmapDrawable bd = new BitmapDrawable(blur);
                        lls.setBackground(bd);
                        ivPoster.setImageBitmap(oldbitmap);
                    }
                });
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(context, "加载失败");
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private Bitmap myBitmap;


    /**
     * 图文分享
     */
    public void shareImageLocal() {
        // A null bitmap1 means no download has finished, so the method shows the still-loading
        // toast and stops.
        if (bitmap1 == null) {
            ToastUtil.showToast(context, "正在加载图片，请稍后再试");
            return;
        }
        ToastUtil.showToast(context, "正在启动，请稍后再试");
        // The image is built from the in-memory bitmap, not from the file on disk, and the same
        // bitmap is used as its thumbnail.
        final UMImage image = new UMImage(this, bitmap1);
        if (share_media == SHARE_MEDIA.SINA) {
            image.setThumb(new UMImage(this, bitmap1));
        } else {
            image.setThumb(new UMImage(this, bitmap1));
        }
        image.compressStyle = UMImage.CompressStyle.SCALE;
        // share() returns at once; the outcome arrives later through shareListener.
        new ShareAction(this).withMedia(image).setPlatform(share_media)
                .setCallback(shareListener).share();
    }

    /**
     * 分享小程序
     */
    public void shareMINApp(String url) {
        // Unlike shareImageLocal, this does not wait for a poster; it needs only imageurl and
        // path.
        ToastUtil.showToast(context, "正在启动，请稍后再试");
        UMMin umMin = new UMMin("http://mobile.umeng.com/social");
        // A null or empty url falls back to the bundled mipmap thumbnail; otherwise the SDK loads
        // the thumbnail from the remote URL.
        if (url == null || url.equals("")) {
            umMin.setThumb(new UMImage(this, R.mipmap.lo));
        } else
            umMin.setThumb(new UMImage(this, url));
        umMin.setTitle("示例应用");
        umMin.setDescription("示例出版社");
        // Java string concatenation turns a missing path extra into "/null".
        umMin.setPath("/" + path);
        umMin.setUserName("YOUR_MINI_PROGRAM_ID");
        new ShareAction(this)
                .withMedia(umMin).setPlatform(share_media)
                .setCallback(shareListener).share();
    }

    /**
     * The SDK calls this once a share has been started from shareImageLocal or shareMINApp.
     * Success, error and cancel each end by calling task().
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(dialog);
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(PublicShareActivity.this, "成功了", Toast.LENGTH_LONG).show();
            SocializeUtils.safeCloseDialog(dialog);
            // A successful share is reported to the server through task().
            task();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            task();
            // A message containing "2003" gets the toast saying no client is installed; any other
            // message is shown as raw text after the failure prefix.
            if (t.getMessage().contains("2003")){
                Toast.makeText(PublicShareActivity.this,"没有检测到第三方客户端，请安装后尝试",Toast.LENGTH_LONG).show();
            }else
                Toast.makeText(PublicShareActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
                // Cancelling also calls task(), the same as success and error.
                task();
        }
    };

    /**
     * 保存图片
     */
    public String saveImage(String name, Bitmap bitmap) {
        // Refuses to save until oldbitmap has been set by a finished download, and returns null in
        // that case.
        if (bitmap == null) {
            ToastUtil.showToast(context, "正在加载图片，请稍后再试");
            return null;
        }
        // Target folder is DCIM/Camera under external storage. mkdir creates only the last folder,
        // so it needs DCIM to exist already.
        File appDir = new File(Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name depends only on name, so saving the same type again overwrites the earlier
        // file.
        String fileName = name + ".jpg";

        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                //通过io流的方式来压缩保存图片
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }

            //把文件插入到系统图库
            try {
                // insertImage adds a separate MediaStore entry, and its returned URL is ignored.
                // Its FileNotFoundException is caught on its own, so the success toast and scan
                // broadcast still follow.
                MediaStore.Images.Media.insertImage(getContentResolver(),
                        file.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            Uri uri = Uri.fromFile(file);
            ToastUtil.showToast(context, "保存成功");
            //保存图片后发送广播通知更新数据库
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            // Returns the absolute path of the saved file; the save button in initView ignores it.
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Reports a share to the server. The Access-Ajax and Access-Token headers go with a body whose
     * JSON is nested as strings.
     */
    private void task() {
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Access-Ajax", 1);
        headers.put("Access-Token", helper.getToken());
        HashMap<String, Object> data = new HashMap<>();
        data.put("type", "share");
        // The body is built as {"data":"{\"userCoinTask\":\"{\\\"type\\\":\\\"share\\\"}\"}"}:
        // each level is a string holding the JSON of the level inside it.
        String getSign = new Gson().toJson(data);
        HashMap<String, Object> data1 = new HashMap<>();
        data1.put("userCoinTask", getSign);
        String json = new Gson().toJson(data1);
        HashMap<String, Object> map = new HashMap<>();
        map.put("data", json);
        // The request runs on the io scheduler and its callbacks on the main thread. All three
        // overrides are empty, so the response and any error are not used here.
        HttpHelp.getInstance().create(RemoApi.class).task(headers, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onNext(ResponseBody body) {
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // quit() drops queued messages, but a download already inside handleMessage keeps running
        // until it returns.
        handlerThread.quit();
        // Frees the share SDK's resources held for this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarded so the share SDK can keep its own state across activity recreation.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded because the share SDK gets the result from the platform client through this
        // callback and then calls shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
