/*
 * Plays an audio course page in an AgentWeb view and, when the screen goes away, decides whether
 * playback should continue in a floating window. initView loads the page with the id and muid
 * extras and registers two JavaScript bridges; the page's backToApp records in preferences whether
 * the floating player is playing. onDestroy reads the live player state, or the saved flag when no
 * floating view exists. It then starts FloatWindowService through showPlay, asks for overlay
 * permission through showXuDialog, or stops the service. task reports a coin task to the server
 * with the stored token.
 */
package com.lorlelin.publishing.webview;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorlelin.publishing.R;
import com.lorlelin.publishing.http.RemoApi;
import com.lorlelin.publishing.utils.ScreenUtils;
import com.lorlelin.publishing.view.flodwindow.FloatWindowParamManager;
import com.lorlelin.publishing.view.flodwindow.FloatWindowService;
import com.lorlelin.publishing.view.flodwindow.RomUtils;
import com.just.agentweb.AgentWeb;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.base.BaseSubscriber;
import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VoiceMessageWebView extends BaseActivity {
    @BindView(R.id.lin_web)
    LinearLayout linWeb;
    private AgentWeb mAgentWeb;
    private URL url;
    private String encode;
    private PreferencesHelper helper;
    /**
     * Set only in onDestroy: true when the floating view's player was found playing, false when it
     * was found stopped, and left unchanged in the other branches.
     */
    private boolean ispLaying;

    @Override
    public int getContentView() {
        return R.layout.activity_voice_message_web_view;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(this);
        hideTitleBar();
        //禁止输入框被键盘挡住
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        String muid = intent.getStringExtra("muid");
        try {
            // Both extras are appended as raw query values after the hash route; for example, id
            // "7" and muid "u1" give ?id=7&MUID=u1, and a missing extra appears as the text null.
            url = new URL("https://m.shop-portal.example/index.html#/pages/study/course/detail/audio?id=" + id + "&MUID=" + muid);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Binding comes before the builder because setAgentWebParent uses linWeb.
        ButterKnife.bind(this);
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(url.toString());
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);//允许使用localStorage

        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
        JavaScriptMethod javaScriptMethod =  new JavaScriptMethod(this, mAgentWeb);
        // Page scripts get this instance under JavaScriptMethod.JAVAINTERFACE and a
        // WebAppInterface with backToApp under "android".
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, javaScriptMethod);
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WebAppInterface(this, mAgentWeb));
        // Allows the audio to start without a user tap on the page.
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    @Override
    public void onBackPressed() {
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.back();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return from the stopped state the page is reloaded first, and then its loginBack and
        // finishShow functions are called in that order.
        mAgentWeb.getUrlLoader().reload();
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");
        mAgentWeb.getJsAccessEntrace().quickCallJs("finishShow");

    }

    // 上报金币任务，结果不做处理
    private void task(String type) {
        HashMap<String, Object> headers = new HashMap<>();
        // Each request carries Access-Ajax 1 and the token saved in preferences.
        headers.put("Access-Ajax", 1);
        headers.put("Access-Token", helper.getToken());
        HashMap<String, Object> typeMap = new HashMap<>();
        typeMap.put("type", type);
        // The payload is JSON nested inside a string: for type "x", typeJson is {"type":"x"} and
        // data becomes {"userCoinTask":"{\"type\":\"x\"}"}, which is sent as the single form value
        // "data".
        String typeJson = new Gson().toJson(typeMap);
        HashMap<String, Object> taskMap = new HashMap<>();
        taskMap.put("userCoinTask", typeJson);
        String data = new Gson().toJson(taskMap);
        Log.e("s1", data);
        HashMap<String, Object> params = new HashMap<>();
        params.put("data", data);
        // subscribeOn(io) runs the network call off the main thread, and observeOn delivers the
        // empty callbacks on the main thread.
        HttpHelp.getInstance().create(RemoApi.class).task(headers, params)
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
    public void getData() {

    }

    public class WebAppInterface {
        Context context;
        AgentWeb agentWebView;

        public WebAppInterface(Context context, AgentWeb agentWebView) {
            this.context = context;
            this.agentWebView = agentWebView;
        }


        @JavascriptInterface
        public void backToApp() {
            // Finishes the activity, then saves the floating player's state as "true" or "false"
            // through saveIsPlay. A floating view with no player holder counts as not playing, and
            // a missing floating view leaves the saved value unchanged.
            finish();
            try {
                if (FloatWindowService.mFloatPermissionDetectView != null) {
                    if (FloatWindowService.mFloatPermissionDetectView.mediaPlayerHolder != null) {
                        if (FloatWindowService.mFloatPermissionDetectView.mediaPlayerHolder.isPlaying()) {
                            helper.saveIsPlay("true");
                        } else {
                            helper.saveIsPlay("false");
                        }
                    } else {
                        helper.saveIsPlay("false");
                    }

                }
            } catch (NullPointerException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the context and AgentWeb passed in and declares no methods.
     */
    public class PlayerMusic {
        Context context;
        AgentWeb agentWebView;

        public PlayerMusic(Context context, AgentWeb agentWebView) {
            this.context = context;
            this.agentWebView = agentWebView;
        }
    }

    @Override
    public void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // AgentWeb is destroyed first, then the playback hand-off runs, and super.onDestroy comes
        // last; a NullPointerException in the lookups is printed, so the base class still runs.
        mAgentWeb.getWebLifeCycle().onDestroy();
        try {
            // When a floating view exists, its live player decides what happens; when there is
            // none, the flag saved by backToApp decides.
            if (FloatWindowService.mFloatPermissionDetectView != null) {
                // If the view exists but has no player holder, nothing is started or stopped.
                if (FloatWindowService.mFloatPermissionDetectView.mediaPlayerHolder != null) {
                    if (FloatWindowService.mFloatPermissionDetectView.mediaPlayerHolder.isPlaying()) {
                        ispLaying = true;
                        // Music types "1", "3" and an empty value get no floating window even
                        // while audio is playing; for example, type "2" reaches the permission
                        // check.
                        if (!helper.getMusicType().equals("1") && !helper.getMusicType().equals("3") && !helper.getMusicType().equals("")) {
                            // showPlay is used only when overlay permission is granted and
                            // RomUtils.isVivoRom() is false; otherwise the permission dialog
                            // appears.
                            if ((FloatWindowParamManager.checkPermission(context)) && !RomUtils.isVivoRom()) {
                                // The source is marked "APP" before the stored url, image, name
                                // and position are passed to showPlay.
                                helper.saveSource("APP");
                                showPlay(helper.getOtherurl(), helper.getOtherimage(), helper.getOthername(), helper.getCurrentime());
                            } else {
                                showXuDialog();
                            }

                        }
                    } else {
                        ispLaying = false;
                        // The player is stopped, so the floating service is stopped as well.
                        stopService(new Intent(context, FloatWindowService.class));
                    }
                }

            } else {
                // Any flag value other than "true" stops the service; this branch runs the same
                // permission check without the music-type filter.
                if (helper.getIsPlay().equals("true")) {
                    helper.saveSource("APP");
                    if ((FloatWindowParamManager.checkPermission(context)) && !RomUtils.isVivoRom()) {
                        showPlay(helper.getOtherurl(), helper.getOtherimage(), helper.getOthername(), helper.getCurrentime());
                    } else {
                        showXuDialog();
                    }
                } else {
                    stopService(new Intent(context, FloatWindowService.class));
                }
            }
        } catch (NullPointerException e) {

            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void showXuDialog() {
        // The view is inflated with a null parent and placed in the dialog; its three text views
        // hold the lines of the missing-permission message.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.item_dialogs, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .create();
        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
        TextView tv_contents = (TextView) dialogView.findViewById(R.id.tv_contents);
        TextView tv_contentss = (TextView) dialogView.findViewById(R.id.tv_contentss);
        Button bt_cancel = (Button) dialogView.findViewById(R.id.bt_cancel);
        Button bt_affirm = (Button) dialogView.findViewById(R.id.bt_affirm);
        tv_content.setText("没有悬浮窗权限");
        tv_contents.setText("需要您开启此权限以享受完整");
        tv_contentss.setText("音频资源服务");
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirm opens the system permission page through FloatWindowParamManager and closes the
        // dialog; cancel only closes it.
        bt_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatWindowParamManager.tryJumpToPermissionPage(context);
                dialog.dismiss();
            }
        });
        dialog.show();
        // The width is set after show() to 7/8 of the screen width, dividing first: a 1080 px
        // screen gives 1080/8=135, times 7 = 945 px, and 1000 px gives 125*7=875.
        dialog.getWindow().setLayout((ScreenUtils.getScreenWidth(context) / 8 * 7), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void showPlay(String url, String image, String name, String currentime) {
        // An empty URL or the bare media-host root with no file path is rejected with an
        // audio-format error toast instead of starting the service.
        if (!url.equals("http://vod.media-host.example/") && !url.isEmpty()) {

            Intent intent = new Intent(context, FloatWindowService.class);
            // The service gets this action string plus the track in the musicUrl, iamg and name
            // extras; these key spellings are what FloatWindowService receives.
            intent.setAction("action_check_permission_and_try_add");
            intent.putExtra("musicUrl", url);
            intent.putExtra("iamg", image);
            intent.putExtra("name", name);
            // The playback position and a fixed music id are saved in preferences before the
            // service starts.
            helper.saveCurrentime(currentime);
            helper.saveMusicId("66666");
            startService(intent);
        } else {
            ToastUtil.showToast(context, "音频格式有误");
        }
    }

}
