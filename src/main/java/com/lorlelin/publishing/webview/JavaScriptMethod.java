/*
 * Exposes native Android features to a web page: each @JavascriptInterface method can be called
 * from page script and either returns a value kept in PreferencesHelper, starts an activity or
 * service, or fires a network request. Audio playback goes through the static
 * App.mediaPlayerHolder and FloatWindowService.mFloatPermissionDetectView, and playback state is
 * written back to helper so later calls such as isPlaying, getTime and getRate can report it.
 * Alipay payment runs payV2 on a worker thread and posts the result to mHandler, which calls
 * orderQuery; orderQuery then picks an order page from the type stored by zfPay. Network calls use
 * Retrofit with RxJava, subscribing on the io scheduler and delivering on the main thread. Dialog
 * results that the host must handle, such as closing an alert or opening a detail page, are
 * forwarded through a TSDLGClickListener set by the host.
 */
package com.lorlelin.publishing.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.activity.ActivityMienActivity;
import com.lorlelin.publishing.activity.AddNewAdressActivity;
import com.lorlelin.publishing.activity.BlanceAccountActivity;
import com.lorlelin.publishing.activity.CodeLogingActivity;
import com.lorlelin.publishing.activity.CommodityEvaluationActivity;
import com.lorlelin.publishing.activity.DiscountCouponActivity;
import com.lorlelin.publishing.activity.DistributionSearchActivity;
import com.lorlelin.publishing.activity.InviteFriendsActivity;
import com.lorlelin.publishing.activity.LogingActivity;
import com.lorlelin.publishing.activity.MyBookrackActivity;
import com.lorlelin.publishing.activity.MyMessageActivity;
import com.lorlelin.publishing.activity.PublicShareActivity;
import com.lorlelin.publishing.activity.PunchCardCommentActivity;
import com.lorlelin.publishing.activity.ReadEssayistActivity;
import com.lorlelin.publishing.activity.RealnameActivity;
import com.lorlelin.publishing.activity.SelectCityActivity;
import com.lorlelin.publishing.activity.UserBookBackActivity;
import com.lorlelin.publishing.application.App;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.GoodsCartBean;
import com.lorlelin.publishing.bean.PayBean;
import com.lorlelin.publishing.fragment.ReadingAloudFragment;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.listener.TSDLGClickListener;
import com.lorlelin.publishing.pay.PayResult;
import com.lorlelin.publishing.utils.AppTools;
import com.lorlelin.publishing.utils.ScreenUtils;
import com.lorlelin.publishing.utils.loadDialogUtils;
import com.lorlelin.publishing.view.flodwindow.FloatPermissionDetectView;
import com.lorlelin.publishing.view.flodwindow.FloatWindowParamManager;
import com.lorlelin.publishing.view.flodwindow.FloatWindowService;
import com.lorlelin.publishing.view.flodwindow.RomUtils;
import com.lorlelin.publishing.zxing.CaptureActivity;
import com.just.agentweb.AgentWeb;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JavaScriptMethod {
    public static String JAVAINTERFACE = "javaInterface";
    private Context mContext;
    /**
     * zfPay writes orderId, type1, acType and orderInfo, which the payment thread and the
     * orderQuery callback read later, so a second zfPay call before the first result arrives
     * replaces them; encode and encode1 hold the latest URL-encoded JSON.
     */
    private String encode1, orderId, type1, acType, orderInfo, stateType, timeinTime, currentime, maxtime,
            statesType, maxTime, currentime1, type, maxTime1, token, encode;
    private Handler deliver = new Handler(Looper.getMainLooper());
    /**
     * The Message.what value zfPay's worker thread uses to post the Alipay result, and the only
     * case mHandler's switch handles.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created only by the two-argument constructors; almost every bridge method reads or writes
     * through it.
     */
    private PreferencesHelper helper;
    private AgentWeb agent;
    /**
     * bitmap is filled by downloadFile(type, goodsId) and read by shareGoodsImageLocal; bitmap1
     * holds the image decoded by downloadFile(img) before it is saved to the gallery.
     */
    private Bitmap bitmap, bitmap1;
    private boolean ispLaying, ispLaying1, h5;
    private AlarmManager alarmManager;
    private long currentTime;
    private Gson gson;
    /**
     * dialog is the bottom share sheet built in share(), which shareListener also shows and
     * closes; mDialog is the loading dialog that DownloadTask shows and closes.
     */
    private Dialog dialog, dialog1, mDialog;
    private View inflate;
    private MediaPlayer mediaPlayer;
    private IntentFilter intentFilter;
    /**
     * Set by a share-sheet button just before shareImageLocal runs, which reads it to choose the
     * target platform.
     */
    private SHARE_MEDIA share_media;
    /**
     * Request code for the scanner started by addBookRack; the host Activity gets it back as 0 in
     * onActivityResult.
     */
    private final static int REQUEST_CODE_SCAN = 0;
    WindowManager mWindowManager;
    FloatPermissionDetectView mFloatPermissionDetectView;
    View mInflate;
    /**
     * Stores only the context; helper stays null, so any bridge method that reads helper throws
     * NullPointerException on an instance built this way.
     */
    public JavaScriptMethod(Context context) {
        this.mContext = context;
    }

    /**
     * The web view argument is not kept, so agent and alarmManager stay null; helper and a fresh
     * MediaPlayer are created as in the full constructor.
     */
    public JavaScriptMethod(Context context, CustomActionWebView agentWeb) {
        this.mContext = context;
        mediaPlayer = new MediaPlayer();
        helper = new PreferencesHelper(mContext);
    }


    /**
     * Full setup: keeps the AgentWeb instance and fetches the AlarmManager system service besides
     * creating helper and a MediaPlayer.
     */
    public JavaScriptMethod(Context context, AgentWeb agentWeb) {
        this.mContext = context;
        this.agent = agentWeb;
        mediaPlayer = new MediaPlayer();
        helper = new PreferencesHelper(mContext);
        alarmManager = (AlarmManager) mContext.getSystemService(mContext.ALARM_SERVICE);
    }

    /***
     * 去购物车
     */

    @JavascriptInterface
    public void goToShopCarAction() {
        // An empty stored token is treated as logged out and sends the user to the code-login
        // screen instead of the cart.
        if (helper.getToken().equals("")) {
            Intent intent = new Intent(mContext, CodeLogingActivity.class);
            mContext.startActivity(intent);
        } else {
            try {
                // Opens the cart page by path through AppTools; any exception is caught and
                // printed, so the calling page gets no sign of failure.
                AppTools.reqPermissionOpenUniPage("pages/my/cart/cart", mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /***
     * js 获取图片，保存本地
     */
    @JavascriptInterface
    public void saveImage(String img) {
        // 加载网络图片
        downloadFile(img);

    }
    /***
     * 选择城市
     */
    @JavascriptInterface
    public void goSelectCity() {
        // Unlike the cart and invite actions, no login check is made before opening the city
        // picker.
        Intent intent = new Intent(mContext, SelectCityActivity.class);
        mContext.startActivity(intent);
    }
    /***
     * 来接收商品规格的id，数量，商品id，然后加入购物车
     */
    @JavascriptInterface
    public void addShopCarAction(String goodsId, String specificationId, String goodNumber) {
        // The three strings go into the cart bean unchanged; goodNumber is not parsed, so the
        // server alone judges whether it is a valid quantity.
        GoodsCartBean goodsCartBean = new GoodsCartBean();
        goodsCartBean.setGoodsSizeId(specificationId);
        goodsCartBean.setGoodsId(goodsId);
        goodsCartBean.setGoodsNum(goodNumber);
        addShopList(goodsCartBean);
    }

    /**
     * 城市code
     */
    @JavascriptInterface
    public String getCityCode() {
        // Returns whatever city code helper last stored; the city picker opened by goSelectCity is
        // the likely writer but is outside this class.
        return helper.getCityCode();
    }

    /**
     * 城市名称
     */
    @JavascriptInterface
    public String getCityName() {
        return helper.getCityName();
    }

    /***
     * 获取图片
     *
     * @param img
     */
    private void downloadFile(String img) {
        // Runs the whole download on the calling thread and blocks it; when reached from saveImage
        // that is the WebView's bridge thread.
        Map mapData = new HashMap();
        mapData.put("userId", helper.getUsetId());
        String jsonMapData = new Gson().toJson(mapData);
        LogUtil.e("s", jsonMapData);
        try {
            encode = URLEncoder.encode(jsonMapData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        URL url = null;
        InputStream is = null;
        BufferedInputStream bis = null;
        OutputStream os = null;
        // Deleting the previous copy first means the decode below can only ever read bytes written
        // by this call's own successful response.
        File imageFile = new File("/sdcard/guanzhu.jpg");
        if (imageFile.exists()) {
            imageFile.delete();
        }

        try {
            url = new URL(img);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Both connect and read time out after 10 seconds; a timeout raises an IOException
            // that is caught below, so the call ends quietly with nothing saved.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setDoInput(true);
            conn.connect();
            // Only status 200 copies the body; any other status (for example 404) skips saving and
            // shows no message.
            if (conn.getResponseCode() == 200) {
                is = conn.getInputStream();
                bis = new BufferedInputStream(is);
                os = new FileOutputStream("/sdcard/guanzhu.jpg");
                // Copies in 1 KB chunks until read returns -1 at end of stream; os.flush makes
                // sure every byte is on disk before decodeFile reads the file back.
                byte[] buffer = new byte[1024];
                int length = 0;
                while ((length = bis.read(buffer)) != -1) {
                    os.write(buffer, 0, length);
                }
                os.flush();

                // decodeFile returns null when the bytes are not a decodable image, and in that
                // case nothing is passed to the gallery save.
                bitmap1 = BitmapFactory.decodeFile("/sdcard/guanzhu.jpg");
                if (bitmap1 != null) {
                    // The fixed name means every save writes the same gallery file, replacing the
                    // previous copy.
                    saveImage("关注公众号", bitmap1);
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing bis also closes the wrapped connection stream is; os is closed in the same
            // try, so an IOException from bis.close skips os.close.
            try {
                if (bis != null) {
                    bis.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Returns the saved file's absolute path, or null if writing the JPEG throws an IOException;
     * in that case no toast is shown and no scan is requested.
     */
    public String saveImage(String name, Bitmap bmp) {
        // Target folder is DCIM/Camera on external storage; mkdir creates only the last level, so
        // it succeeds only if DCIM already exists.
        File appDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);

        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The file name is the given name plus ".jpg", so a second save with the same name
        // overwrites the first.
        String fileName = name + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; the stream is flushed and closed before the
            // file is handed to MediaStore.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // 最后通知图库更新
            try {
                // Inserts the image into the MediaStore images table; a FileNotFoundException here
                // is caught on its own so the toast and scanner broadcast below still run.
                MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            Uri uri = Uri.fromFile(file);
            ToastUtil.showToast(mContext, "保存成功");
            // Asks the media scanner to index the file at its file URI so it shows up in gallery
            // apps.
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取音频内容
     */

    @JavascriptInterface
    public void getAudioPlayer() {
        // Resumes playback only when the floating player view exists and the shared holder is
        // idle; a null App.mediaPlayerHolder throws a NullPointerException that is caught and
        // printed.
        try {
            if (FloatWindowService.mFloatPermissionDetectView != null) {
                //判断当前音频是否在播
                if (!App.mediaPlayerHolder.isPlaying()) {
                    App.mediaPlayerHolder.play();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 音频ID
     */

    @JavascriptInterface
    public String getMuID() {
        // Both branches give back the stored string, so the result is simply the saved value, or
        // "" when it is empty.
        String id = "";
        if (helper.getVEDOPMU().isEmpty()) {
            id = "";
        } else {
            id = helper.getVEDOPMU();
        }
        return id;
    }

    /**
     * 音频ID
     */

    @JavascriptInterface
    public String getMusicID() {
        // Same pattern as getMuID, reading the other stored audio id.
        String id = "";
        if (helper.getVEDOPID().isEmpty()) {
            id = "";
        } else {
            id = helper.getVEDOPID();
        }
        return id;
    }

    /**
     * 播放音频
     */

    @JavascriptInterface
    public void playerAction(String playImage, String playName, String playUrl, String vediId, String vediMu, String vediType, String MusicID, int time, String isnext) {
        // Entry point for starting audio from the page: checks the overlay permission, starts
        // FloatWindowService with the track, saves all track details to helper and reports a
        // "listen" coin task.
        Log.e("time", time + "");
        // Either missing overlay permission or the RomUtils.isVivoRom check shows the permission
        // dialog and stops here; when that ROM check is true the dialog appears even if permission
        // was granted.
        if (!FloatWindowParamManager.checkPermission(mContext) || RomUtils.isVivoRom()) {
            showXuDialog();
        } else {
            // Rejects an empty URL and the one fixed host-root address, showing a bad-format toast
            // instead of playing.
            if (!playUrl.equals("http://vod.media-host.example/") && !playUrl.isEmpty()) {
                long maxtime = Integer.parseInt("" + time);
                //显示悬浮窗
                Intent intent = new Intent(mContext,
                        FloatWindowService.class);
                // The action string tells FloatWindowService to check permission and add its
                // floating window; the URL, image and name travel as extras under the keys below.
                intent.setAction("action_check_permission_and_try_add");
                intent.putExtra("musicUrl", playUrl);
                intent.putExtra("iamg", playImage);
                intent.putExtra("name", playName);
                // The marker MusicID values pick the stored source: "66666" saves "APP", "99999"
                // saves "H5" and seeks; any other id leaves the source as it was. The seek runs
                // before the service is started, so it acts on whatever the shared holder already
                // has loaded, and does nothing if no floating view exists yet.
                if (MusicID.equals("66666")) {
                    helper.saveSource("APP");
                } else if (MusicID.equals("99999")) {
                    helper.saveSource("H5");
                    seekTo(time);
                }
                // Track details are saved right after the service is started so getters such as
                // getMusicID, getPlayType and getTime can report them to later pages; time is
                // stored as a decimal string, e.g. 30000 becomes "30000".
                mContext.startService(intent);
                helper.saveOtherurl(playUrl);
                helper.saveOtherimage(playImage);
                helper.saveOthername(playName);
                helper.saveIsPlay("true");
                helper.saveisNext(isnext);
                helper.saveVEDIOTYPE(vediType);
                helper.saveVEDIOMU(vediMu);
                helper.saveVEDIOID(vediId);
                helper.saveMusicId(MusicID);
                helper.saveXutime(time + "");

                // Reports the "listen" coin task to the server; its response is ignored.
                task("listen");
            } else {
                ToastUtil.showToast(mContext, "音频格式有误");
            }
        }
    }

    /**
     * 关闭音频
     */

    @JavascriptInterface
    public void hideXuan() {
        // Removes the floating view only while audio is playing; when paused the view stays.
        if (App.mediaPlayerHolder.isPlaying()) {
            FloatWindowService.mFloatPermissionDetectView.remove();
        }
    }

    /*
     * 展示悬浮窗
     *
     * */
    @JavascriptInterface
    public void showMusic(String str) {
        try {
            if (FloatWindowService.mFloatPermissionDetectView != null) {
                // "hide" is written into the music id slot, which pauseAction checks so it will
                // not try to sync the reading list; "show" changes nothing.
                if (str.equals("hide")) {
                    helper.saveMusicId("hide");
                } else if (str.equals("show")) {
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /*
     * 用于区分详情页播放状态
     *
     * */
    @JavascriptInterface
    public void isDate(String flag) {
        // Stores the page's flag as the play state, which isPlaying later overwrites with "true"
        // or "false".
        helper.saveIsPlay(flag);
    }

    /**
     * 获取当前播放状态
     */
    @JavascriptInterface
    public boolean isPlaying() {
        // Reset on every call so the result never carries over from an earlier call; it stays
        // false when the floating view is missing, and in that case the stored play state is left
        // alone.
        ispLaying = false;
        try {
            if (FloatWindowService.mFloatPermissionDetectView != null) {
                // Reads the view's own holder rather than App.mediaPlayerHolder, and writes "true"
                // or "false" to helper to match what it reports.
                if (FloatWindowService.mFloatPermissionDetectView.mediaPlayerHolder != null) {
                    if (FloatWindowService.mFloatPermissionDetectView.mediaPlayerHolder.isPlaying()) {
                        ispLaying = true;
                        helper.saveIsPlay("true");
                    } else {
                        helper.saveIsPlay("false");
                        ispLaying = false;

                    }
                } else {
                    helper.saveIsPlay("false");
                }
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return ispLaying;
    }

    /**
     * 暂停播放
     */
    @JavascriptInterface
    public void pauseAction() {
        // Toggles playback: if playing it pauses, otherwise it plays, and in both cases the stored
        // play state and the matching row in ReadingAloudFragment's list are updated.
        try {
            if (FloatWindowService.mFloatPermissionDetectView != null) {

                if (App.mediaPlayerHolder.isPlaying()) {
                    App.mediaPlayerHolder.pause();
                    FloatWindowService.mFloatPermissionDetectView.isCheck();
                    helper.saveIsPlay("false");
                    // The list is synced only when the stored music id is non-empty and is none of
                    // "app", "hide" or "66666", the markers used for playback that did not start
                    // from that list.
                    if (!helper.getMusicId().equals("app") && !helper.getMusicId().equals("hide") && !helper.getMusicId().equals("66666")) {
                        try {
                            if (!helper.getMusicId().isEmpty() && !helper.getMusicId().equals("")) {
                                // helper.getWeb() holds the row index as text; for example "2"
                                // selects the third child of rlvPeopleMessage.
                                int i = Integer.parseInt(helper.getWeb());
                                //点击播放按钮
                                LinearLayout linearLayout = (LinearLayout) ReadingAloudFragment.rlvPeopleMessage.getChildAt(i);
                                CheckBox checkBox = linearLayout.findViewById(R.id.iv_green);
                                // Unchecks the row's green play checkbox to show it is paused,
                                // then clears the fragment's static musicId.
                                checkBox.setChecked(false);
                                ReadingAloudFragment.musicId = "";
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();

                        }

                    }
                } else {
                    // Mirror of the pause branch: starts the player, stores "true" and checks the
                    // row's checkbox.
                    App.mediaPlayerHolder.play();
                    helper.saveIsPlay("true");
                    if (!helper.getMusicId().equals("app") && !helper.getMusicId().equals("hide") && !helper.getMusicId().equals("66666")) {
                        try {
                            if (!helper.getMusicId().isEmpty() && !helper.getMusicId().equals("")) {
                                int i = Integer.parseInt(helper.getWeb());
                                //点击播放按钮
                                LinearLayout linearLayout = (LinearLayout) ReadingAloudFragment.rlvPeopleMessage.getChildAt(i);
                                CheckBox checkBox = linearLayout.findViewById(R.id.iv_green);
                                checkBox.setChecked(true);
                                ReadingAloudFragment.musicId = "";
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();

                        }
                    }
                }

            }

        } catch (NullPointerException e) {
            e.printStackTrace();

        }


    }

    /**
     * 等待播放
     */
    @JavascriptInterface
    public void resumeAction() {
        // Also toggles between pause and play, but unlike pauseAction it calls isCheck on both
        // paths and does not touch stored state or the reading list.
        try {
            if (FloatWindowService.mFloatPermissionDetectView != null) {
                if (App.mediaPlayerHolder.isPlaying()) {
                    App.mediaPlayerHolder.pause();
                    FloatWindowService.mFloatPermissionDetectView.isCheck();

                } else {
                    App.mediaPlayerHolder.play();
                    FloatWindowService.mFloatPermissionDetectView.isCheck();

                }
            }

        } catch (NullPointerException e) {
            e.printStackTrace();

        }


    }

    /*
     * 获取音频当前倍率
     *
     * */

    @JavascriptInterface
    public String getRate() {
        // Falls back to "1.0" (normal speed) when no rate has been saved.
        String rate = "";
        if (helper.getRate().isEmpty() || helper.getRate().equals("")) {
            rate = "1.0";
        } else {

            rate = helper.getRate();
        }
        return rate;
    }

    /**
     * 设置音频倍率
     */
    @JavascriptInterface
    public void rateAction(float rate) {
        // Applies the speed only when the floating view and holder exist, then saves it under two
        // keys; e.g. 1.5f is stored as "1.5". With no floating view the rate is neither applied
        // nor saved.
        try {
            if (FloatWindowService.mFloatPermissionDetectView != null) {
                if (App.mediaPlayerHolder != null) {
                    App.mediaPlayerHolder.PlaybackParams(rate);
                    helper.saveRate(rate + "");
                    helper.saveRates(rate + "");
                }
            }

        } catch (NullPointerException e) {
            e.printStackTrace();

        }

    }

    /**
     * 调整次进度值
     */
    @JavascriptInterface
    public void seekTo(int seekTo) {
        // Always leaves audio playing: a paused player is moved to the position and then started,
        // and the stored state becomes "true" either way.
        try {
            if (FloatWindowService.mFloatPermissionDetectView != null) {
                if (App.mediaPlayerHolder.isPlaying()) {
                    App.mediaPlayerHolder.seekTo(seekTo);
                    helper.saveIsPlay("true");

                } else {
                    App.mediaPlayerHolder.seekTo(seekTo);
                    App.mediaPlayerHolder.play();
                    helper.saveIsPlay("true");

                }
            }

        } catch (NullPointerException e) {
            e.printStackTrace();

        }

    }

    /**
     * 定时器
     */
    @JavascriptInterface
    public void timintClose(int time) {

        // A time of 0 sends ACTION_STOP to cancel the sleep timer; any other value sends
        // ACTION_START. The value goes along as the "time" extra in both cases.
        if (time == 0) {
            Intent intent = new Intent(mContext, FloatWindowService.class);
            intent.setAction("com.play.ACTION_STOP");
            intent.putExtra("time", time);
            mContext.startService(intent);
        } else {
            Intent intent = new Intent(mContext, FloatWindowService.class);
            intent.setAction("com.play.ACTION_START");
            intent.putExtra("time", time);
            mContext.startService(intent);
        }

    }

    /**
     * 获取定时器story
     */
    @JavascriptInterface
    public String getTimintime() {
        // Returns the timer value stored by helper; it is logged before being returned.
        Log.e("time", helper.getTimingtime());

        return helper.getTimingtime();
    }

    /**
     * 音频类型
     */
    @JavascriptInterface
    public String getPlayType() {
        return helper.getMusicType();
    }

    /**
     * 播放拖动条
     *
     * @param time
     */
    @JavascriptInterface
    public void setTime(long time) {
        // Moves playback relative to where it is: the offset is added to the current position on a
        // new thread, so a position of 60000 and time of 15000 seeks to 75000, and a negative time
        // seeks back.
        try {
            if (FloatWindowService.mFloatPermissionDetectView != null) {
                if (App.mediaPlayerHolder.isPlaying()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Checks again on the worker thread because playback may have
                                // stopped between the outer check and the thread running.
                                if (App.mediaPlayerHolder.isPlaying()) {
                                    long currentPosition = App.mediaPlayerHolder.mMediaPlayer.getCurrentPosition();
                                    currentTime = currentPosition + time;
                                    // The long-position seekTo with SEEK_CLOSEST needs API level
                                    // 26 or higher; on older devices the call throws, and the
                                    // catch above prints it.
                                    App.mediaPlayerHolder.mMediaPlayer.seekTo(currentTime, MediaPlayer.SEEK_CLOSEST);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }

        } catch (NullPointerException e) {
            e.printStackTrace();

        }

    }

    /**
     * 获取当前播放的时间
     */
    @JavascriptInterface
    public String getTime() {
        // Returns the stored position string; releatCurrentime resets it to "0" and showPlay2 sets
        // it.
        Log.e("LLLL", helper.getCurrentime());
        return helper.getCurrentime();
    }

    /**
     * 获取最大时间
     */
    @JavascriptInterface
    public String getmaxTime() {
        // Returns the stored track length; stopPlay resets it to "0".
        Log.e("SSSS", helper.getMaxTime());
        return helper.getMaxTime();
    }

    /***
     * 微信支付
     */
    @JavascriptInterface
    public void wxPay(String orderInfo, String info, String orderId, String type, String acType) {
        // Order fields are persisted before WeChat is opened so they outlast this call;
        // saveSmsCode("2") matches what zfPay stores.
        helper.saveType(type);
        helper.saveOrderId(orderId);
        helper.saveSmsCode("2");
        helper.saveActivityType(acType);
        helper.saveWXOrderinfo(orderInfo);
        helper.saveUniType(null);
        // info must be the JSON payment payload; its appid registers the app with the WeChat SDK
        // before the request is sent.
        PayBean payBean = new Gson().fromJson(info, PayBean.class);
        IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, payBean.getAppid(), false);
        wxapi.registerApp(payBean.getAppid());
        PayReq payReq = new PayReq(); //appid
        payReq.appId = payBean.getAppid();
        payReq.partnerId = payBean.getPartnerid();
        payReq.prepayId = payBean.getPrepayid();//w微信返回的支付交易会话id
        payReq.nonceStr = payBean.getNoncestr();//随机字符串
        payReq.timeStamp = payBean.getTimestamp();//时间戳
        // The WeChat SDK expects the fixed "Sign=WXPay" as the package value for app payments; the
        // other fields come straight from the server payload.
        payReq.packageValue = "Sign=WXPay";
        payReq.sign = payBean.getPaySign();
        // Hands the request to WeChat and returns at once; the payment result does not come back
        // through this method.
        wxapi.sendReq(payReq);
    }

    /**
     * 去小程序的订单
     */

    @JavascriptInterface
    public void goToOrderListAction(String goodsId, String ruleId, String goodsTotal) {
        try {
            // Values are joined without URL-encoding; for goodsId "12", ruleId "3" and total "1"
            // the path ends "goodsId=12&goodsSizeId=3&goodsNum=1".
            String orderUrl = "/pages/pick-books/book/goods-order?goodsId=" + goodsId + "&goodsSizeId=" + ruleId + "&goodsNum=" + goodsTotal;
            AppTools.reqPermissionOpenUniPage(orderUrl, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 邀请好友
     */
    @JavascriptInterface
    public void goInvitedUser() {
        // A null or empty token sends the user to login; otherwise the invite screen opens.
        if (helper.getToken() == null || helper.getToken().equals("")) {
            Intent intent = new Intent(mContext, CodeLogingActivity.class);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, InviteFriendsActivity.class);
            mContext.startActivity(intent);
        }

    }

    /**
     * 完善信息
     */
    @JavascriptInterface
    public void perfectInformation() {
        // Opens the profile screen with no login check.
        Intent intent = new Intent(mContext, MyMessageActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 添加书籍到书架
     */
    @JavascriptInterface
    public void addBookRack() {
        //打开扫描界面扫描条形码或二维码
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // mContext must be an Activity. Request code 2 arrives in the host's
            // onRequestPermissionsResult; the scanner is not started on this call, so the page
            // must call again once permission is granted.
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CAMERA}, 2);

        } else {
            // The scanner result comes back to the host Activity with REQUEST_CODE_SCAN;
            // overridePendingTransition(0, 0) opens it with no animation.
            Intent intent = new Intent(mContext, CaptureActivity.class);
            ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_SCAN);
            ((Activity) mContext).overridePendingTransition(0, 0);
        }
    }

    /**
     * 接收登录的token
     */

    @JavascriptInterface
    public void saveToken(String token) {
        // Logs a fixed message only; the token passed in is neither logged nor kept.
        Log.e("TOken2", "token received");
    }

    /****
     * 话题详情页
     */
    @JavascriptInterface
    public void goTopic(String topic) {
        // Passes the topic id as the "id" extra to the topic web view.
        Intent intent = new Intent(mContext, TopicMessageWebView.class);
        intent.putExtra("id", topic);
        mContext.startActivity(intent);
    }


    /**
     * 购买音频课
     */

    @JavascriptInterface
    public void buyOrder(String order) {
        // The "in" flag is set to "1" when the user is sent to log in and "0" when the order page
        // opens.
        if (helper.getToken().equals("")) {
            Intent intent = new Intent(mContext, CodeLogingActivity.class);
            mContext.startActivity(intent);
            helper.saveIn("1");
        } else {
            Intent intent = new Intent(mContext, OrderMessageWebView.class);
            intent.putExtra("order", order);
            Log.e("ORDER", order);
            mContext.startActivity(intent);
            helper.saveIn("0");
        }
    }


    /***
     * 去朗读
     */

    @JavascriptInterface
    public void goRead(String bookId, String ebokkId) {
        // Opens the reading web view with type "2" and both ids as extras.
        Intent intent = new Intent(mContext, ReadBookWebView.class);
        intent.putExtra("type", "2");
        intent.putExtra("bookid", bookId);
        intent.putExtra("ebookid", ebokkId);
        mContext.startActivity(intent);
    }


    /***
     * 跳转到我的书架
     */
    @JavascriptInterface
    public void goBookrack() {
        Intent intent = new Intent(mContext, MyBookrackActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * 跳转到拨打电话的页面
     */

    @JavascriptInterface
    public void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission; the
        // user still has to place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        mContext.startActivity(intent);
    }

    /**
     * 查看别人的书架
     */

    @JavascriptInterface
    public void goToMyBookRack(String name, String useId) {
        // An empty or missing token sends the user to login; otherwise the other user's shelf
        // opens with their name and id.
        if (helper.getToken().equals("") || helper.getToken() == null) {
            Intent intent = new Intent(mContext, CodeLogingActivity.class);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, UserBookBackActivity.class);
            intent.putExtra("userName", name);
            intent.putExtra("userId", useId);
            mContext.startActivity(intent);
        }

    }

    /**
     * 实例化出消息
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // A Handler made with no Looper binds to the thread that builds this object, so the
        // constructor has to run on a thread that has a looper, normally the main thread; Alipay
        // results are handled there.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // PayResult wraps the map returned by payV2; resultStatus "9000" is the
                    // success code, and any other value is treated as failure.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        LogUtil.e("sda", resultInfo);
                        // Queries the order number stored by zfPay; the "true" or "false" string
                        // decides which page orderQuery opens.
                        orderQuery(helper.getOrderInfo(), type1, "true");
                        ToastUtil.showToast(mContext, "支付成功");
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        orderQuery(helper.getOrderInfo(), type1, "false");
                        LogUtil.e("sda", resultInfo);
                        ToastUtil.showToast(mContext, "支付失败");
                        LogUtil.e("AliPay----Error", payResult.getMemo() + "," + payResult.getResult() + "," + payResult.getResultStatus());
                    }
                    break;
                }
            }
        }
    };

    /**
     * 支付宝支付
     */
    @JavascriptInterface
    public void zfPay(String orders, String info, String id, String type, String activityType) {
        // Shares the same saveSmsCode("2") step as wxPay before starting Alipay.
        helper.saveSmsCode("2");
        // These fields carry the request into the payment thread and the later orderQuery
        // callback; orders is kept in helper and later sent as orderNo, while info is the string
        // handed to payV2.
        type1 = type;
        orderId = id;
        acType = activityType;
        orderInfo = info;
        helper.saveOrderInfo(orders);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {

                // PayTask needs an Activity, so mContext must be one.
                PayTask alipay = new PayTask((Activity) mContext);

                // payV2 blocks until the user finishes in the Alipay flow, which is why it runs on
                // its own thread; true asks the SDK to show its loading indicator.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();

                msg.what = SDK_PAY_FLAG;

                msg.obj = result;

                // Posts the result map to mHandler so it is handled on that handler's looper
                // thread rather than on this worker thread.
                mHandler.sendMessage(msg);

            }
        };

        //必须异步调用

        Thread payThread = new Thread(payRunnable);

        payThread.start();
    }

    /**
     * 查询订单
     */
    private void orderQuery(String info, String type1, String str) {
        // Queries the order's payment status, then either opens a page chosen from the pay result
        // and order type or shows the server's message.
        Map<String, Object> header = new HashMap<>();
        header.put("Access-Ajax", 1);
        header.put("Access-Token", helper.getToken());
        Map map = new HashMap();
        map.put("orderNo", info);
        String jsonString = new Gson().toJson(map);
        try {
            // UTF-8 is always supported, so this encoding does not fail in practice; the encoded
            // JSON is sent as the "data" field.
            encode1 = URLEncoder.encode(jsonString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> body = new HashMap<>();
        body.put("data", encode1);
        RemoApi api = HttpHelp.getInstance().create(RemoApi.class);
        // The request runs on the io scheduler and the callbacks on the main thread, so onNext may
        // start activities directly.
        api.orderInquire(header, body).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String s = responseBody.string();
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("meta");
                    // The server reports its result in meta.success; when false, meta.message is
                    // shown as a toast.
                    boolean success = jsonObject1.getBoolean("success");
                    if (success) {
                        // After a successful payment: e_book, course, bookResources or LISTEN_BOOK
                        // open the repository order page, "activity" opens the activity order page
                        // with acType, and any other type opens order details for orderId.
                        if (str.equals("true")) {
                            if (type1.equals("e_book") || type1.equals("course") || type1.equals("bookResources") || type1.equals("LISTEN_BOOK")) {
                                Intent intent = new Intent(mContext, RepositoryOrderWebView.class);
                                intent.putExtra("type", type1);
                                intent.putExtra("input", "1");
                                mContext.startActivity(intent);
                            } else if (type1.equals("activity")) {
                                Intent intent = new Intent(mContext, ActivityOrderWebView.class);
                                intent.putExtra("type", acType);
                                intent.putExtra("input", "1");
                                mContext.startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, OrderParticularsWebView.class);
                                intent.putExtra("orderId", orderId);
                                mContext.startActivity(intent);
                            }

                        } else {
                            // After a failed payment those five types open nothing, while any
                            // other type, for example a physical goods order, still opens its
                            // order details.
                            if (type1.equals("e_book") || type1.equals("course") || type1.equals("bookResources") || type1.equals("LISTEN_BOOK") || type1.equals("activity")) {
                            } else {
                                Intent intent = new Intent(mContext, OrderParticularsWebView.class);
                                intent.putExtra("orderId", orderId);
                                mContext.startActivity(intent);
                            }
                        }
                    } else {
                        String message = jsonObject1.getString("message");
                        ToastUtil.showToast(mContext, message);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /***
     * 跳转到详情页面
     * @param orderId
     */
    @JavascriptInterface
    public void goToInfoPage(String orderId) {
        LogUtil.e("AAAA : " + orderId);
        // Forwards the id to the host with action code 1004; nothing happens if no listener is
        // set.
        if (mTSDLGClickListener != null) {
            mTSDLGClickListener.onAction(1004, orderId);
        }
    }

    /***
     * H5 页面高度回传
     * @param orderId
     */
    @JavascriptInterface
    public void heightFormH5App(String orderId) {
        LogUtil.e("AAAA : " + orderId);
        // Forwards the page's reported height string to the host with action code 1005.
        if (mTSDLGClickListener != null) {
            mTSDLGClickListener.onAction(1005, orderId);
        }
    }

    @JavascriptInterface
    public void ylPay(String info) {
    }

    /***
     * 跳转到详情页面
     * @param topicId
     */
    @JavascriptInterface
    public void goTopicReadPage(String topicId, String cfi) {
        // Passes the topic id and cfi string as extras to the essay reader.
        Intent intent = new Intent(mContext, ReadEssayistActivity.class);
        intent.putExtra("id", topicId);
        intent.putExtra("cfi", cfi);
        mContext.startActivity(intent);
    }

    /***
     *  跳转到登录页面
     */
    @JavascriptInterface
    public void goLoging() {
        // Besides opening login and setting the "in" flag to "1", it asks the host to close any
        // alert via closeAlert.
        Intent intent = new Intent(mContext, CodeLogingActivity.class);
        mContext.startActivity(intent);
        helper.saveIn("1");
        closeAlert();
    }

    /***
     *  监听返回进来的时间
     */
    @JavascriptInterface
    public void releatCurrentime() {
        // Resets the stored play position to "0".
        helper.saveCurrentime("0");
    }

    /**
     * 关掉音乐
     */
    private void pauseMusic() {
        // Broadcasts the music-service pause command that music player apps listen for, asking
        // them to pause.
        Intent musicIntent = new Intent();
        musicIntent.setAction("com.android.music.musicservicecommand.pause");
        musicIntent.putExtra("command", "pause");
        mContext.sendBroadcast(musicIntent);
    }

    /**
     * 打开悬浮窗
     *
     * @param playUrl
     * @param playName
     * @param playImage
     */

    @JavascriptInterface
    public void showPlay(String playUrl, String playName, String playImage) {
        // Same permission and URL checks as playerAction, but it only starts the service and
        // reports the coin task; no track details are saved to helper.
        if (!FloatWindowParamManager.checkPermission(mContext) || RomUtils.isVivoRom()) {
            showXuDialog();
        } else {
            if (!playUrl.equals("http://vod.media-host.example/") && !playUrl.isEmpty()) {
                //显示悬浮窗
                Intent intent = new Intent(mContext,
                        FloatWindowService.class);
                intent.setAction("action_check_permission_and_try_add");
                intent.putExtra("musicUrl", playUrl);
                intent.putExtra("iamg", playImage);
                intent.putExtra("name", playName);
                mContext.startService(intent);
                task("listen");

            } else {
                ToastUtil.showToast(mContext, "音频格式有误");
            }
        }
    }

    /***
     * 添加地址页面
     */
    @JavascriptInterface
    public void goAddress(String s) {
        // The page's string is saved as the message, which saveAddress returns when no address id
        // is stored.
        Intent intent = new Intent(mContext, AddNewAdressActivity.class);
        intent.putExtra("titleType", "H5");
        mContext.startActivity(intent);
        helper.saveMessage(s);

    }

    /***
     * 获取地址ID
     */
    @JavascriptInterface
    public String saveAddress() {
        // Prefers a stored address id; only when helper returns null does it fall back to the
        // message saved by goAddress.
        String s = "";
        if (helper.getAddressId() != null) {
            s = helper.getAddressId();
        } else {
            s = helper.getMessage();
        }
        return s;
    }

    /***
     * 获取用户信息
     */
    @JavascriptInterface
    public String getUserInfo() {
        String info = "";
        // Returns the stored user info, or "" when it is empty.
        if (helper.getUserInfo().equals("") || helper.getUserInfo() == null) {
            info = "";
        } else {
            info = helper.getUserInfo();
        }

        return info;
    }

    /**
     * 关闭播放
     */
    @JavascriptInterface
    public void stopPlay() {
        // All three branches stop FloatWindowService and reset the stored music type and length;
        // only while audio is playing is it also paused and the floating view removed. stopService
        // finds the service by its component, so the action set on the intent does not change
        // which service stops.
        try {
            if (FloatWindowService.mFloatPermissionDetectView != null) {
                if (App.mediaPlayerHolder.isPlaying()) {
                    if (App.mediaPlayerHolder != null) {
                        App.mediaPlayerHolder.pause();
                        FloatWindowService.mFloatPermissionDetectView.remove();
                        Intent intent = new Intent(mContext,
                                FloatWindowService.class);
                        intent.setAction("action_check_permission_and_try_add");
                        mContext.stopService(intent);
                        helper.saveMusicType("");
                        helper.saveMaxTime("0");
                    }
                } else {
                    Intent intent = new Intent(mContext,
                            FloatWindowService.class);
                    intent.setAction("action_check_permission_and_try_add");
                    mContext.stopService(intent);
                    helper.saveMusicType("");
                    helper.saveMaxTime("0");
                }
            } else {
                Intent intent = new Intent(mContext,
                        FloatWindowService.class);
                intent.setAction("action_check_permission_and_try_add");
                mContext.stopService(intent);
                helper.saveMusicType("");
                helper.saveMaxTime("0");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            // Catches the IllegalStateException a media player can throw when paused from a state
            // that does not allow it.
            e.printStackTrace();

        }

    }


    /***
     *  获取用户ID
     */
    @JavascriptInterface
    public String getuserId() {
        // Returns the user id exactly as helper stores it.
        return helper.getUsetId();
    }

    /***
     *  获取token
     */
    @JavascriptInterface
    public String getToken() {
        return helper.getToken();
    }

    /***
     * 获取活动ID
     */
    @JavascriptInterface
    public String getActivityId() {
        return helper.getAcitivityId();
    }

    /***
     * 获取话题的ID
     */
    @JavascriptInterface
    public String getTopicID() {
        return helper.getTopicId();
    }

    /**
     * 获取ebook的id
     */
    @JavascriptInterface
    public String getEbookId() {
        return helper.getEbookId();
    }

    /**
     * 获取BookID
     */
    @JavascriptInterface
    public String getBookId() {
        return helper.getBookId();
    }

    /***
     * h5文字大小
     */
    @JavascriptInterface
    public String H5SetFontSize() {
        // Returns the stored page font size; the Get-named method below is the one that stores it.
        return helper.getH5Size();
    }

    /**
     * 保存文字大小
     *
     * @param fontsize
     */
    @JavascriptInterface
    public void H5GetFontSize(String fontsize) {
        helper.saveH5Size(fontsize);
    }

    /**
     * h5黑夜模式
     */

    @JavascriptInterface
    public String H5SetTheme() {
        // Returns the stored page theme; H5GetTheme stores it.
        return helper.getH5Theme();
    }


    /**
     * 保存h5黑夜模式
     *
     * @param theme
     */

    @JavascriptInterface
    public void H5GetTheme(String theme) {
        helper.saveH5Theme(theme);
    }

    /***
     * 分享
     */
    @JavascriptInterface
    public void share() {
        // Builds a bottom sheet with five share targets; each button sets share_media, starts the
        // share and dismisses the sheet.
        dialog = new Dialog(mContext, R.style.BottomDialogStyle);
        View inflate = View.inflate(mContext, R.layout.view_bottomdialog, null);
        TextView wx_people = (TextView) inflate.findViewById(R.id.tv_wx_people);
        TextView wx_circle = (TextView) inflate.findViewById(R.id.tv_wx_circle);
        TextView tv_qq = (TextView) inflate.findViewById(R.id.tv_qq);
        TextView tv_qq_space = (TextView) inflate.findViewById(R.id.tv_qq_space);
        TextView tv_wb = (TextView) inflate.findViewById(R.id.tv_wb);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        // Minimum height is 15% of screen height, e.g. 1920 px gives 288 px.
        inflate.setMinimumHeight((int) (ScreenUtils.getScreenHeight(mContext) * 0.15f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window spans the full screen width, is as tall as its content and sits at the
        // bottom.
        lp.width = ScreenUtils.getScreenWidth(mContext);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        //微信好友
        wx_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_media = SHARE_MEDIA.WEIXIN;
                shareImageLocal();
                dialog.dismiss();
            }
        });
        //微信朋友圈
        wx_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                shareImageLocal();
                dialog.dismiss();
            }
        });
        //QQ好友
        tv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_media = SHARE_MEDIA.QQ;
                shareImageLocal();
                dialog.dismiss();
            }
        });
        //qq空间
        tv_qq_space.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_media = SHARE_MEDIA.QZONE;
                shareImageLocal();
                dialog.dismiss();
            }
        });
        //微博
        tv_wb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_media = SHARE_MEDIA.SINA;
                shareImageLocal();
                dialog.dismiss();
            }
        });
        // The sheet is kept in the dialog field, which shareListener also shows and closes.
        dialog.show();
    }

    /**
     * 分销海报
     *
     * @param type1
     * @param type2
     * @param righturl
     * @param headerurl
     */
    @JavascriptInterface
    public void goodsShare(String type1, String type2, String righturl, String headerurl) {
        Log.e("分销类型", "type" + type1 + "typeID" + type2 + "imageUrl" + righturl + "path" + headerurl);
        Intent intent = new Intent(mContext, PublicShareActivity.class);
        // "BOOK_GROUP" is mapped to the "certificate" type with the id sent as bookGroupId; any
        // other type is passed through as type and typeID.
        if (type1.equals("BOOK_GROUP")) {
            intent.putExtra("type", "certificate");
            intent.putExtra("bookGroupId", type2);
            intent.putExtra("imageurl", righturl);
            intent.putExtra("path", headerurl);
        } else {
            intent.putExtra("type", type1);
            intent.putExtra("typeID", type2);
            intent.putExtra("imageurl", righturl);
            intent.putExtra("path", headerurl);
        }
        mContext.startActivity(intent);

    }

    //多张图像分享
    @JavascriptInterface
    public void createFigure(String type1, String bookgroup, String book, String righturl, String headerurl) {
        Intent intent = new Intent(mContext, PublicShareActivity.class);
        // Only the "create" type carries the book id, image URL and path; other types send just
        // type and bookGroupId.
        if (type1.equals("create")) {
            intent.putExtra("type", type1);
            intent.putExtra("bookGroupId", bookgroup);
            intent.putExtra("bookId", book);
            intent.putExtra("imageurl", righturl);
            intent.putExtra("path", headerurl);
        } else {
            intent.putExtra("type", type1);
            intent.putExtra("bookGroupId", bookgroup);
        }
        mContext.startActivity(intent);
    }

    /**
     * 打卡
     *
     * @param dataId
     * @param rainbowDataType
     * @param rainbowDataId
     * @param isReissue
     * @param time
     */
    @JavascriptInterface
    public void punchcard(String dataId, String rainbowDataType, String rainbowDataId, boolean isReissue, long time) {
        Intent intent = new Intent(mContext, PunchCardCommentActivity.class);

        intent.putExtra("dataId", dataId);
        intent.putExtra("rainbowDataType", rainbowDataType);
        intent.putExtra("rainbowDataId", rainbowDataId);
        intent.putExtra("isReissue", isReissue);
        // The time is sent as a decimal string under "signInDate".
        intent.putExtra("signInDate", time + "");
        Log.e("ssss", time + "");
        mContext.startActivity(intent);
    }


    /**
     * 优惠券
     */

    @JavascriptInterface
    public void goCoupon() {

        Intent intent = new Intent(mContext, DiscountCouponActivity.class);
        mContext.startActivity(intent);

    }

    /**
     * 实名认证
     */
    @JavascriptInterface
    public void goAuthentication() {
        Intent intent = new Intent(mContext, RealnameActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 商品评价
     *
     * @param orderNo
     * @param image
     * @param name
     */
    @JavascriptInterface
    public void goodsEvaluate(String dataId, String orderNo, String image, String name, String goodsize, String type) {
        // All six values are passed unchanged as extras to the evaluation screen.
        Intent intent = new Intent(mContext, CommodityEvaluationActivity.class);
        intent.putExtra("dataId", dataId);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("image", image);
        intent.putExtra("name", name);
        intent.putExtra("goodsize", goodsize);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    /***
     * 多h5
     *
     * @param activityId
     */
    @JavascriptInterface
    public void goActivityMien(String activityId) {
        // Opens the activity showcase screen for the given id.
        Intent intent = new Intent(mContext, ActivityMienActivity.class);
        intent.putExtra("activityId", activityId);
        mContext.startActivity(intent);
    }

    /**
     * 相关资源打开文件
     *
     * @param file
     */
    @JavascriptInterface
    public void fileBrowseOpen(String file) {
        // The file address goes to the resource web view as its "url" extra.
        Intent intent = new Intent(mContext, AssociatedResourcesWebView.class);
        intent.putExtra("url", file);
        mContext.startActivity(intent);
    }

    /**
     * 读取评价标记并重置为"0"
     */
    @JavascriptInterface
    public String jumpSigin() {
        // Read-then-reset: the first call returns the stored mark and later calls return "0" until
        // it is set again.
        String evaluate = helper.getEvaluate();
        helper.saveEvaluate("0");
        return evaluate;
    }

    /**
     * 具体跳转到哪个模块
     *
     * @param url
     */

    @JavascriptInterface
    public void sourceUniAciton(String url) {
        try {
            LogUtil.e("cccc", url + "");
            // Any path from the page is opened as-is through AppTools; failures are only printed.
            AppTools.reqPermissionOpenUniPage(url, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索聚合
     */
    @JavascriptInterface
    public void searchRediv() {
        // Fetches the per-type counts first; typeCount opens the search screen only after the
        // server replies.
        typeCount(helper.getToken());
    }

    /**
     * 图书详情数据
     */

    @JavascriptInterface
    public void bookInformationAction(String bookId) {
        try {
            // The book id is appended unencoded to a redirect path.
            String orderUrl = "/pages/pick-books/book/info-message?action=redirect&id=" + bookId;
            AppTools.reqPermissionOpenUniPage(orderUrl, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载并打开文件
     */

    @JavascriptInterface
    public void openFile(String path) {
        // The second argument is the destination file itself, a path named after the package
        // directly under external storage, and not a folder inside it.
        new DownloadTask().execute(path, Environment.getExternalStorageDirectory() + "/" + mContext.getPackageName());
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread,
     * so the loading dialog is shown before the download and closed after it.
     */
    private class DownloadTask extends AsyncTask<String, Void, Void> {

        private String url;
        private String destPath;
        /**
         * Stays false unless the whole body is copied; onPostExecute uses it to decide whether to
         * open the file.
         */
        private boolean success;


        @Override
        protected void onPreExecute() {
            Log.d("DownFile", "开始下载");
            // Kept in the shared mDialog field so onPostExecute can close it.
            mDialog = loadDialogUtils.createLoadingDialog(mContext, "相关资源文件");
            mDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            url = params[0];
            destPath = params[1];

            HttpURLConnection conn = null;
            InputStream is = null;
            OutputStream os = null;

            try {
                URL url = new URL(params[0]);
                conn = (HttpURLConnection) url.openConnection();
                // Connect and read time out after 15 seconds; HttpURLConnection.getInputStream
                // throws an IOException for HTTP error responses, which leaves success false.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                is = conn.getInputStream();

                os = new FileOutputStream(params[1]);
                // Copies in 10 KB chunks until read returns -1.
                byte[] buffer = new byte[1024 * 10];
                int length;
                while ((length = is.read(buffer)) != -1) {
                    os.write(buffer, 0, length);
                }
                is.close();
                // Set only after the full copy, so a failure partway leaves success false even if
                // part of the file was written.
                success = true;

            } catch (IOException e) {
                Log.w("IOException", e);
            } finally {
                // Runs on success and failure alike: the connection is dropped and the output file
                // closed.
                if (conn != null) conn.disconnect();
                try {
                    if (os != null) os.close();
                } catch (IOException e) {
                    Log.w("IOException", e);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Log.e("DownFile", "下载完成");
            // On failure the dialog is closed and nothing is opened; the user sees no message.
            if (!success) {
                loadDialogUtils.closeDialog(mDialog);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // FLAG_ACTIVITY_NEW_TASK lets the viewer start even when mContext is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The MIME type comes from the URL's extension, e.g. a URL ending ".pdf" gives
            // "application/pdf"; an unknown extension gives null.
            String mimiType = getMIMEType(url);
            Uri uri = Uri.fromFile(new File(destPath));
            Log.d("mimiType:{}, uri:{}", mimiType + uri);

            // 设置intent的data和Type属性
            intent.setDataAndType(uri, mimiType);
            // 跳转
            try {
                // With no app able to view the type, ActivityNotFoundException is caught and the
                // dialog is still closed below.
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            loadDialogUtils.closeDialog(mDialog);
        }
    }

    private String getMIMEType(String url) {
        String type = null;
        // Reads the extension from the URL's last path part; an extension the MIME map does not
        // know produces a null type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        Log.d("extension:{}", extension);

        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * 跳转到余额
     */

    @JavascriptInterface
    public void gobalance() {
        // Opens the balance screen with no login check.
        Intent intent = new Intent(mContext, BlanceAccountActivity.class);
        mContext.startActivity(intent);
    }


    /****
     *
     * 关闭弹窗
     * */


    @JavascriptInterface
    public void closeAlert() {
        // Sends action code 1001 to the host so it can close its pop-up; nothing happens without a
        // listener.
        if (mTSDLGClickListener != null) {
            mTSDLGClickListener.onAction(1001);
        }

    }


    /**
     * 自定义分享面板
     */
    public void shareImageLocal() {
        // Shares a fixed logo image with a second image as its thumbnail; ShareAction needs an
        // Activity, so mContext must be one.
        UMImage image = new UMImage(mContext, R.mipmap.loging_logo);
        image.setThumb(new UMImage(mContext, R.mipmap.image));  //缩略图
        new ShareAction((Activity) mContext)//传入上下文，必须是activity
                .withMedia(image)//添加图片
                .setPlatform(share_media)//分享的平台
                .setCallback(shareListener)//回调监听器
                .share();
    }

    public void shareGoodsImageLocal() {
        // Shares the bitmap filled by downloadFile(type, goodsId), so that download must have
        // succeeded first.
        UMImage image = new UMImage(mContext, bitmap);
        image.setThumb(new UMImage(mContext, R.mipmap.logo));  //缩略图
        new ShareAction((Activity) mContext)//传入上下文，必须是activity
                .withMedia(image)//添加图片
                .setPlatform(share_media)//分享的平台
                .setCallback(shareListener)//回调监听器
                .share();
    }

    /**
     * Each end state, whether success, error or cancel, closes the dialog and reports the "share"
     * coin task, so the task is sent even when the share did not go through.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(mContext, "成功了", Toast.LENGTH_LONG).show();
            task("share");
            SocializeUtils.safeCloseDialog(dialog);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            SocializeUtils.safeCloseDialog(dialog);
            task("share");
            Toast.makeText(mContext, "失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            SocializeUtils.safeCloseDialog(dialog);
            task("share");
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Builds the share-poster request: type, typeId and userId go into JSON, which is URL-encoded
     * and sent as the data query parameter.
     */
    private void downloadFile(String type, String goodsId) {
        Map mapData = new HashMap();
        mapData.put("type", type);
        mapData.put("typeId", goodsId);
        mapData.put("userId", helper.getUsetId());
        String jsonMapData = new Gson().toJson(mapData);
        Log.e("s", jsonMapData);
        try {
            encode = URLEncoder.encode(jsonMapData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // For type "book", goodsId "5" and user "9" the query is the URL-encoded form of the JSON
        // built from those three keys.
        String target = "https://api.shop-service.example/api/open/share/goods?data=" + encode;
        Log.e("url", target);
        URL url = null;
        InputStream is = null;
        BufferedInputStream bis = null;
        OutputStream os = null;
        // Uses its own cache file so it does not collide with the file used by downloadFile(img).
        File imageFile = new File("/sdcard/shareGoods.jpg");
        if (imageFile.exists()) {
            imageFile.delete();
        }

        try {
            url = new URL(target);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Shorter 5-second timeouts than the other download; a timeout is caught and the
            // method ends quietly.
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(5 * 1000);
            conn.setDoInput(true);
            conn.connect();
            if (conn.getResponseCode() == 200) {
                is = conn.getInputStream();
                bis = new BufferedInputStream(is);
                os = new FileOutputStream("/sdcard/shareGoods.jpg");
                byte[] buffer = new byte[1024];
                int length = 0;
                while ((length = bis.read(buffer)) != -1) {
                    os.write(buffer, 0, length);
                }
                os.flush();
                // Replaces bitmap only on a 200 response; on any other status the previous bitmap
                // stays in place.
                bitmap = BitmapFactory.decodeFile("/sdcard/shareGoods.jpg");
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }

    /***
     * 提示窗
     */

    private void showXuDialog() {
        // Inflates the custom layout and wraps it in an AlertDialog that the user must answer with
        // a button.
        View inflate= LayoutInflater.from(mContext).inflate(R.layout.item_dialogs,null,false);
        // 将布局加入到对话框中
        final AlertDialog dialog = new AlertDialog.Builder(mContext).
                setView(inflate).
                create();
        TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        TextView tv_contents = (TextView) inflate.findViewById(R.id.tv_contents);
        TextView tv_contentss = (TextView) inflate.findViewById(R.id.tv_contentss);
        Button bt_cancel = (Button) inflate.findViewById(R.id.bt_cancel);
        Button bt_affirm = (Button) inflate.findViewById(R.id.bt_affirm);
        tv_content.setText("没有悬浮窗权限");
        tv_contents.setText("需要您开启此权限以享受完整");
        tv_contentss.setText("音频资源服务");
        // Cancel finishes the host Activity and then dismisses the dialog, so refusing permission
        // leaves the current screen.
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
                dialog.dismiss();
            }
        });
        bt_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Affirm sends the user to the system overlay-permission page; playback is not
                // retried here.
                FloatWindowParamManager.tryJumpToPermissionPage(mContext);
                dialog.dismiss();
            }
        });
        // 设置点击屏幕Dialog不消失
        dialog.setCanceledOnTouchOutside(false);
        // 点击返回按钮Dialog不消失
        dialog.setCancelable(false);
        dialog.show();
        // Width is set after show so it applies to the created window; integer division gives 7/8
        // of the screen, e.g. 1080 / 8 * 7 = 945 px.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(mContext) / 8 * 7,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void addShopList(GoodsCartBean goodsCartBean) {
        Map<String, Object> header = new HashMap<>();
        header.put("Access-Ajax", "1");
        header.put("Access-Token", helper.getToken());
        // The cart bean is turned into a JSON string and nested as the goodsCart value, so data
        // carries JSON inside JSON; unlike orderQuery it is not URL-encoded.
        String goods = new Gson().toJson(goodsCartBean);
        Map mapData = new HashMap();
        mapData.put("goodsCart", goods);
        String jsonMapData = new Gson().toJson(mapData);
        Map<String, String> body = new HashMap<>();
        Log.e("goods", jsonMapData);
        body.put("data", jsonMapData);
        RemoApi api = HttpHelp.getInstance().create(RemoApi.class);
        api.addShop(header, body).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only HttpException errors are inspected; a response whose meta message matches
                // the fixed not-authenticated text shows an expiry toast, opens login and clears
                // the stored token, user info and user id.
                if (e instanceof HttpException) {
                    HttpException httpException = (HttpException) e;
                    String errorBody = "";
                    try {
                        errorBody = httpException.response().errorBody().string();
                        LogUtil.d("onError  errorBody  " + errorBody);
                        ErrorsBean errorsBean = new Gson().fromJson(errorBody, ErrorsBean.class);
                        // A missing meta object throws a NullPointerException here, which the
                        // general catch below prints.
                        if (errorsBean != null && errorsBean.getMeta().getMessage().equals("当前用户会话未认证")) {
                            ToastUtil.showToast(mContext, "账号已过期,请重新登录");
                            mContext.startActivity(new Intent(mContext, LogingActivity.class));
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
            public void onNext(ResponseBody responseBody) {
                try {
                    String s = responseBody.string();
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject meta = jsonObject.getJSONObject("meta");
                    boolean success = meta.getBoolean("success");
                    // On success a fixed "added" toast is shown; otherwise the server's
                    // meta.message is shown.
                    if (success) {
                        ToastUtil.showToast(mContext, "添加成功");
                    } else {
                        ToastUtil.showToast(mContext, meta.getString("message"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 领取金币任务
     *
     * @param type
     */
    private void task(String type) {
        // Reports a coin task of the given type, such as "listen" or "share"; the type is nested
        // as JSON inside userCoinTask, and every callback is empty, so the result is never looked
        // at.
        Map<String, Object> header = new HashMap<>();
        header.put("Access-Ajax", 1);
        header.put("Access-Token", helper.getToken());
        Map map = new HashMap();
        map.put("type", type);
        String typeJson = new Gson().toJson(map);
        Map mapdatas = new HashMap();
        mapdatas.put("userCoinTask", typeJson);
        String type2Json = new Gson().toJson(mapdatas);
        Log.e("s1", type2Json);
        Map<String, Object> body = new HashMap<>();
        body.put("data", type2Json);
        RemoApi api = HttpHelp.getInstance().create(RemoApi.class);
        api.task(header, body).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {

            }
        });
    }

    /**
     * Starts playback without the permission check, storing the given time as the current position
     * and marking the music id "66666", the value that pauseAction skips when syncing the reading
     * list.
     */
    private void showPlay2(String playUrl, String playName, String playImage, String time) {
        if (!playUrl.equals("http://vod.media-host.example/") && !playUrl.isEmpty()) {
            //显示悬浮窗
            Intent intent = new Intent(mContext,
                    FloatWindowService.class);
            intent.setAction("action_check_permission_and_try_add");
            intent.putExtra("musicUrl", playUrl);
            intent.putExtra("iamg", playImage);
            intent.putExtra("name", playName);
            helper.saveCurrentime(time);
            helper.saveMusicId("66666");
            mContext.startService(intent);
        } else {
            ToastUtil.showToast(mContext, "音频格式有误");
        }
    }

    /**
     * On success reads six counts from data.count and opens the distribution search screen with
     * them; a missing key throws a JSONException, which is caught, so no screen opens.
     */
    private void typeCount(String token) {
        Map<String, Object> header = new HashMap<>();
        header.put("Access-Ajax", 1);
        header.put("Access-Token", token);
        RemoApi api = HttpHelp.getInstance().create(RemoApi.class);
        api.shareCount(header).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseBody>(mContext, null) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String s = responseBody.string();
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject meta = jsonObject.getJSONObject("meta");
                    boolean success = meta.getBoolean("success");
                    if (success) {
                        JSONObject obj = jsonObject.getJSONObject("data");
                        JSONObject obj2 = obj.getJSONObject("count");
                        String chair = obj2.getString("bookResources");
                        String ebook = obj2.getString("e_book");
                        String book = obj2.getString("book");
                        String listenBook = obj2.getString("LISTEN_BOOK");
                        String course = obj2.getString("course");
                        String rimgoods = obj2.getString("rim");
                        Intent intent = new Intent(mContext, DistributionSearchActivity.class);
                        intent.putExtra("CHAIR", chair);
                        intent.putExtra("EBOOK", ebook);
                        intent.putExtra("BOOK", book);
                        intent.putExtra("LISTEN_BOOK", listenBook);
                        intent.putExtra("COURSE", course);
                        intent.putExtra("RIMGOODS", rimgoods);
                        mContext.startActivity(intent);

                    } else {
                        String message = meta.getString("message");
                        ToastUtil.showToast(mContext, message);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * h5 回调监听（关闭弹窗、跳转详情等）
     */
    private TSDLGClickListener mTSDLGClickListener;

    /**
     * The host must set this before pages call closeAlert, goToInfoPage or heightFormH5App; while
     * it is null those calls do nothing.
     */
    public void setTSDLGClickListener(TSDLGClickListener TSDLGClickListener) {
        mTSDLGClickListener = TSDLGClickListener;
    }


}
