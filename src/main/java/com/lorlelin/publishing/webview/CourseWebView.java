/*
 * Shows the course list web page inside an AgentWeb WebView placed in the lin_web container, and
 * registers two JavaScript bridges so the page can call into the app. When the activity is
 * restarted, it tells the page about the return through the loginBack and finishShow functions and
 * then reloads. When App.mediaPlayerHolder reports audio playing, onResume and in-page back
 * navigation either start FloatWindowService with the track saved in PreferencesHelper or show a
 * dialog asking for the overlay permission. initView must run before any lifecycle override,
 * because each override uses mAgentWeb.
 */
package com.lorlelin.publishing.webview;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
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

/*
* 课程列表页面
* */
public class CourseWebView extends BaseActivity {


    @BindView(R.id.lin_web)
    LinearLayout linWeb;
    /**
     * Created in initView; onRestart, onBackPressed, onPause, onResume and onDestroy all
     * dereference it.
     */
    private AgentWeb mAgentWeb;
    private URL url;
    /**
     * Supplies the saved track url, image, name and play position for showPlay, and stores the
     * playback source, position and music id.
     */
    private PreferencesHelper helper;
    private String encode;
    @Override
    public int getContentView() {
        return R.layout.activity_course_web_view;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        hideTitleBar();
        // Keeps the keyboard hidden when the page opens, and resizes the window when it appears so
        // focused inputs in the page stay in view.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        try {
            // The route sits after the '#', so the single-page app inside index.html picks the
            // course list view.
            url = new URL("https://m.reading-portal.example/index.html#/pages/study/course/list");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ButterKnife.bind(this);
        // The -1 values are MATCH_PARENT, so the WebView fills linWeb; closeIndicator removes the
        // loading progress bar, and go() starts loading the URL.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 。
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(url.toString());

        // LOAD_NO_CACHE fetches every resource from the network on each load, so a reload always
        // shows current server data.
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // DOM storage is needed for the page's localStorage and sessionStorage; a wide viewport
        // lets the page's viewport meta tag set its width.
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        // JavaScriptMethod is exposed under its JAVAINTERFACE name and WebAppInterface under
        // "android", so the page reaches backToApp as window.android.backToApp().
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, new JavaScriptMethod(this, mAgentWeb));
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WebAppInterface(this, mAgentWeb));
        // Without this, audio or video in the page waits for a user tap before it can play.
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);//允许自动播放



    }
    /**
     * Exposes exactly one method to the page; the stored context and AgentWeb are not read by it.
     */
    public class WebAppInterface {
        Context context;
        AgentWeb agentWebView;

        public WebAppInterface(Context context, AgentWeb agentWebView) {
            this.context = context;
            this.agentWebView = agentWebView;
        }

        @JavascriptInterface
        public void backToApp() {//  与JS交互时用到的方法，在JS里直接调用的//   backToApp（返回app）
            CourseWebView.this.finish();
        }


    }
    @Override
    public void getData() {

    }
    /**
     * Calls the page's loginBack and then finishShow functions with no arguments, and only after
     * that reloads the page, so the calls reach the page that is still loaded.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");
        mAgentWeb.getJsAccessEntrace().quickCallJs("finishShow");
        mAgentWeb.getUrlLoader().reload();
    }
    /**
     * A back press first walks the WebView history and only closes the activity once no history
     * remains; before each in-page step back, playing audio is handed to the floating player or
     * the permission dialog.
     */
    @Override
    public void onBackPressed() {
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            if (App.mediaPlayerHolder.isPlaying()) {

                // The floating player starts only when the overlay permission is granted and
                // RomUtils.isVivoRom() returns false; in every other case the permission dialog is
                // shown instead.
                if (FloatWindowParamManager.checkPermission(context) && !RomUtils.isVivoRom()) {
                    helper.saveSource("APP");
                    showPlay(helper.getOtherurl(), helper.getOtherimage(), helper.getOthername(), helper.getCurrentime());
                } else {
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
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }
    /**
     * Runs the same audio hand-off as onBackPressed on every resume, including the first one after
     * initView.
     */
    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        if (App.mediaPlayerHolder.isPlaying()) {

            if (FloatWindowParamManager.checkPermission(context) && !RomUtils.isVivoRom()) {
                helper.saveSource("APP");
                showPlay(helper.getOtherurl(), helper.getOtherimage(), helper.getOthername(), helper.getCurrentime());
            } else {
                showXuDialog();
            }

        }
        super.onResume();


    }


    /**
     * Builds the permission dialog from item_dialogs: three text lines saying the overlay
     * permission is missing and is needed for the full audio service. Cancel only dismisses;
     * confirm opens the permission page through the application context and then dismisses.
     */
    private void showXuDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_dialogs, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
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
        // Integer division runs first, so a 1080 px wide screen gives 1080 / 8 = 135, times 7 =
        // 945 px.
        int dialogWindowWidth = ScreenUtils.getScreenWidth(this) / 8 * 7;
        dialog.getWindow().setLayout(dialogWindowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);


    }

    //启动悬浮窗播放音频
    private void showPlay(String url, String imag, String name, String currentime) {
        if (!url.equals("http://vod.media-portal.example/") && !url.isEmpty()) {
            Intent intent = new Intent(context, FloatWindowService.class);
            // The service reads this action and the musicUrl, iamg and name extras; the extra keys
            // must match what FloatWindowService expects.
            intent.setAction("action_check_permission_and_try_add");
            intent.putExtra("musicUrl", url);//音频文件
            intent.putExtra("iamg", imag);//图片
            intent.putExtra("name", name);//名称
            // Position and music id are saved before startService so they are already stored when
            // the service begins; the same fixed id is used for every track started here.
            helper.saveCurrentime(currentime);
            helper.saveMusicId("66666");
            startService(intent);
        } else {
            ToastUtil.showToast(context, "音频格式有误");

        }
    }
    /**
     * Once no activity of this process is in the foreground, the service's permission-detect view
     * is removed if it exists.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (isApplicationInBackground(context)) {//程序位于后台
            if (FloatWindowService.mFloatPermissionDetectView != null)
                FloatWindowService.mFloatPermissionDetectView.remove();
        }
    }
    /**
     * The WebView is torn down before super.onDestroy() completes the activity teardown.
     */
    @Override
    public void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();

        super.onDestroy();
    }

    /**
     * Looks at this process's own importance. Returns true only when the process is no longer
     * in the foreground, i.e. none of this app's activities is on top.
     */
    public static boolean isApplicationInBackground(Context context) {
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        // Fills processInfo for the calling process only; importance values such as visible or
        // cached count as background.
        ActivityManager.getMyMemoryState(processInfo);
        // 本进程不再处于前台时视为位于后台
        return processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
