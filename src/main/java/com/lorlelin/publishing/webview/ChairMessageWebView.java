/*
 * Opens the detail page of a live lesson in an AgentWeb WebView inside lin_web. It reads id, code
 * and testBatchId from the Intent and builds the page address from them, leaving out the
 * testBatchId parameter when that value is empty. The page gets two JavaScript bridges, and its
 * android.backToApp() call closes the screen. Back navigates through page history first. Lifecycle
 * callbacks are forwarded to AgentWeb, and onRestart reloads the page and then calls its loginBack
 * function.
 */
package com.lorlelin.publishing.webview;

import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.just.agentweb.AgentWeb;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.StringUtil;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 直播课详情，页面
 */
public class ChairMessageWebView extends BaseActivity {

    /**
     * 文档加载
     */
    private AgentWeb mAgentWeb;
    /**
     * Address built in initView from the Intent extras and used only to start the load.
     */
    private URL url;
    private String encode;

    private PreferencesHelper helper;

    /**
     * 文档加载
     */
    @BindView(R.id.lin_web)
    LinearLayout linWeb;


    @Override
    public int getContentView() {
        return R.layout.activity_chair_message_web_view;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(this);
        hideTitleBar();
        // ADJUST_RESIZE keeps page inputs above the keyboard, and STATE_HIDDEN keeps the keyboard
        // closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        ButterKnife.bind(this);

        //1.接收跳转详情所需信息
        Intent intent = getIntent();
        // id is passed straight into the address. If the extra is absent, Java string
        // concatenation writes the text null in its place.
        String id = intent.getStringExtra("id");
        String code = intent.getStringExtra("code");
        // 2.防止非法出入口,检测值为null，赋值空字符串
        boolean booleanCode = StringUtil.isEmpty(code);
        if (booleanCode) {
            code = "";
        }

        String testBatchId = intent.getStringExtra("testBatchId");
        // The inner check repeats the outer one, so together they just replace an empty
        // testBatchId with an empty string.
        boolean uuidBoolean = StringUtil.isEmpty(testBatchId);
        if (uuidBoolean) {
            uuidBoolean = StringUtil.isEmpty(testBatchId);
            if (uuidBoolean) {
                testBatchId="";
            }
        }


        //页面加载带跳转的网页
        try {
            // Chooses between two query forms. For example, id 42 with an empty code and no batch
            // gives ?id=42&dataType=CHAIR&q=, while testBatchId 7 adds &testBatchId=7 to the end.
            if (StringUtil.isEmpty(testBatchId)){
                url = new URL("https://m.reading-hub.example/index.html#/pages/study/live/detail?id=" + id + "&dataType=CHAIR&q=" + code);
            }else {
                url = new URL("https://m.reading-hub.example/index.html#/pages/study/live/detail?id=" + id + "&dataType=CHAIR&q=" + code+"&testBatchId="+testBatchId);
            }
            // Writes the final address to the debug log so the route that was opened can be
            // traced.
            LogUtil.d("code -->>>>>>>>>>>>>> jump page ChairMessageWebView " + url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        //初始化webview
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                //设置 WebView 底层的操作 ，WebSettings 等，使用以后等 loadUrl / loadData
                .createAgentWeb()
                .ready()
                .go(url.toString());

        // LOAD_NO_CACHE always fetches from the network, DOM storage gives the page localStorage,
        // and wide viewport makes the page's viewport meta tag take effect.
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        //添加js交互接口类
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, new JavaScriptMethod(this, mAgentWeb));
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);//允许视频无需手势播放
        // Registered as window.android. The page calls android.backToApp() to close this activity.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WebAppInterface(this, mAgentWeb));

    }

    @Override
    public void getData() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The page is reloaded first, and then loginBack is invoked in it, whenever the user comes
        // back to this screen.
        mAgentWeb.getUrlLoader().reload();
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");//刷新
    }

    //设置返回
    @Override
    public void onBackPressed() {
        // Page history is used up before a back press leaves the activity.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.back();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onPause() {
        // The WebView is paused before super.onPause, and resumed before super.onResume in the
        // next method.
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
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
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
            // Callable from page JavaScript, and it finishes the outer ChairMessageWebView.
            ChairMessageWebView.this.finish();
        }

    }
}
