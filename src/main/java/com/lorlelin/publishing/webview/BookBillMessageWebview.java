/*
 * Opens the H5 book-list detail page for the "id" and "bookid" intent extras in a full-screen
 * AgentWeb WebView. initView builds and loads the route, then configures the WebView and registers
 * two JavaScript bridge objects. Afterwards back presses move through web history before closing,
 * and AgentWeb mirrors pause, resume and destroy. Each restart calls the page's loginBack, and
 * script leaves via window.android.backToApp().
 */
package com.lorlelin.publishing.webview;

import android.content.Context;
import android.content.Intent;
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
 * 书单详情
 */
public class BookBillMessageWebview extends BaseActivity {
    private AgentWeb mAgentWeb;
    /**
     * Set by ButterKnife.bind, and AgentWeb places its WebView inside it.
     */
    LinearLayout linWeb;
    private URL url;
    private String encode;
    private PreferencesHelper helper;


    @Override
    public int getContentView() {
        return R.layout.activity_book_bill_message_webview;
    }

    @Override
    public void getData() {

    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(this);
        hideTitleBar();
        // Resize mode keeps focused page inputs above the keyboard, and the keyboard stays closed
        // on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        String bookid = intent.getStringExtra("bookid");
        try {
            // With id 3 and bookid 9 the route ends in detail?id=3&bookId=9. Neither value is
            // encoded, and a missing extra appears as the text null.
            url = new URL("https://m.readerapp.example/index.html#/pages/rainbow/book/detail?id="+id+"&bookId="+bookid);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Runs before the builder so that linWeb is non-null when it is handed over as the parent.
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
                .go(url.toString());
        // Bypasses the cache so each visit loads the page from the server.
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
        // Back first navigates within the page and ends the activity only when no history remains.
        if (this.mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            this.mAgentWeb.back();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Called on each restart from stopped so the page can refresh in its loginBack function.
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");
    }

    @Override
    public void onPause() {
        // AgentWeb is paused, resumed and destroyed ahead of the activity's own callbacks.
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
            // Invoked from page script on the WebView's bridge thread, and finish() ends the outer
            // activity.
            finish();
        }

    }
} // class end
