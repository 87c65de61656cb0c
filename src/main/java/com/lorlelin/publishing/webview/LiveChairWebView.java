/*
 * Shows the live list page at a fixed address in an AgentWeb view filling linWeb, with the same
 * two JavaScript bridges as the listen-book screens. Page script closes the activity with
 * window.android.backToApp(). Back steps through web history before closing, and lifecycle calls
 * are forwarded to AgentWeb. Unlike the listen-book screens it does no floating-player handling.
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

public class LiveChairWebView extends BaseActivity {

    /**
     * Bound by ButterKnife before initView adds the web view to it.
     */
    @BindView(R.id.lin_web)
    LinearLayout linWeb;

    private URL url;

    private AgentWeb mAgentWeb;

    private PreferencesHelper helper;

    private String encode;


    @Override
    public int getContentView() {
        return R.layout.activity_live_chair_web_view;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        hideTitleBar();
        // Keeps page inputs visible above the keyboard and the keyboard closed when the activity
        // starts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        try {
            // The page route sits after the '#', so the web app picks the live list page on the
            // client side.
            url = new URL("https://m.portal.example/index.html#/pages/study/live/list");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }


        ButterKnife.bind(this);
        // Full-size child of linWeb (-1 is MATCH_PARENT), no progress indicator, and loading
        // starts at once.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(url.toString());
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        // JavaScriptMethod goes under its JAVAINTERFACE name and WebAppInterface under "android".
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, new JavaScriptMethod(this, mAgentWeb));
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WebAppInterface(this, mAgentWeb));
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    @Override
    public void getData() {

    }

    public class WebAppInterface {
        Context context;
        AgentWeb agentWebView;

        // Instantiate the interface and set the context
        public WebAppInterface(Context context, AgentWeb agentWebView) {
            this.context = context;
            this.agentWebView = agentWebView;
        }

        @JavascriptInterface
        public void backToApp() {
            // Called from page script on a WebView-owned thread, not the main thread.
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return only loginBack is called; unlike the listen-book screens the page is not
        // reloaded.
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");

    }

    @Override
    public void onBackPressed() {
        // Back walks web history first and closes the activity only when there is none.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.back();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        // Forwards the lifecycle so the web view pauses with the activity.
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
        // AgentWeb is destroyed before the activity's own onDestroy runs.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

}
