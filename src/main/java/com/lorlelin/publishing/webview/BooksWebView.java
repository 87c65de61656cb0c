/*
 * Shows the mobile site's textbook list page in an AgentWeb-managed WebView that fills the lin_web
 * container. initView loads a fixed address, then adjusts the WebView settings and registers two
 * JavaScript bridges. One bridge, WebAppInterface under the name android, lets the page close this
 * screen. A back press steps through the page's own history before leaving the activity. The
 * pause, resume and destroy callbacks are forwarded to AgentWeb so the WebView follows the
 * activity's lifecycle, and onRestart calls the page's loginBack function.
 */
package com.lorlelin.publishing.webview;

import android.content.Context;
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

/**
 * 跳转教材
 */
public class BooksWebView extends BaseActivity {


    /**
     * 文档加载
     */
    private AgentWeb mAgentWeb;
    /**
     * Parsed page address, set in initView and read there only once, to start the load.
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
        return R.layout.activity_books_web_view;
    }

    @Override
    public void initView() {

        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);

        hideTitleBar();
        // ADJUST_RESIZE shrinks the window when the keyboard opens so focused page inputs stay
        // visible, and STATE_HIDDEN keeps the keyboard closed when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);




        //页面加载带跳转的网页
        try {
            String url1= "https://m.reading-hub.example/index.html#/pages/study/book/list";
            // The address is a fixed constant: unlike the detail screens, nothing from the Intent
            // is added to it.
            url = new URL(url1);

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

        // These settings act on the WebView that AgentWeb created. LOAD_NO_CACHE fetches from the
        // network instead of the HTTP cache, DOM storage gives the page localStorage, and wide
        // viewport makes the page's viewport meta tag take effect.
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        //添加js交互接口类
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, new JavaScriptMethod(this, mAgentWeb));
        // Exposed to page scripts as window.android, so the page can call android.backToApp() to
        // close this screen.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WebAppInterface(this, mAgentWeb));
        // Lets the page start audio or video from script without a tap first.
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);//允许视频无需手势播放

    }

    @Override
    public void getData() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs the page's global loginBack function when the user returns to this screen after
        // another activity covered it, so the page can refresh its state.
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");//刷新
    }

    //设置返回
    @Override
    public void onBackPressed() {
        // While the WebView has history, back moves to the previous page. Only on the first page
        // does the default behaviour leave the activity.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.back();
        }else {
            super.onBackPressed();
        }
    }


    @Override
    public void onPause() {
        // AgentWeb's WebView is paused before the activity's own onPause runs. In onResume below,
        // the WebView is resumed before super.onResume.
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
        // Lets AgentWeb tear down its WebView before the activity itself is destroyed.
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


        @JavascriptInterface
        public void backToApp() {
            BooksWebView.this.finish();
        }

    }
}
