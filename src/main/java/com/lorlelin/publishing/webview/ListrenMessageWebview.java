/*
 * Shows the audio detail page of one listen-book item in an AgentWeb view, building its URL from
 * the id, bookid, code and testBatchId intent extras. Page script can close the activity through
 * the "android" bridge, which first stores in preferences whether the floating player is still
 * playing. onDestroy reads the static FloatWindowService.mFloatPermissionDetectView and that
 * stored flag. From them it decides whether to start FloatWindowService with the last saved track,
 * show a permission dialog, or stop the service. onRestart calls the page's loginBack and
 * finishShow functions and then reloads.
 */
package com.lorlelin.publishing.webview;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.Log;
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
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.StringUtil;
import com.galnovel.mylibrary.util.ToastUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ListrenMessageWebview extends BaseActivity {
    /**
     * Preference store shared by the bridge, task, showPlay and onDestroy: it holds the token, the
     * playing flag, the music type and the last track's URL, image, name and position.
     */
    private PreferencesHelper helper;

    @BindView(R.id.lin_web)
    LinearLayout linWeb;

    private URL url;

    private AgentWeb mAgentWeb;

    private String encode;

    private boolean ispLaying;

    @Override
    public int getContentView() {
        return R.layout.activity_listren_message_webview;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);



        hideTitleBar();


        // Keeps page inputs visible above the keyboard and the keyboard closed on start.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        Intent intent = getIntent();
        // Each extra may be absent; code and testBatchId are replaced with "" below so they never
        // show up as null in the URL.
        String id = intent.getStringExtra("id");
        String bookid = intent.getStringExtra("bookid");
        String code = intent.getStringExtra("code");
        String testBatchId = intent.getStringExtra("testBatchId");
        if (StringUtil.isEmpty(testBatchId)) {
            testBatchId = "";
        }

        try {
            if (StringUtil.isEmpty(code)) {
                code = "";
            }
            // Four URL shapes: a non-empty bookid adds &bookid=, and a non-empty testBatchId adds
            // &testBatchId= at the end; e.g. id=12 with no bookid, code or testBatchId gives
            // ...audio?id=12&type=LISTEN_BOOK&q=.
            if (StringUtil.isEmpty(bookid)) {
                if (!StringUtil.isEmpty(testBatchId)) {
                    url = new URL("https://m.portal.example/index.html#/pages/study/course/detail/audio?id=" + id + "&type=LISTEN_BOOK&q=" + code + "&testBatchId=" + testBatchId);
                } else {
                    url = new URL("https://m.portal.example/index.html#/pages/study/course/detail/audio?id=" + id + "&type=LISTEN_BOOK&q=" + code);
                }
            } else {
                if (!StringUtil.isEmpty(testBatchId)) {
                    url = new URL("https://m.portal.example/index.html#/pages/study/course/detail/audio?id=" + id + "&bookid=" + bookid + "&type=LISTEN_BOOK&q=" + code + "&testBatchId=" + testBatchId);
                } else {
                    url = new URL("https://m.portal.example/index.html#/pages/study/course/detail/audio?id=" + id + "&bookid=" + bookid + "&type=LISTEN_BOOK&q=" + code);
                }
            }

            LogUtil.d("code -->>>>>>>>>>>>>> jump page  ListrenMessageWebview " + url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Same set-up as the list screens: a full-size child of linWeb, no progress indicator, and
        // loading starts at once.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(url.toString());
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        // Exposes the same two bridges as the list screens; "android" carries this class's
        // backToApp.
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, new JavaScriptMethod(this, mAgentWeb));
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WebAppInterface(this, mAgentWeb));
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
            // finish() only asks for the activity to close; the playing-state check below still
            // runs in this call, on the WebView's bridge thread.
            finish();
            try {
                // Stores "true" only when the floating view exists, has a player and that player
                // is playing; it stores "false" when the view has no player or the player is idle.
                // When the view itself is null the flag keeps its old value, which onDestroy later
                // reads.
                if (FloatWindowService.mFloatPermissionDetectView != null) {
                    if (FloatWindowService.mFloatPermissionDetectView.mediaPlayerHolder != null) {
                        if (FloatWindowService.mFloatPermissionDetectView.mediaPlayerHolder.isPlaying())
                            helper.saveIsPlay("true");
                        else {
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

    @Override
    protected void onRestart() {
        super.onRestart();
        // Calls the page's loginBack and then finishShow, then reloads; with caching off the
        // reload fetches the page again.
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");
        mAgentWeb.getJsAccessEntrace().quickCallJs("finishShow");
        mAgentWeb.getUrlLoader().reload();
    }

    @Override
    public void onBackPressed() {
        // Back walks web history first and closes the activity only when there is none.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.back();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sends a coin-task report of the given type with nested JSON: {"type":t} is serialized, put
     * under userCoinTask and serialized again, then sent as the single field data, e.g. type "x"
     * gives data = {"userCoinTask":"{\"type\":\"x\"}"}. Headers carry Access-Ajax 1 and the stored
     * token.
     */
    private void task(String type) {
        final Map<String, Object> map = new HashMap<String, Object>();
        map.put("Access-Ajax", 1);
        map.put("Access-Token", helper.getToken());

        final Map<String, Object> map1 = new HashMap<String, Object>();
        map1.put("type", type);

        Gson gsons = new Gson();
        String s = gsons.toJson(map1);

        final Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("userCoinTask", s);

        Gson gson = new Gson();
        String s1 = gson.toJson(map2);

        Log.e("s1", s1);

        final Map<String, Object> map3 = new HashMap<String, Object>();
        map3.put("data", s1);

        // The request runs on the io scheduler and results arrive on the main thread; all three
        // subscriber callbacks are empty.
        HttpHelp.getInstance().create(RemoApi.class)
                .task(map, map3)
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


    /**
     * Unlike the list screen's version, this dialog is built on the inherited context field. Back
     * and outside touches cannot dismiss it, and Cancel also finishes the activity.
     */
    private void showXuDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dialogs, null, false);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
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
                finish();
                dialog.dismiss();
            }
        });
        bt_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatWindowParamManager.tryJumpToPermissionPage(context);
                dialog.dismiss();
            }
        });
        // Not cancelable, so the user must pick one of the two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Set after show() so the size sticks; width is 7/8 of the screen, e.g. 1080 / 8 * 7 = 945
        // px.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(context) / 8 * 7, WindowManager.LayoutParams.WRAP_CONTENT);

    }


    /**
     * Same rule as the list screen: the service starts only for a non-empty URL other than the
     * bare media base, after the position and a fixed music id are saved; otherwise it shows a
     * toast.
     */
    private void showPlay(String musicurl, String imagurl, String name, String currentime) {

        Intent intent;

        if (!musicurl.equals("http://vod.media.example/") && !musicurl.isEmpty()) {
            intent = new Intent(context, FloatWindowService.class);
            intent.setAction("action_check_permission_and_try_add");
            intent.putExtra("musicUrl", musicurl);
            intent.putExtra("iamg", imagurl);
            intent.putExtra("name", name);
            helper.saveCurrentime(currentime);
            helper.saveMusicId("66666");
            startService(intent);
        } else {
            ToastUtil.showToast(context, "音频格式有误");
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
        // Decides what happens to background audio as this screen closes, choosing among three
        // branches on the floating view and the stored flag.
        mAgentWeb.getWebLifeCycle().onDestroy();
        try {
            // If the floating view exists with a player that is playing, any music type other than
            // "1", "3" or empty leads to the floating window or the permission dialog; types "1"
            // and "3" leave things as they are. If the player is idle the service is stopped, and
            // if the view has no player nothing happens.
            if (FloatWindowService.mFloatPermissionDetectView != null) {
                if (FloatWindowService.mFloatPermissionDetectView.mediaPlayerHolder != null) {
                    if (FloatWindowService.mFloatPermissionDetectView.mediaPlayerHolder.isPlaying()) {
                        ispLaying = true;
                        // Without braces, this condition guards only the permission if/else below
                        // it.
                        if (!helper.getMusicType().equals("1") && !helper.getMusicType().equals("3") && !helper.getMusicType().equals(""))
                            if (FloatWindowParamManager.checkPermission(context) && !RomUtils.isVivoRom()) {
                                helper.saveSource("APP");
                                showPlay(helper.getOtherurl(), helper.getOtherimage(), helper.getOthername(), helper.getCurrentime());
                            } else {
                                showXuDialog();
                            }
                    } else {
                        ispLaying = false;
                        Intent intent = new Intent(context, FloatWindowService.class);
                        stopService(intent);
                    }
                }
            } else if (helper.getIsPlay().equals("true")) {
                if (FloatWindowParamManager.checkPermission(context) && !RomUtils.isVivoRom()) {
                    showPlay(helper.getOtherurl(), helper.getOtherimage(), helper.getOthername(), helper.getCurrentime());
                } else {
                    showXuDialog();
                }
            } else {
                Intent intent = new Intent(context, FloatWindowService.class);
                stopService(intent);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

}
