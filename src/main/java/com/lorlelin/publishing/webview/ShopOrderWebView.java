/*
 * Hosts a web page inside the activity: initView binds the linWeb container, builds an AgentWeb in
 * it that loads a fixed order page, then adjusts the WebView settings and registers two JavaScript
 * bridge objects. The page can call backToApp on the "android" object to close the activity, and
 * each time the activity restarts it calls the page's loginBack function. Pause, resume and
 * destroy are passed to AgentWeb before the base class handles them. Back steps through the web
 * history before it leaves the activity.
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

public class ShopOrderWebView extends BaseActivity {
    @BindView(R.id.lin_web)
    LinearLayout linWeb;
    private AgentWeb mAgentWeb;
    private URL url;
    private String encode;
    private PreferencesHelper helper;

    @Override
    public int getContentView() {
        return R.layout.activity_shop_order_web_view;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        // Binding has to happen before AgentWeb is built, because setAgentWebParent needs linWeb
        // to be set.
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        hideTitleBar();
        //禁止输入框被键盘挡住
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        try {
            // The address is a constant whose route follows the hash, so the page's script reads
            // the route and it is not sent to the server.
            url = new URL("https://m.shop-portal.example/index.html#/pages/my/order/goods");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ButterKnife.bind(this);
        // The parent layout params are MATCH_PARENT (-1) in both directions, so the web view fills
        // linWeb; closeIndicator turns off AgentWeb's progress indicator, and go() starts loading
        // the URL.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(url.toString());

        // LOAD_NO_CACHE makes each load fetch from the network, and DOM storage lets the page keep
        // state in localStorage.
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);//允许使用localStorage

        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
        // Page scripts get one object under the name in JavaScriptMethod.JAVAINTERFACE and one
        // under "android" that carries backToApp.
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, new JavaScriptMethod(this, mAgentWeb));
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WebAppInterface(this, mAgentWeb));
        // Lets the page start audio or video without a user tap.
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when the activity returns from being stopped, so the page's global
        // loginBack function is called each time the user comes back to this screen.
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");
    }

    @Override
    public void getData() {

    }

    @Override
    public void onBackPressed() {
        // Back first goes to the previous page in the web view's history; the activity closes only
        // when there is no earlier page.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.back();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        // AgentWeb is paused before the activity's own pause handling and destroyed before
        // super.onDestroy, while the activity is still valid.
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

    public class WebAppInterface {
        Context context;
        AgentWeb agentWebView;

        public WebAppInterface(Context context, AgentWeb agentWebView) {
            this.context = context;
            this.agentWebView = agentWebView;
        }


        /**
         * Page script calls this as android.backToApp(); because this is an inner class, finish()
         * closes the enclosing activity.
         */
        @JavascriptInterface
        public void backToApp() {
            finish();
        }

    }
}
