/*
 * Shows a per-user invite poster and lets the user share it or save it to the photo gallery. At
 * start a HandlerThread downloads the poster from the server into inviteFriends.jpg on external
 * storage. It decodes the file into bitmap1, then switches to the UI thread to display the poster
 * and attach most share buttons. Each share button first sets share_media, then calls
 * shareImageLocal or shareMINApp; both hand off to the share SDK with shareListener. Whatever the
 * share outcome, task() then reports a "share" coin task to the server. onDestroy,
 * onSaveInstanceState and onActivityResult forward to UMShareAPI, and onDestroy also stops the
 * download thread.
 */
package com.lorlelin.publishing.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * 邀请好友
 */

public class InviteFriendsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * View fields are assigned by ButterKnife.bind in initView via
     * InviteFriendsActivity_ViewBinding.
     */
    ImageView ivOldPoster;
    ImageView ivPoster;
    TextView tvWxPeople;
    TextView tvWxCircle;
    TextView tvQq;
    TextView tvQqSpace;
    TextView tvWb;
    RelativeLayout lls;
    /**
     * Created in initView; supplies the user id for the download URL and the token for API
     * headers.
     */
    private PreferencesHelper helper;
    /**
     * Message code that HttpHandler treats as "run downloadFile".
     */
    private final int DOWNLOAD = 0x0001;
    /**
     * Started in initView and quit in onDestroy; its looper runs HttpHandler, so downloads never
     * block the UI thread.
     */
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Holds the URL-encoded JSON query value from the latest downloadFile call.
     */
    private String encode;
    /**
     * bitmap1 is decoded on the download thread and stays null until a download succeeds;
     * oldbitmap gets the same bitmap on the UI thread and is what the save button writes.
     */
    private Bitmap bitmap1;
    private Bitmap newbitmap;
    private Bitmap oldbitmap;

    @Override
    public int getContentView() {
        return R.layout.activity_invite_friends;
    }

    @Override
    public void initView() {


        loadingLayout.setStatus(0);
        // Views must be bound before the download starts, because its UI-thread callback sets
        // images and listeners on them.
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        titleBar.setTitleText("邀请好友加入");
        titleBar.setRightTextRes("保存");
        titleBar.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves as "邀请好友.jpg"; if the poster has not loaded yet, oldbitmap is null and
                // saveImage returns at once with no message.
                saveImage("邀请好友", oldbitmap);

            }
        });
        titleBar.getTvRight().setTextColor(getResources().getColor(R.color.blact_tv));
        // Network I/O through HttpURLConnection is not allowed on the main thread, so the download
        // runs on its own looper thread.
        handlerThread = new HandlerThread("http");
        handlerThread.start();
        handler = new HttpHandler(handlerThread.getLooper());
        // Queues one DOWNLOAD message, so the poster is fetched once each time the activity
        // initializes.
        handler.sendEmptyMessage(DOWNLOAD);
    }

    @Override
    public void setListener() {
        // This button is wired at once, unlike the others that wait for the download;
        // shareImageLocal shows a "still loading" toast while bitmap1 is null.
        tvWb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_media = SHARE_MEDIA.SINA;
                shareImageLocal();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void downloadFile() {
        // Builds the query value: a map {"userId": id} turned into JSON and URL-encoded. For
        // example, if getUsetId returns the string "42", the JSON is {"userId":"42"} and data
        // becomes %7B%22userId%22%3A%2242%22%7D.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", helper.getUsetId());

        Gson gson = new Gson();
        String json = gson.toJson(map);
        Log.e("s", json);
        try {
            encode = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        String url = com.galnovel.mylibrary.common.Constants.BASE_URL + "open/share/inviteFriends?data=" + encode;
        Log.e("url", url);


        // Removes the file from any earlier run, so it no longer exists when the response is not
        // HTTP 200.
        File f = new File(Environment.getExternalStorageDirectory() + "/inviteFriends.jpg");
        if (f.exists()) {
            f.delete();
        }
        try {
            URL u = new URL(url);
            BufferedInputStream in = null;
            InputStream is;
            FileOutputStream out = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) u.openConnection();  //得到HttpURLConnection 对象
                conn.setRequestMethod("GET");
                // Connect and read each time out after 10 seconds; a timeout is an IOException,
                // which is caught below, so the poster simply never appears.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setDoInput(true);

                conn.connect();      //这里真正建立连接
                // Only a 200 response writes the file and wires the share buttons; any other
                // status leaves bitmap1 null.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    is = conn.getInputStream(); // 得到返回的输入流
                    in = new BufferedInputStream(is);
                    out = new FileOutputStream(Environment.getExternalStorageDirectory() + "/inviteFriends.jpg");
                    // Copies the body in 1024-byte chunks until read returns -1 at end of stream.
                    byte[] tmp = new byte[1024];
                    int l;
                    while ((l = in.read(tmp)) != -1) {
                        out.write(tmp, 0, l);
                    }

                    out.flush();

                    // Decodes from the saved file; if the bytes are not a decodable image,
                    // decodeFile returns null and the share guards treat the poster as not loaded.
                    bitmap1 = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/inviteFriends.jpg");

                    // View changes must happen on the UI thread, so this block is posted there
                    // from the download thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            oldbitmap = bitmap1;
                            ivPoster.setImageBitmap(bitmap1);
                            // ImageView.setAlpha(int) takes 0 to 255, so 127 draws the old poster
                            // at about half opacity (127/255 ≈ 0.5).
                            ivOldPoster.setAlpha(127);
                            ivPoster.setImageBitmap(oldbitmap);

                            // These listeners are attached only after a successful download. Each
                            // sets share_media before sharing, because the share methods and
                            // shareListener read that field.
                            tvWxPeople.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    share_media = SHARE_MEDIA.WEIXIN;
                                    // Unlike the other buttons, WEIXIN shares a mini-program card
                                    // built in shareMINApp rather than the poster bitmap.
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
                        }
                    });

                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed whether the copy finished or threw; each close has its
                // own catch, so a failure in one does not skip the other.
                if (in != null) try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }       // 最后要关闭BufferedInputStream
                if (out != null) try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }


    }

    /**
     * Fetches the invite image through the Retrofit RemoApi. The request runs on the io scheduler
     * and results are delivered on the main thread. The headers are Access-Ajax=1 and the session
     * token.
     */
    private void getImage() {
        Map<String, Object> map = new HashMap<>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());
        HttpHelp.getInstance().create(RemoApi.class)
                .getInviteImage(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onError(Throwable e) {

                        // Only HTTP errors have a body to inspect. The body is parsed into
                        // ErrorsBean, and a meta message that exactly matches the
                        // unauthenticated-session text triggers a re-login toast and opens
                        // LogingActivity.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            try {
                                String errorStr = httpException.response().errorBody().string();
                                LogUtil.d("onError  errorBody  " + errorStr);
                                ErrorsBean errorsBean = new Gson().fromJson(errorStr, ErrorsBean.class);//错误信息
                                if (errorsBean != null && errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                                    ToastUtil.showToast(InviteFriendsActivity.this.context, "账号已过期,请重新登录");
                                    InviteFriendsActivity.this.context.startActivity(new Intent(InviteFriendsActivity.this.context, LogingActivity.class));
                                }

                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody bodies) {

                    }

                });
    }

    /**
     * Shares the downloaded poster to whichever platform share_media names; does nothing but show
     * a toast when bitmap1 is null.
     */
    public void shareImageLocal() {
        if (bitmap1 == null) {
            ToastUtil.showToast(context, "正在加载图片，请稍后再试");
            return;
        }
        ToastUtil.showToast(context, "正在启动，请稍后再试");
        final UMImage image = new UMImage(InviteFriendsActivity.this, bitmap1);

        // SINA gets the bundled logotrn image as its thumbnail; every other platform uses the
        // poster itself as the thumbnail.
        if (share_media == SHARE_MEDIA.SINA) {
            image.setThumb(new UMImage(InviteFriendsActivity.this, R.mipmap.logotrn));
        } else {
            image.setThumb(new UMImage(InviteFriendsActivity.this, bitmap1));
        }

        // SCALE tells the share SDK to shrink the image by scaling when it compresses it.
        image.compressStyle = UMImage.CompressStyle.SCALE;
        new ShareAction(InviteFriendsActivity.this).withMedia(image).setPlatform(share_media)
                .setCallback(shareListener).share();

    }

    /**
     * Shares a mini-program card instead of the poster, so it needs no loaded bitmap. The first
     * URL is the web link used where mini-programs are not supported, and the path and user name
     * pick the page and program to open.
     */
    public void shareMINApp() {

        ToastUtil.showToast(context, "正在启动，请稍后再试");
        UMMin umMin = new UMMin("http://mobile.umeng.com/social");
        //兼容低版本的网页链接
        //缩略图
        umMin.setThumb(new UMImage(this, R.mipmap.lo));
        // 标题
        umMin.setTitle("阅读空间");
        //描述
        umMin.setDescription("示例出版社");
        //路径
        umMin.setPath("/pages/tabBar/index");
        //原始ID
        umMin.setUserName("YOUR_MINI_PROGRAM_ID");
        new ShareAction(this).withMedia(umMin)
                .setPlatform(share_media)
                .setCallback(shareListener).share();
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to DCIM/Camera/<filename>.jpg and returns its
     * absolute path, or null on a null bitmap or an IOException. For example, "邀请好友" becomes
     * …/DCIM/Camera/邀请好友.jpg. An existing file of that name is overwritten.
     */
    public String saveImage(String filename, Bitmap bitmap) {
        // 图片尚未加载完成时无可保存内容
        if (bitmap == null) {
            return null;
        }
        File appDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);//系统相册目录
        // mkdir creates only the last directory level, so this relies on DCIM already existing.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        filename += ".jpg";
        File file = new File(appDir, filename);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                // Closing in finally releases the file even if compress or flush throws; the
                // IOException still reaches the outer catch, which returns null.
                fos.close();
            }
            // 其次把文件插入到系统图库
            try {
                // insertImage adds a gallery entry from the file; if it throws
                // FileNotFoundException, the method still reports success and returns the path.
                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), filename, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // 最后通知图库更新
            Uri uri = Uri.fromFile(file);
            ToastUtil.showToast(context, "保存成功");
            // The scanner broadcast asks the media scanner to index the written file, so it shows
            // in gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Runs on handlerThread's looper. Only DOWNLOAD does any work; other message codes are
     * ignored.
     */
    private class HttpHandler extends Handler {
        public HttpHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    downloadFile();
                    break;
            }
        }
    }

    /**
     * Reports a "share" coin task with the same Access-Ajax and token headers. The payload is
     * nested JSON: {"type":"share"} is serialized to a string, wrapped as
     * {"userCoinTask":"{\"type\":\"share\"}"}, and that JSON string is sent as the data field. The
     * response, completion and errors are all ignored.
     */
    private void task() {
        Map<String, Object> addressmap = new HashMap<>();
        addressmap.put("Access-Ajax", 1);
        addressmap.put("Access-Token", helper.getToken());
        Map<String, Object> map2 = new HashMap<>();
        map2.put("type", "share");

        Gson gson=new Gson();
        String s = gson.toJson(map2);
        Map<String, Object> map = new HashMap<>();
        map.put("userCoinTask", s);
        String json1 = gson.toJson(map);
        Map<String, Object> map3 = new HashMap<>();
        map3.put("data", json1);
        HttpHelp.getInstance().create(RemoApi.class)
                .task(addressmap, map3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>(context, null) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {

                    }

                });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases share SDK resources tied to this activity.
        UMShareAPI.get(this).release();
        // quit stops the looper and drops a DOWNLOAD that has not started, but a downloadFile
        // already running keeps going until it returns.
        handlerThread.quit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarding lets the share SDK keep its own state across activity re-creation.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Platform apps return their share results through onActivityResult, so the share SDK must
        // receive them here to fire shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Set by each share button just before calling a share method; it selects the target platform
     * and, in shareImageLocal, the kind of thumbnail.
     */
    private SHARE_MEDIA share_media;
    private ProgressDialog dialog;
    /**
     * Callbacks for every ShareAction started here. Success, error and cancel all call task(), so
     * the share task is reported even when sharing failed or was cancelled.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

            //分享开始的回调
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(InviteFriendsActivity.this, "成功了", Toast.LENGTH_LONG).show();
            SocializeUtils.safeCloseDialog(dialog);
            task();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            task();
            // An error message containing "2003" gets the "client not installed" toast; any other
            // error shows the raw message after the failure text.
            if (t.getMessage().contains("2003")) {
                Toast.makeText(InviteFriendsActivity.this, "没有检测到第三方客户端，请安装后尝试", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(InviteFriendsActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            task();
        }
    };
}
