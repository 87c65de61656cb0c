/*
 * Shows the H5 memory-wall page for the id from the launching intent in a full-screen AgentWeb
 * WebView. initView builds the route, logs it, loads it, and configures the WebView and its two
 * JavaScript bridge objects. After that, back presses step through web history first and AgentWeb
 * follows the activity's pause, resume and destroy. Each restart calls the page's loginBack, and
 * script exits via window.android.backToApp().
 */
package com.lorlelin.publishing.webview;

import android.content.Context;
import android.util.Log;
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
 * 周年庆留言板
 */
public class AnniversaryActivityWebview extends BaseActivity {
    private AgentWeb mAgentWeb;
    /**
     * Injected by ButterKnife through AnniversaryActivityWebview_ViewBinding, and holds the
     * WebView that AgentWeb creates.
     */
    LinearLayout linWeb;
    private URL url;
    private String encode;
    private PreferencesHelper helper;


    @Override
    public int getContentView() {
        return R.layout.activity_anniversary_webview;
    }

    @Override
    public void getData() {

    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(this);
        hideTitleBar();
        // Resize mode lifts focused page inputs above the keyboard, and the hidden state stops the
        // keyboard opening on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // With id 15 the route ends in index?id=15, while a missing extra is concatenated as the
        // text null.
        String id = getIntent().getStringExtra("id");
        try {
            url = new URL("https://m.readerapp.example/index.html#/pages/memory-wall/index?id="+id);
            // Writes the full URL to logcat at error level under tag asdsa every time the screen
            // opens.
            Log.e("asdsa",url.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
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
        // No-cache mode reads from the network so the page is current on each visit.
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        //初始化JsBridge
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, new JavaScriptMethod(this,mAgentWeb));
        //定制JSBridge名称
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WebAppInterface(this, mAgentWeb));
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);
    }


    @Override
    public void onBackPressed() {
        // Only when the WebView cannot go back does the default back handling finish the activity.
        if (this.mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            this.mAgentWeb.back();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Triggered when the activity resumes from stopped, so the page can reload its state in
        // loginBack.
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
            // Runs on the WebView's bridge thread, and finish() belongs to the enclosing activity.
            finish();
        }

    }
} // class end
