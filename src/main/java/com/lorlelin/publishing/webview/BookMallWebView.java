/*
 * Loads one fixed web page into an AgentWeb WebView that fills the linWeb container, then exposes
 * native calls to the page's script. initView runs in this order: bind views, build AgentWeb and
 * start the load, adjust the WebView settings, then register the JavaScriptMethod bridge and an
 * "android" bridge whose backToApp() finishes the activity. Back navigation prefers the page's own
 * history. The activity's pause, resume and destroy calls reach AgentWeb before the superclass
 * versions run.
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

public class BookMallWebView extends BaseActivity {

    @BindView(R.id.lin_web)
    LinearLayout linWeb;
    private AgentWeb mAgentWeb;
    private URL url;
    private String encode;
    private PreferencesHelper helper;

    @Override
    public int getContentView() {
        return R.layout.activity_book_mall_web_view;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        hideTitleBar();
        // The keyboard resizes the window instead of covering the page, and stays hidden when the
        // screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        try {
            url = new URL("https://m.publisher.example/index.html#/pages/book/classify/index");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ButterKnife.bind(this);
        // linWeb must already be bound at this point. AgentWeb adds its WebView to it with
        // MATCH_PARENT (-1) width and height, then starts loading the URL.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(url.toString());
        WebSettings webSettings = mAgentWeb.getWebCreator().getWebView().getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // DOM storage lets the page use localStorage, and the wide viewport makes the WebView
        // honour the page's viewport meta tag.
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, new JavaScriptMethod(this,mAgentWeb));
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WebAppInterface(this,mAgentWeb));
        // Audio and video may start without a user tap.
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    @Override
    public void getData() {

    }

    public class WebAppInterface {
        Context context;
        AgentWeb agentWebView;

        public WebAppInterface(Context c, AgentWeb a) {
            context = c;
            this.agentWebView = a;
        }

        @JavascriptInterface
        public void backToApp() {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if ( mAgentWeb.getWebCreator().getWebView().canGoBack() ){
            mAgentWeb.back();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return from the stopped state calls the page's loginBack function.
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");
    }

    @Override
    public void onPause(){
        // AgentWeb is paused and resumed before the superclass handlers run, so the WebView's
        // state changes together with the activity's.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();}
    @Override
    public void onResume(){
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();}

    @Override
    public void onDestroy(){
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
