/*
 * Full-screen activity that shows one fixed mobile web page in an AgentWeb view hosted inside the
 * lin_web layout. initView binds the views, builds the web view, tunes its settings and registers
 * two JavaScript bridges: a JavaScriptMethod object and an "android" object whose backToApp closes
 * the activity. The activity's pause, resume and destroy callbacks are passed on to AgentWeb. Back
 * presses walk the page history first, and each restart calls the page's loginBack function. All
 * of these use mAgentWeb, which only initView assigns.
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

public class WritingSurroundingWebView extends BaseActivity {
    private AgentWeb mAgentWeb;
    @BindView(R.id.lin_web)
    LinearLayout linWeb;
    private URL url;
    private PreferencesHelper helper;
    private String encode;



    @Override
    public int getContentView() {
        return R.layout.activity_writing_surrounding_web_view;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        hideTitleBar();
        // ADJUST_RESIZE shrinks the window while the keyboard is up so page inputs stay visible,
        // and STATE_HIDDEN keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        String sss = "https://m.publisher.example/index.html#/pages/study/wengen/list";

        try {
            url = new URL(sss);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ButterKnife.bind(this);
        // The web view fills linWeb (-1 is MATCH_PARENT for width and height), and go() starts
        // loading at once, so the settings below are applied after the load has begun.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams，第一个参数和第二个参数应该对应。
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(url.toString());
        // LOAD_NO_CACHE fetches the page from the network on every load, DOM storage lets the page
        // use localStorage, and the wide viewport makes the page's viewport meta tag take effect.
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, new JavaScriptMethod
                (this, mAgentWeb)); // 进行js方法映射
        //首页交互
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WebAppInterface(this, mAgentWeb));
        //允许自动播放音频
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);

    }


    @Override
    public void getData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web view's own history; only when there is no earlier page
        // does the activity handle back as usual.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.back();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each time the activity returns from being stopped, the page's global loginBack function
        // is called with no arguments.
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");
    }

    public class WebAppInterface {
        AgentWeb agentWebView;
        Context context;

        public WebAppInterface(Context c, AgentWeb a) {
            context = c;
            agentWebView = a;
        }

        @JavascriptInterface
        public void backToApp() {
            // Called from the page's script; finish() closes the whole activity, not just the
            // page.
            finish();
        }


    }

    @Override
    public void onPause() {
        // The web view is paused before the activity, and onResume resumes it before the activity
        // does.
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
}
