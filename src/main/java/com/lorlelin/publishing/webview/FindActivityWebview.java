/*
 * Hosts the activity-list page of a mobile web app inside an AgentWeb view that fills the lin_web
 * container. initView builds the page address, creates the web view, sets it up and registers two
 * JavaScript bridge objects. The other overrides pass back presses and lifecycle events to
 * AgentWeb. When the user comes back to this screen, onRestart sets mCallLoginBack and reloads,
 * and the page client then calls the page's loginBack function once that reload has finished.
 */
package com.lorlelin.publishing.webview;

import android.content.Context;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.util.PreferencesHelper;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * @ClassName: FindActivityWebview$
 * @Description: 活动的 WEB VIEW 容器
 */
public class FindActivityWebview extends BaseActivity {
    @BindView(R.id.lin_web)
    LinearLayout linWeb;
    private AgentWeb mAgentWeb;
    private URL url;
    private String encode;
    private PreferencesHelper helper;
    /**
     * onRestart sets this flag and the next onPageFinished clears it, so loginBack runs once per
     * return, on the freshly loaded page rather than the one being replaced.
     */
    private boolean mCallLoginBack;

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        hideTitleBar();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        try {
            url = new URL("https://m.publisher.example/index.html#/pages/find/activity/list");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ButterKnife.bind(this);
        // The hash fragment picks the route inside the single-page app, and LayoutParams(-1, -1)
        // makes the web view match its parent's width and height.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                .closeIndicator()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String pageUrl) {
                        super.onPageFinished(view, pageUrl);
                        // Clearing the flag before the call stops later page loads, such as
                        // in-page navigation, from calling loginBack again.
                        if (mCallLoginBack) {
                            mCallLoginBack = false;
                            mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");
                        }
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url.toString());
        // LOAD_NO_CACHE makes every load, including the reload on return, fetch from the network.
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true); // 启用localStorage
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true); // 使用宽视口
        // Page scripts can reach a JavaScriptMethod under the name held in JAVAINTERFACE and this
        // activity's WebAppInterface as the global android object.
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, new JavaScriptMethod(this, mAgentWeb));
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WebAppInterface(this, mAgentWeb));
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    public class WebAppInterface {
        Context context;
        AgentWeb agentWebView;

        /**
         * Instantiate the interface and set the context
         */
        public WebAppInterface(Context c, AgentWeb webView) {
            context = c;
            agentWebView = webView;
        }

        /**
         * 返回至原生 Android APP
         */
        @JavascriptInterface
        public void backToApp() {
            // Page script calls this as android.backToApp() to close the activity.
            finish();
        }
    }

    /**
     * Android calls onRestart only when a stopped activity returns to the front, never on first
     * launch.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mCallLoginBack = true;
        mAgentWeb.getUrlLoader().reload();
    }

    /**
     * Back first steps through the web view's own history, and only closes the activity when there
     * is no earlier page.
     */
    @Override
    public void onBackPressed() {
        if (mAgentWeb.getWebCreator().getWebView().canGoBack())
            mAgentWeb.back();
        else
            super.onBackPressed();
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

    /**
     * AgentWeb releases the web view before the activity itself is torn down.
     */
    @Override
    public void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    /**
     * This layout must contain the LinearLayout with id lin_web that the binding class looks up.
     */
    @Override
    public int getContentView() {
        return R.layout.activity_find_webview;
    }

    @Override
    public void getData() {

    }
}
