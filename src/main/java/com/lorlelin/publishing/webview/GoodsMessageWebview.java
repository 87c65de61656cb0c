/*
 * Opens a study detail page of a mobile web app for the item named in the launching intent.
 * initView reads the id, code and testBatchId extras, turns them into query parameters on the hash
 * route, logs the address and loads it in an AgentWeb view that fills lin_web. It also configures
 * the view and registers two JavaScript bridges. The page is reloaded in onStart and again in
 * onRestart, and onRestart also calls the page's loginBack function. Back presses and the
 * remaining lifecycle events go to AgentWeb.
 */
package com.lorlelin.publishing.webview;

import android.content.Context;
import android.content.Intent;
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
import com.galnovel.mylibrary.util.StringUtil;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * @ClassName: GoodsMessageWebview$
 * @Description: 学习详情页的 WEB VIEW 容器
 */
public class GoodsMessageWebview extends BaseActivity {

    @BindView(R.id.lin_web)
    LinearLayout linWeb;
    private AgentWeb mAgentWeb;
    private URL url;
    private String encode;
    private PreferencesHelper helper;

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        hideTitleBar();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        // code is sent as q, so an empty value is replaced by "" and the parameter is sent as q=
        // with no text.
        String code = intent.getStringExtra("code");
        if (StringUtil.isEmpty(code))
            code = "";
        String testBatchId = intent.getStringExtra("testBatchId");

        try {
            // The ternary turns an empty testBatchId into "", which also tests empty, so this
            // condition is simply that testBatchId is not empty. For example, id "42", code absent
            // and testBatchId "7" give detail?id=42&androidpath=1&q=&testBatchId=7.
            if (!StringUtil.isEmpty(StringUtil.isEmpty(testBatchId) ? "" : testBatchId)) {
                url = new URL("https://m.publisher.example/index.html#/pages/study/wengen/detail?id=" + id + "&androidpath=1&q=" + code + "&testBatchId=" + testBatchId);
            } else {
                // Without a batch id the testBatchId parameter is left out, giving for example
                // detail?id=42&androidpath=1&q=ABC.
                url = new URL("https://m.publisher.example/index.html#/pages/study/wengen/detail?id=" + id  + "&androidpath=1&q=" + code);
            }
            LogUtil.d("code -->>>>>>>>>>>>>> jump page GoodsMessageWebview " + url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ButterKnife.bind(this);
        // The address built above is loaded into a web view added to linWeb at match-parent size.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(url.toString());
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true); // 启用localStorage
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true); // 使用宽视口
        // Page scripts get a JavaScriptMethod under JAVAINTERFACE and WebAppInterface under the
        // name android.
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
            // The page calls this as android.backToApp(), and it ends the activity.
            finish();
        }
    }

    /**
     * On a return to the screen Android calls onRestart and then onStart, so both reloads are
     * requested before loginBack's effect is seen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mAgentWeb.getUrlLoader().reload();
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");
    }

    /**
     * onStart runs on every start, not only on returns, and each time it requests a reload of the
     * current address.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mAgentWeb.getUrlLoader().reload();
    }

    /**
     * Back navigates the web history first, and closes the activity only from the first page.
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
     * AgentWeb tears down the web view before the activity's own destroy.
     */
    @Override
    public void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    /**
     * This layout must hold the lin_web LinearLayout.
     */
    @Override
    public int getContentView() {
        return R.layout.activity_goods_message_webview;
    }

    @Override
    public void getData() {

    }
}
