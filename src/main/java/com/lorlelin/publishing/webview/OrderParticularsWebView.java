/*
 * Shows one order's detail page in a full-screen AgentWeb web view with the title bar hidden.
 * initView builds the page address from the launching intent, hangs the web view on linWeb and
 * registers two script bridges. The lifecycle overrides then pass pause, resume and destroy on to
 * the web view, and back presses walk the page history before the activity closes.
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

/*
 * 订单详情
 * */
public class OrderParticularsWebView extends BaseActivity {
    LinearLayout linWeb;

    private AgentWeb mAgentWeb;
    private URL url;
    private String encode;
    private PreferencesHelper helper;

    @Override
    public int getContentView() {
        return R.layout.activity_order_particulars_web_view;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(this);
        hideTitleBar();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Intent intent = getIntent();
        // If the caller sent no orderId this is null and the concatenation appends the text null,
        // giving ...detail?id=null. An id of 123 gives ...detail?id=123. The id goes in unencoded
        // after the #, so the page's own router reads it.
        String orderId = intent.getStringExtra("orderId");
        String urls = "https://m.readerhub.example/index.html#/pages/my/order/detail?id="+orderId;  //订单详情
        try {
            url = new URL(urls);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Binding must come before the AgentWeb builder, because it fills linWeb, which the
        // builder uses as the parent of the web view.
        ButterKnife.bind(this);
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
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WebAppInterface(this,mAgentWeb));//h5  JavascriptInterface注解的方法形成映射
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
    public void onBackPressed() {
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.back();
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when the activity returns after being stopped, never on first start,
        // so the page's loginBack function is called each time the user comes back from another
        // screen.
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");    //返回页面时调用h5的loginBack方法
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
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
