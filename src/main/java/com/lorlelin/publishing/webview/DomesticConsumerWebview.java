/*
 * Shows the shop site's general page for the item whose id arrives in the launching intent,
 * full-screen in an AgentWeb browser placed in linWeb. initView puts the id extra into the page
 * address, binds the views, builds the browser and sets cache, storage, viewport and media
 * options. It also gives page scripts the shared JavaScriptMethod bridge and an inner
 * WebAppInterface that can close the screen. The lifecycle callbacks forward to the browser, so
 * initView must have created mAgentWeb before any of them runs.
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

public class DomesticConsumerWebview extends BaseActivity {
    private AgentWeb mAgentWeb;
    private URL url;


    private PreferencesHelper helper;
    private String encode;
    LinearLayout linWeb;


    @Override
    public int getContentView() {
        return R.layout.activity_domestic_consumer_webview;
    }

    @Override
    public void getData() {

    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(this);
        hideTitleBar();

        // ADJUST_RESIZE keeps page input fields above the soft keyboard, and STATE_HIDDEN stops
        // the keyboard from opening when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        try {
            // The id extra goes into the query after the route; if the extra is missing, Java
            // string concatenation puts the text null there.
            url = new URL("https://m.shop.example/index.html#/pages/home/general?id=" + id + "");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // This is the only bind in this class, and it must run before linWeb is passed to the
        // builder below.
        ButterKnife.bind(this);
        // The browser fills its parent (-1 means MATCH_PARENT) and has no progress indicator, and
        // go() starts the load at once.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(url.toString());

        // LOAD_NO_CACHE makes each request fetch from the network, and DOM storage gives the page
        // localStorage.
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        // Page scripts see two bridges: the shared one under JavaScriptMethod.JAVAINTERFACE and
        // this class's WebAppInterface under android.
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, new JavaScriptMethod(this, mAgentWeb));
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new DomesticConsumerWebview.WebAppInterface(this, mAgentWeb));
        // Lets the page play media without a user gesture.
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);


    }


    @Override
    public void onBackPressed() {
        // Back steps through the page history first and finishes the activity only when there is
        // no earlier page.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.back();
            return;
        }
        super.onBackPressed(); //退出H5界面
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs the page's loginBack function whenever the activity comes back after being stopped.
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");
    }

    /**
     * backToApp is the only method here that scripts can call, and it finishes the enclosing
     * activity.
     */
    public class WebAppInterface {
        Context context;
        AgentWeb agentWebView;

        /**
         * Instantiate the interface and set the context
         */
        public WebAppInterface(Context context, AgentWeb agentWeb) {
            this.context = context;
            this.agentWebView = agentWeb;
        }


        /**
         * JS调用Android的方法
         */
        @JavascriptInterface
        public void backToApp() {
            finish();
        }

    }

    @Override
    public void onPause() {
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
        // Releases the browser; mAgentWeb must not be used after this.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

}
