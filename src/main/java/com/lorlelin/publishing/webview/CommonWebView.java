/*
 * Opens any page of the mobile site in an AgentWeb WebView inside lin_web, where the page is
 * chosen by a url extra appended to the site's index address. After the load starts, the WebView
 * settings are adjusted and two JavaScript bridges are added, one of which lets the page close the
 * screen through android.backToApp(). Back presses walk the page's history first. Pause, resume
 * and destroy are forwarded to AgentWeb, and onRestart calls the page's loginBack function.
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
import com.galnovel.mylibrary.util.PreferencesHelper;

import java.net.MalformedURLException;
import java.net.URL;

public class CommonWebView extends BaseActivity {



    /**
     * 文档加载
     */
    private AgentWeb mAgentWeb;
    /**
     * Full address, made once in initView and used only to start the load.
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
        return R.layout.activity_common_web_view;
    }

    @Override
    public void initView() {

        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);

        hideTitleBar();
        // The window resizes for the keyboard so inputs stay visible, and the keyboard starts
        // hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //1.获得传递的页面路径
        Intent intent = getIntent();
        // The route the caller wants to open, usually the part that follows the index page.
        String pageUrl = intent.getStringExtra("url");


        try {
            // The extra is appended with no separator added. For example, a url of #/pages/mine
            // lands on that route of the index page, so callers must include the leading # or /. A
            // missing extra adds the text null.
            url = new URL("https://m.reading-hub.example/index.html"+pageUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ButterKnife.bind(this);
        //初始化webview
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                //设置 WebView 底层的操作 ，WebSettings 等，使用以后等 loadUrl / loadData
                .createAgentWeb()
                .ready()
                .go(url.toString());

        // LOAD_NO_CACHE bypasses the HTTP cache, DOM storage gives the page localStorage, and wide
        // viewport honours the page's viewport meta tag.
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        //添加js交互接口类
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, new JavaScriptMethod(this, mAgentWeb));
        // Page scripts reach this object as window.android.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WebAppInterface(this, mAgentWeb));
        // Allows media to start from script without a user tap.
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);//允许视频无需手势播放

    }


    //设置返回
    @Override
    public void onBackPressed() {
        // While the WebView can go back, back presses move through page history. Only on the first
        // page does the activity close.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.back();
        }else {
            super.onBackPressed();
        }
    }



    @Override
    public void getData() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Invokes the page's loginBack function whenever the user returns to this screen after
        // another activity covered it.
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");//刷新
    }



    @Override
    public void onPause() {
        // The WebView is paused before the activity, and in onResume it is resumed before
        // super.onResume.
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
        // AgentWeb destroys its WebView before the activity finishes its own teardown.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }



    //主要核心
    public class WebAppInterface {
        Context context;
        AgentWeb agentWebView;


        public WebAppInterface(Context context, AgentWeb agentWebView) {
            this.context = context;
            this.agentWebView = agentWebView;
        }


        /**
         * Exposed to page JavaScript, it closes the enclosing CommonWebView.
         */
        @JavascriptInterface
        public void backToApp() {
            CommonWebView.this.finish();
        }

    }
}
