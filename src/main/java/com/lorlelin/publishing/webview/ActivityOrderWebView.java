/*
 * Opens a web page in an AgentWeb WebView inside linWeb, choosing between two addresses by the
 * intent extras it receives. When the extra "input" is "1", the "type" extra is passed to the page
 * as the query value "one". Otherwise the same route opens with no query. After loading, initView
 * tunes the WebView and registers two JavaScript bridges, and the later callbacks share mAgentWeb.
 * Back walks the WebView history, a restart calls the page's loginBack, and pause, resume and
 * destroy go to AgentWeb. The page can close the screen with android.backToApp().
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
 * 订单
 */
public class ActivityOrderWebView extends BaseActivity {
    LinearLayout linWeb;

    private AgentWeb mAgentWeb;
    private PreferencesHelper helper;
    private URL url ;
    private String encode;

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        hideTitleBar();
        //键盘上移
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Intent intent = getIntent();

        // Putting the literal first means a missing "input" extra, where getStringExtra returns
        // null, falls to the else branch instead of throwing.
        if ("1".equals(intent.getStringExtra("input")))
        {
            // With input "1" and type "3", the address becomes …/pages/activity/my?one=3. A
            // missing "type" extra is written as the text "null".
            String id = intent.getStringExtra("type");
            try {
                url = new URL("https://m.readinghub.example/index.html#/pages/activity/my?one="+id);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }else {
            try {
                url = new URL("https://m.readinghub.example/index.html#/pages/activity/my");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        ButterKnife.bind(this);
        // Full-size layout (-1 is MATCH_PARENT) under linWeb, with no progress indicator, loading
        // whichever address was chosen above.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(url.toString());
        // No cache, so each visit reloads from the network. DOM storage is on for page scripts,
        // and the page's viewport meta tag is respected.
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        // Exposes one object under JavaScriptMethod.JAVAINTERFACE and another as window.android to
        // the loaded page.
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, new JavaScriptMethod(this, mAgentWeb));
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WebAppInterface(this, mAgentWeb));
        // Lets the page autoplay media without waiting for a user tap.
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);

    }

    @Override
    public int getContentView() {
        return R.layout.activity_order_web_view;
    }

    @Override
    public void getData() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs the page's global JavaScript function loginBack each time the activity restarts
        // after being stopped.
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");

    }

    /**
     * 按返回键时的响应
     */
    @Override
    public void onBackPressed() {
        // Steps back inside the WebView while earlier pages exist, and finishes the activity only
        // once the history is empty.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.back();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * 生命周期绑定
     */
    @Override
    public void onPause() {
        // AgentWeb is told about pause and resume before the base class, and about destroy so it
        // can release the WebView.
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


    /**
     * 提供给JS的方法
     */
    public class WebAppInterface {
        Context mContext;
        AgentWeb agentWebView;

        public WebAppInterface(Context c, AgentWeb agentWeb) {
            this.mContext = c;
            this.agentWebView = agentWeb;
        }

        /**
         * The annotation makes this reachable from page scripts. It is called on the WebView's
         * JavaScript thread, not the UI thread.
         */
        @JavascriptInterface
        public void backToApp() {
           ActivityOrderWebView.this.finish();
        }

    }

}
