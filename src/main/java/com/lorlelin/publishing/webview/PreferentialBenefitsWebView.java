/*
 * Shows a fixed list page of offers in a full-screen AgentWeb web view that needs no extras from
 * the intent. initView sets up the window and web view and registers the script bridges. The
 * lifecycle overrides forward pause, resume and destroy to the web view, and back presses go
 * through the page history before the activity closes.
 */
package com.lorlelin.publishing.webview;

import android.content.Context;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.just.agentweb.AgentWeb;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.util.PreferencesHelper;

import java.net.MalformedURLException;
import java.net.URL;

public class PreferentialBenefitsWebView extends BaseActivity {
    LinearLayout linWeb;
    private AgentWeb mAgentWeb;
    private URL url;
    private String encode;
    private PreferencesHelper helper;

    @Override
    public int getContentView() {
        return R.layout.activity_preferential_benefits_web_view;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        hideTitleBar();
        // Keeps the keyboard hidden on entry and resizes the window when it opens, so that page
        // input fields stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        String urls = "https://m.readerhub.example/index.html#/pages/activity/welfare/list";  //优惠活动列表
        try {
            url = new URL(urls);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ButterKnife.bind(this);
        // The layout params of -1 by -1 are MATCH_PARENT, so the web view fills linWeb.
        // closeIndicator turns off AgentWeb's progress bar.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(url.toString());
        // Every load goes to the network and skips the HTTP cache.
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);//打开数据库存储权限
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, new JavaScriptMethod(this, mAgentWeb));//注册h5调用安卓的方法
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WebAppInterface(this, mAgentWeb));//h5  JavascriptInterface注解的方法形成映射
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);//自动播放音频
    }

    @Override
    public void getData() {

    }

    /**
     * Android runs bridge methods such as backToApp on a web view background thread, not on the UI
     * thread.
     */
    public class WebAppInterface {
        Context context;
        AgentWeb agentWebView;
        public WebAppInterface(Context context,AgentWeb agentWebView) {
            this.context = context;
            this.agentWebView = agentWebView;
        }
        @android.webkit.JavascriptInterface
        public void backToApp() {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");    //返回页面时调用h5的loginBack方法
    }
    @Override
    public void onBackPressed() {
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.back();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        // mAgentWeb is dereferenced here and in onResume and onDestroy, so initView must have
        // created it before any of them runs.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();//恢复webview
        super.onResume();
    }

    @Override
    public void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
