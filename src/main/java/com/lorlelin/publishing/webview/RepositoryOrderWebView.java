/*
 * Shows the web app's order page, for the kind given in the "type" intent extra, inside an
 * embedded WebView. initView builds the address, loads it through AgentWeb into linWeb, sets
 * cache, storage and viewport options and registers two JavaScript bridges. The restart, back and
 * lifecycle overrides then act on that mAgentWeb, so they rely on initView having run. The page
 * can close the activity through the "android" bridge.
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
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;

import java.net.MalformedURLException;
import java.net.URL;

public class RepositoryOrderWebView extends BaseActivity {
    @BindView(R.id.lin_web)
    LinearLayout linWeb;
    private AgentWeb mAgentWeb;
    private URL url;
    private PreferencesHelper helper;
    private String encode;

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        hideTitleBar();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        String types = getIntent().getStringExtra("type");

        try {
            // The extra is appended with no encoding, so "2" gives type=2 and a missing extra
            // gives type=null.
            url = new URL("https://m.reader-app.example/index.html#/pages/my/order/knowledge?type=" + types);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        LogUtil.e("url", url.toString());
        ButterKnife.bind(this);
        // -1 means MATCH_PARENT, so the WebView fills linWeb, which must already be bound at this
        // point.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(url.toString());

        // Pages always come from the network instead of the HTTP cache, and DOM storage gives
        // scripts localStorage.
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, new JavaScriptMethod(this, mAgentWeb));
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WebAppInterface(this, mAgentWeb)); //appName就是android  这里是返回主界面的方法
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false); //音频 视频等多媒体不需要用户手动触发才能播放

    }


    @Override
    protected void onRestart() { //返回webview界面调用
        super.onRestart();
        // When the user returns from another screen, this calls the page's global loginBack
        // function without reloading the page.
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");
    }

    @Override
    public void onBackPressed() {
        // Uses web history first, and closes the activity only when the WebView cannot go back.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.back();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        // Passed to AgentWeb before the activity's own handling, so the WebView pauses, resumes
        // and is destroyed along with the screen.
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

    @Override
    public int getContentView() {
        return R.layout.activity_repository_order_web_view;
    }

    @Override
    public void getData() {

    }

    public class WebAppInterface { //回到主界面   该对象是供WebView使用的。该对象中的方法会被运行在WebCore线程中，不是UI线程。
        Context context;
        AgentWeb agentWebView;

        public WebAppInterface(Context context, AgentWeb agentWebView) {

            this.context = context;
            this.agentWebView = agentWebView;
        }

        @JavascriptInterface
        public void backToApp() {
            // Page script calls this as android.backToApp(), and finish() closes the enclosing
            // RepositoryOrderWebView.
            finish();
        }

    }
}
