/*
 * Shows a promotional book list page, chosen by the type extra of the launching intent, in a
 * full-screen AgentWeb web view. initView sets up the page and registers the script bridges. The
 * overrides forward the lifecycle to the web view, call the page's loginBack on return, and let
 * Back move through the page history first.
 */
package com.lorlelin.publishing.webview;

import android.content.Context;
import android.content.Intent;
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

public class PromotionActivityWebview extends BaseActivity {
    LinearLayout linWeb;
    private AgentWeb mAgentWeb;
    private URL url;
    private String encode;
    private PreferencesHelper helper;

    @Override
    public int getContentView() {
        return R.layout.activity_promotion_webview;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        hideTitleBar();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Intent intent = getIntent();
        // For type 2 the address ends in list?type=2. A missing extra gives list?type=null, and
        // the value is not URL-encoded.
        String type = intent.getStringExtra("type");
        String urls = "https://m.readerhub.example/index.html#/pages/rainbow/book-list/list?type="+type;  //精品活动
        try {
            url = new URL(urls);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ButterKnife.bind(this);
        // linWeb must already be filled by the ButterKnife binding, because it becomes the web
        // view's parent.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(url.toString());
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
        // This runs on each return after the activity was stopped, not on first launch, and calls
        // the page's loginBack function.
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
        // The web view is released before the activity itself is torn down.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
