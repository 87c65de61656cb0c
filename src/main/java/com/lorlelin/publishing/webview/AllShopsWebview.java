/*
 * Opens the H5 coupon page for the id passed in the launching intent, full screen in an AgentWeb
 * WebView. initView binds lin_web, builds and loads the route, then adjusts the WebView settings
 * and registers two JavaScript bridge objects. Back walks web history before leaving, and
 * lifecycle callbacks are relayed to AgentWeb. Every restart invokes the page's loginBack
 * function, and script can close the screen with window.android.backToApp().
 */
package com.lorlelin.publishing.webview;

import android.content.Context;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.just.agentweb.AgentWeb;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.util.PreferencesHelper;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 全场网页
 */
public class AllShopsWebview extends BaseActivity {
    private AgentWeb mAgentWeb;
    LinearLayout linWeb;
    private URL url;
    private String encode;
    private PreferencesHelper helper;


    @Override
    public int getContentView() {
        return R.layout.activity_all_shops_webview;
    }

    @Override
    public void getData() {

    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(this);
        hideTitleBar();
        // An id of 42 gives id=42. A missing extra yields null, which string concatenation turns
        // into the text "null", giving id=null.
        String id = getIntent().getStringExtra("id");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        try {
            url = new URL("https://m.readerapp.example/index.html#/pages/coupon/index?id=" + id);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Must come before the builder, which takes linWeb as the WebView's parent.
        ButterKnife.bind(this);
        //1.1 创建AgentWeb的构建者
        mAgentWeb = AgentWeb.with(this)
                //1.2 传入要包含WebView的ViewGrop
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))
                //1.3 配置Web窗口的窗口指示器
                .closeIndicator()
                //2.0 创建完成
                .createAgentWeb()
                //3.0 实例化
                .ready()
                //执行WebView的加载
                .go(url.toString());
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        // Wide viewport makes the WebView honour the page's viewport meta tag, and DOM storage
        // gives the page localStorage.
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);

        //初始化JsBridge
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, new JavaScriptMethod(this,mAgentWeb));
        //定制JSBridge名称
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WebAppInterface(this, mAgentWeb));
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    @Override
    public void onBackPressed() {
        // Back navigates inside the page first and falls through to the activity only on the first
        // page.
        if (this.mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            this.mAgentWeb.back();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Called on each return from the stopped state so the page can refresh in its loginBack
        // function.
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");
    }

    @Override
    public void onPause() {
        // AgentWeb's lifecycle hooks run before the activity's own, in pause, resume and destroy
        // alike.
        this.mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        this.mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        this.mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }


    /**
     * WebView和APP交互的接口类
     */
    public class WebAppInterface {
        Context context;
        AgentWeb agentWebView;

        public WebAppInterface(Context c, AgentWeb mAgentWeb) {
            context = c;
            agentWebView = mAgentWeb;
        }

        /**
         * 退出
         */
        @JavascriptInterface
        public void backToApp() {
            // This is a non-static inner class, so finish() closes this activity. It is invoked
            // from the WebView's JavaScript bridge thread.
            finish();
        }

    }
} // class end
