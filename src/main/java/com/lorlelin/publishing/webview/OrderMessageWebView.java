/*
 * Shows the order confirmation page in an AgentWeb view inside linWeb. initView appends the
 * intent's "order" extra after the '?' of the page address, logs the final address, and builds
 * AgentWeb on it. It then registers a JavaScriptMethod bridge and an 'android' bridge whose
 * backToApp finishes the activity. On restart the page is reloaded and its loginBack is called.
 * Pause, resume and destroy go to AgentWeb, and back press uses web history first; all of these
 * need initView to have set mAgentWeb.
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
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;

import java.net.MalformedURLException;
import java.net.URL;

public class OrderMessageWebView extends BaseActivity {
    LinearLayout linWeb;
    private AgentWeb mAgentWeb;
    private String encode;
    private URL url;
    private PreferencesHelper helper;

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        hideTitleBar();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The extra is used as the whole query string, so it should already be in name=value form,
        // for example "a=1&b=2"; if the extra is missing, the query becomes "null".
        String order = getIntent().getStringExtra("order");
        try {
            //链接
            url = new URL("https://m.webreader.example/index.html#/pages/book/sure-order?" + order);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Logs the final page address under the tag "XX" before loading it.
        LogUtil.e("XX", url.toString());
        ButterKnife.bind(this);
        // (-1, -1) is MATCH_PARENT on both axes so the page fills linWeb; closeIndicator turns off
        // the progress bar.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(url.toString());

        // Turns off caching so order data is fetched fresh, and turns on DOM storage for the page.
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);   //将图片调整到适合webView的大小
        //和H5页面交互
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, new JavaScriptMethod(this, mAgentWeb));
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WebAppInterface(this, mAgentWeb));

        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);//允许自动播放
    }

    public class WebAppInterface {
        Context context;
        AgentWeb agentWebView;

        public WebAppInterface(Context c, AgentWeb agentWebView) {
            context = c;
            this.agentWebView = agentWebView;
        }

        @JavascriptInterface
        public void backToApp() {
            OrderMessageWebView.this.finish();
        }


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the current page before calling loginBack, so the order page is fetched again
        // after the user returns from another screen.
        mAgentWeb.getUrlLoader().reload();
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");
    }

    @Override
    public void onBackPressed() {//回退
        // Back moves through the web history while any remains, and closes the activity only from
        // the first page.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.back();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        // Forwards pause to AgentWeb ahead of the base class; resume and destroy below do the
        // same.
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
        return R.layout.activity_order_message_web_view;
    }

    @Override
    public void getData() {

    }
}
