/*
 * Shows the H5 address-picking page full screen in a WebView managed by AgentWeb. initView binds
 * the lin_web container, builds the page route from the address id and message kept in
 * PreferencesHelper, and loads it. It then adjusts the WebView settings and registers two
 * JavaScript bridge objects. Back presses step through web history before leaving, lifecycle
 * callbacks are passed on to AgentWeb, and each restart calls the page's loginBack function.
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
 * 地址列表
 */
public class AddressListWebview extends BaseActivity {
    private AgentWeb mAgentWeb;
    LinearLayout linWeb;
    private URL url;
    private String encode;
    private PreferencesHelper helper;


    @Override
    public int getContentView() {
        return R.layout.activity_address_list_webview;
    }

    @Override
    public void getData() {

    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        hideTitleBar();
        // Assigns linWeb, which the builder below needs as the WebView's parent.
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        // ADJUST_RESIZE keeps a focused web input above the keyboard, and STATE_HIDDEN keeps the
        // keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        try {
            // The message is appended right after the address id with no separator, so it becomes
            // part of the addressId value unless it begins with '&'. The part after '#' is a route
            // read by the page script.
            url = new URL("https://m.readerapp.example/index.html#/created/choose/address?addressId="+helper.getAddressId()+helper.getMessage());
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
        // Skips the WebView cache so each open loads the server's current page.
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
    protected void onRestart() {
        super.onRestart();
        // Runs whenever the activity returns from the stopped state, which lets the page refresh
        // itself in its loginBack function.
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when the WebView has no earlier page to return to.
        if (this.mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            this.mAgentWeb.back();
        } else {
            super.onBackPressed();
        }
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
            // Page script calls this as window.android.backToApp(). It runs on the WebView's
            // JavaScript bridge thread and finishes the enclosing activity through the inner
            // class's outer reference.
            finish();
        }

    }
} // class end
