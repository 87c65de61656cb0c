/*
 * Shows one fixed page of the shop site full-screen, with no title bar, inside an AgentWeb browser
 * placed in the linWeb container. initView builds the browser and starts loading the page. It then
 * sets no-cache loading, DOM storage and a wide viewport, and gives page scripts two bridge
 * objects: the shared JavaScriptMethod and the inner WebAppInterface. The lifecycle callbacks pass
 * pause, resume and destroy on to the browser, and onRestart calls the page's loginBack function.
 * mAgentWeb is created only in initView, so every later callback depends on initView having run
 * first.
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

public class DistributionWebView extends BaseActivity {
    private AgentWeb mAgentWeb;
    private URL url;


    private PreferencesHelper helper;
    private String encode;
    LinearLayout linWeb;


    @Override
    public int getContentView() {
        return R.layout.activity_distribution_web_view;
    }

    @Override
    public void getData() {

    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);

        hideTitleBar();

        // ADJUST_RESIZE shrinks the window when the soft keyboard opens so page fields stay
        // visible, and STATE_HIDDEN keeps the keyboard closed when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        try {
            url = new URL("https://m.shop.example/index.html#/pages/my/distribution/index" + "");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // linWeb has to be bound before the builder below uses it as the browser's parent view.
        ButterKnife.bind(this);
        // The browser fills linWeb (-1 is MATCH_PARENT for both width and height) and has no
        // progress indicator, and go() starts loading the page straight away.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(url.toString());

        // These settings are applied after go() has started the load; LOAD_NO_CACHE makes each
        // request go to the network, and DOM storage lets the page keep localStorage data.
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        // Page scripts reach the shared bridge under the name in JavaScriptMethod.JAVAINTERFACE
        // and this screen's own bridge under the name android.
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, new JavaScriptMethod(this, mAgentWeb));
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new DistributionWebView.WebAppInterface(this, mAgentWeb));
        // Lets the page start audio or video without a tap from the user.
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);


    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Each time the activity comes back from the stopped state, the page's JavaScript function
        // loginBack is called.
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");
    }

    @Override
    public void onBackPressed() {
        // The back key first walks back through the page history, and the activity closes only
        // when there is no earlier page.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.back();
            return;
        }
        super.onBackPressed(); //退出H5界面
    }

    /**
     * Bridge that page scripts see as android; backToApp is its only method callable from
     * JavaScript, and it closes this activity.
     */
    public class WebAppInterface {
        Context context;
        AgentWeb agentWebView;

        /** Instantiate the interface and set the context */
        public WebAppInterface(Context context, AgentWeb agentWeb) {
            this.context = context;
            this.agentWebView = agentWeb;
        }


        /** JS调用Android的方法  */
        @JavascriptInterface
        public void backToApp() {
            finish();
        }

    }

    @Override
    public void onPause() {
        // Passes the pause on to the web view before the base class handles it.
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
        // Releases the browser; mAgentWeb must not be used by any code that runs after this.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

}
