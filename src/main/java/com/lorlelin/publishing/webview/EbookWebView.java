/*
 * Shows the shop site's ebook list page, a fixed address that takes no intent extras, full-screen
 * in an AgentWeb browser placed in linWeb. initView binds the views, builds the browser and loads
 * the page, then sets cache, storage, viewport and media options. It also gives page scripts the
 * shared JavaScriptMethod bridge and an inner WebAppInterface whose backToApp closes the screen.
 * Back walks the page history first, onRestart calls the page's loginBack, and pause, resume and
 * destroy are forwarded to the browser that initView created.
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

public class EbookWebView extends BaseActivity {
    private AgentWeb mAgentWeb;
    private URL url;


    private PreferencesHelper helper;
    private String encode;
    LinearLayout linWeb;


    @Override
    public int getContentView() {
        return R.layout.activity_ebook_web_view;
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

        // ADJUST_RESIZE keeps page inputs visible above the keyboard, and STATE_HIDDEN keeps the
        // keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        try {
            url = new URL("https://m.shop.example/index.html#/pages/study/ebook/list" + "");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // linWeb must be bound before it becomes the browser's parent below.
        ButterKnife.bind(this);
        // The browser fills linWeb (-1 means MATCH_PARENT) and has no progress indicator, and go()
        // starts the load immediately.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(url.toString());

        // LOAD_NO_CACHE makes each request go to the network, and DOM storage lets the page keep
        // localStorage.
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        // Scripts reach the shared bridge under JavaScriptMethod.JAVAINTERFACE and the
        // WebAppInterface below under android.
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, new JavaScriptMethod(this, mAgentWeb));
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new EbookWebView.WebAppInterface(this, mAgentWeb));
        // Lets the page play media without a user tap.
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);


    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs the page's loginBack function whenever the activity comes back after being stopped.
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");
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

    /**
     * backToApp is the only script-callable method here, and it finishes the activity.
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
