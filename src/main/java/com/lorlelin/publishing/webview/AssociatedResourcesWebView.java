/*
 * Displays a remote document passed as the "url" extra by loading it inside an external web
 * document viewer, full screen in an AgentWeb WebView. initView wraps the encoded address into the
 * viewer's query, configures the WebView and registers two JavaScript bridge objects. Back presses
 * walk the viewer's history before closing, AgentWeb tracks the activity lifecycle, and a restart
 * calls loginBack on the loaded page.
 */
package com.lorlelin.publishing.webview;

import android.content.Context;
import android.net.Uri;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.just.agentweb.AgentWeb;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.util.PreferencesHelper;

/**
 * 相关资源
 */
public class AssociatedResourcesWebView extends BaseActivity {
    private AgentWeb mAgentWeb;
    /**
     * Set by ButterKnife and used as the parent of the WebView that AgentWeb builds.
     */
    LinearLayout linWeb;
    private String encode;
    private PreferencesHelper helper;


    @Override
    public int getContentView() {
        return R.layout.activity_associated_resources_web_view;
    }

    @Override
    public void getData() {

    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(this);
        hideTitleBar();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The value is percent-encoded and appended after src=. The viewer fetches the
        // document itself, so it must be reachable over the internet.
        String url = getIntent().getStringExtra("url");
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
                .go("https://view.officeapps.live.com/op/view.aspx?src="+Uri.encode(url));
        // The cache is disabled so each open fetches the viewer page fresh.
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        // Wide viewport lets the viewer page's viewport meta tag size the layout.
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        //初始化JsBridge
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, new JavaScriptMethod(this,mAgentWeb));
        //定制JSBridge名称
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WebAppInterface(this, mAgentWeb));
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);

    }


    @Override
    public void onBackPressed() {
        // Back moves through the viewer's pages until none remain, and then the activity finishes.
        if (this.mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            this.mAgentWeb.back();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Invoked after each return from stopped, and the loaded page receives the loginBack call.
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");
    }

    @Override
    public void onPause() {
        // Pause, resume and destroy are passed to AgentWeb before the activity's own handling.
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
            // Reachable from script as window.android.backToApp(), and closes this activity from
            // the WebView's bridge thread.
            finish();
        }

    }
} // class end
