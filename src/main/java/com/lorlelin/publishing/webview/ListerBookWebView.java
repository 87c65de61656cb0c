/*
 * Shows a web page listing listen-book items in an AgentWeb view and, while the app's shared media
 * player is playing, moves that audio into a floating window. initView builds the web view inside
 * linWeb and registers two JavaScript bridges, one of which lets page script close this activity.
 * onResume and onBackPressed check App.mediaPlayerHolder; onBackPressed does so only when web
 * history exists. With overlay permission, and RomUtils.isVivoRom false, they start
 * FloatWindowService with the last track saved in PreferencesHelper; otherwise they show a
 * permission dialog. onStop removes the floating view once no activity of the app is in the
 * foreground.
 */
package com.lorlelin.publishing.webview;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.application.App;
import com.lorlelin.publishing.utils.ScreenUtils;
import com.lorlelin.publishing.view.flodwindow.FloatWindowParamManager;
import com.lorlelin.publishing.view.flodwindow.FloatWindowService;
import com.lorlelin.publishing.view.flodwindow.RomUtils;
import com.just.agentweb.AgentWeb;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.net.MalformedURLException;
import java.net.URL;

//听书列表
public class ListerBookWebView extends BaseActivity {

    /**
     * Filled by ListerBookWebView_ViewBinding when ButterKnife.bind runs; it is the container the
     * AgentWeb view is added to, so it must be bound before the web view is built.
     */
    @BindView(R.id.lin_web)
    LinearLayout linWeb;

    private URL url;

    private AgentWeb mAgentWeb;

    private PreferencesHelper helper;

    private String encode;

    @Override
    public int getContentView() {
        return R.layout.activity_lister_book_web_view;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        hideTitleBar();
        // ADJUST_RESIZE shrinks the window when the keyboard opens so page inputs stay visible;
        // STATE_HIDDEN keeps the keyboard closed when the activity starts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        try {
            // Fixed address whose page route sits after the '#', so the web app chooses the list
            // page on the client side.
            url = new URL("https://m.portal.example/index.html#/pages/study/listenbook/list");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }


        ButterKnife.bind(this);
        // Creates the web view as a child filling linWeb (-1 is MATCH_PARENT for width and
        // height), hides AgentWeb's progress indicator and starts loading url at once; the
        // settings below are applied after loading has started.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(url.toString());
        // LOAD_NO_CACHE makes every load, including the reload in onRestart, go to the network;
        // DOM storage turns on localStorage and sessionStorage for the page.
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        // JavaScriptMethod is exposed under its JAVAINTERFACE name and WebAppInterface under
        // "android", so page script reaches backToApp as window.android.backToApp().
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, new JavaScriptMethod(this, mAgentWeb));
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WebAppInterface(this, mAgentWeb));
        // Lets the page start audio or video without a user tap first.
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    @Override
    public void getData() {

    }

    public class WebAppInterface {
        Context context;
        AgentWeb agentWebView;

        // Instantiate the interface and set the context
        public WebAppInterface(Context context, AgentWeb agentWebView) {
            this.context = context;
            this.agentWebView = agentWebView;
        }

        @JavascriptInterface
        public void backToApp() {
            // Runs when page script calls backToApp, on a thread owned by the WebView rather than
            // the main thread.
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return to this activity the page's global loginBack function is called, then the page
        // is reloaded from the network because caching is off.
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");
        mAgentWeb.getUrlLoader().reload();
    }

    @Override
    public void onBackPressed() {
        // Back walks web history first and closes the activity only when there is none; the
        // floating-player check happens only on the in-page back path.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            if (App.mediaPlayerHolder.isPlaying()){
                // The floating window needs overlay permission and is not used when
                // RomUtils.isVivoRom is true; in those cases the dialog sends the user to the
                // permission page instead.
                if (FloatWindowParamManager.checkPermission(context)&&!RomUtils.isVivoRom()){
                    // Marks the playback source as "APP" before passing the saved track URL,
                    // image, name and position to showPlay.
                    helper.saveSource("APP");
                    showPlay(helper.getOtherurl(),helper.getOtherimage(),helper.getOthername(),helper.getCurrentime());
                }else{
                    showXuDialog();
                }
            }
            mAgentWeb.back();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        // Forwards the activity lifecycle to AgentWeb so the web view pauses together with the
        // activity.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        // Each resume while the shared player is playing repeats the same choice as onBackPressed,
        // so coming back from the permission settings page retries the floating window.
        if (App.mediaPlayerHolder.isPlaying()){
            if (FloatWindowParamManager.checkPermission(context)&&!RomUtils.isVivoRom()){
                helper.saveSource("APP");
                showPlay(helper.getOtherurl(),helper.getOtherimage(),helper.getOthername(),helper.getCurrentime());
            }else{
                showXuDialog();
            }
        }
        super.onResume();
    }


    /**
     * Builds a two-button dialog from item_dialogs saying the floating-window permission is
     * missing; Cancel only dismisses it, while the confirm button opens the permission page
     * through FloatWindowParamManager and then dismisses.
     */
    private void showXuDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_dialogs, null, false);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_contents = view.findViewById(R.id.tv_contents);
        TextView tv_contentss = view.findViewById(R.id.tv_contentss);
        Button bt_cancel = view.findViewById(R.id.bt_cancel);
        Button bt_affirm = view.findViewById(R.id.bt_affirm);
        tv_content.setText("没有悬浮窗权限");
        tv_contents.setText("需要您开启此权限以享受完整");
        tv_contentss.setText("音频资源服务");
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        bt_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatWindowParamManager.tryJumpToPermissionPage(getApplicationContext());
                dialog.dismiss();
            }
        });

        dialog.show();
        // The size is set after show(), because the window's layout is applied at show time; width
        // is 7/8 of the screen with integer division first, e.g. 1080 / 8 * 7 = 945 px.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(this) / 8 * 7, WindowManager.LayoutParams.WRAP_CONTENT);

    }



    /**
     * Starts FloatWindowService only when musicurl is non-empty and not exactly the bare media
     * base address; otherwise it shows a toast saying the audio format is wrong. musicurl must be
     * non-null because equals is called on it.
     */
    private void showPlay(String musicurl, String imagurl, String name, String currentime) {

        Intent intent;

        if (!musicurl.equals("http://vod.media.example/") && !musicurl.isEmpty()) {
            intent = new Intent(context, FloatWindowService.class);
            intent.setAction("action_check_permission_and_try_add");
            intent.putExtra("musicUrl", musicurl);
            intent.putExtra("iamg", imagurl);
            intent.putExtra("name", name);
            // The playback position and a fixed music id are written to preferences before the
            // service is started.
            helper.saveCurrentime(currentime);
            helper.saveMusicId("66666");
            startService(intent);
        } else {
            ToastUtil.showToast(context, "音频格式有误");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the floating view only when the whole process has left the foreground, not when
        // the user just moves to another activity of this app.
        if (isApplicationInBackground(context)) {
            if (FloatWindowService.mFloatPermissionDetectView != null) {
                FloatWindowService.mFloatPermissionDetectView.remove();
            }
        }
    }

    @Override
    public void onDestroy() {
        // AgentWeb is destroyed before the activity's own onDestroy runs.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    /**
     * Looks at this process's own importance. Returns true only when the process is no longer
     * in the foreground, i.e. none of this app's activities is on top.
     */
    public static boolean isApplicationInBackground(Context context) {
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills processInfo for the calling process only, so no scan of the
        // running-process list is needed.
        ActivityManager.getMyMemoryState(processInfo);
        return processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
