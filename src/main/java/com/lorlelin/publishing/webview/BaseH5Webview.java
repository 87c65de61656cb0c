/*
 * Hosts any H5 route full screen: the launching intent's "url" extra is placed after '#' on the
 * site's index page and loaded in an AgentWeb WebView. initView binds lin_web, loads the route,
 * configures the WebView and registers two JavaScript bridge objects. Back presses go through web
 * history first, and AgentWeb follows the activity lifecycle. Every restart calls the page's
 * loginBack, and script closes the screen via window.android.backToApp().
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
 * h5公用界面
 */
public class BaseH5Webview extends BaseActivity {
    private AgentWeb mAgentWeb;
    LinearLayout linWeb;
    private URL url;
    private String encode;
    private PreferencesHelper helper;



    @Override
    public int getContentView() {
        return R.layout.activity_base_h5_webview;
    }

    @Override
    public void getData() {

    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(this);
        hideTitleBar();
        // Resize keeps focused inputs visible above the keyboard, and the keyboard starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The extra forms the whole fragment, and the other screens' routes begin with '/'. For
        // example, /pages/coupon/index?id=5 opens the same page that AllShopsWebview shows for id
        // 5, while a missing extra yields #null.
        String temUrl = getIntent().getStringExtra("url");
        try {
            url = new URL("https://m.readerapp.example/index.html#" + temUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Assigns linWeb before the builder uses it as the parent.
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
                .ready()//执行WebView的加载
                .go(url.toString());
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        // Wide viewport honours the page's viewport meta tag, and DOM storage enables localStorage
        // for the page.
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        //初始化JsBridge
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, new JavaScriptMethod(this,mAgentWeb));
        //定制JSBridge名称
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WebAppInterface(this, mAgentWeb));
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);

    }

    @Override
    public void onBackPressed() {
        // The activity finishes only once the WebView has no page to go back to.
        if (this.mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            this.mAgentWeb.back();
        } else {
            super.onBackPressed();
        }
    }



    @Override
    protected void onRestart() {
        super.onRestart();
        // Fires each time the activity restarts from stopped, which lets the page refresh in its
        // loginBack function.
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");
    }

    @Override
    public void onPause() {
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
            // Executes on the WebView's JavaScript bridge thread and finishes the outer activity.
            finish();
        }

    }
} // class end
