/*
 * Hosts a full-screen web page inside an AgentWeb WebView and links it to native code. initView
 * binds the linWeb container, builds AgentWeb into it and loads a fixed web address. It then tunes
 * the WebView settings and registers two script bridges, one of which lets the page close the
 * activity. Back presses walk the page's history before leaving, and pause, resume and destroy are
 * passed on to the WebView's lifecycle.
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

public  class BookListWebView extends BaseActivity {


    @BindView(R.id.lin_web)
    LinearLayout linWeb;
    private AgentWeb mAgentWeb;
    private URL url;
    private String encode;
    private PreferencesHelper helper;

    @Override
    public int getContentView() {
        return R.layout.activity_book_list_web_view;
    }

    @Override
    public void initView() {

        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(this);
        hideTitleBar();
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so focused web inputs stay
        // visible. STATE_HIDDEN keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        try {
            url = new URL("https://m.publisher.example/index.html#/pages/activity/books/list");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // This must run before the AgentWeb builder, which uses linWeb as the parent of its
        // WebView.
        ButterKnife.bind(this);
        // -1 by -1 is MATCH_PARENT in both directions, so the WebView fills the container.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(url.toString());
        WebSettings webSettings = mAgentWeb.getWebCreator().getWebView().getSettings();
        // Every load goes to the network instead of the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, new JavaScriptMethod(this,mAgentWeb));
        // Page script reaches WebAppInterface as window.android, for example android.backToApp(),
        // which finishes this activity.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WebAppInterface(this,mAgentWeb));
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
        // Steps back through the page's web history first; the activity only closes once there is
        // nothing left to go back to.
        if ( mAgentWeb.getWebCreator().getWebView().canGoBack() ){
            mAgentWeb.back();
        }else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Calls the page's loginBack function each time the activity returns from the stopped
        // state.
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");
    }

    @Override
    public void onPause(){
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
