/*
 * Shows the detail page for one video course, whose id arrives as an Intent extra, in an AgentWeb
 * WebView inside lin_web. The id is placed into the page address, the load starts, and then the
 * WebView settings and two JavaScript bridges are set up. The page can close the screen through
 * android.backToApp(). Back steps through page history first. Pause, resume and destroy are passed
 * to AgentWeb, and onRestart reloads the page and then calls its loginBack function.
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
import com.galnovel.mylibrary.util.PreferencesHelper;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 视频课详情，页面
 */
public class CourseMessageWebView extends BaseActivity {


    /**
     * 文档加载
     */
    private AgentWeb mAgentWeb;
    /**
     * Address built from the video id in initView and used only to start the load.
     */
    private URL url;
    private String encode;

    private PreferencesHelper helper;

    /**
     * 文档加载
     */
    @BindView(R.id.lin_web)
    LinearLayout linWeb;


    @Override
    public int getContentView() {
        return R.layout.activity_course_message_web_view;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);

        hideTitleBar();
        // ADJUST_RESIZE keeps the page's inputs above the keyboard, and STATE_HIDDEN keeps the
        // keyboard closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        //1.接收跳转详情所需信息
        Intent intent = getIntent();
        // Read without any check. A missing extra ends up as the text null inside the address.
        String id = intent.getStringExtra("id");//视频ID


        //页面加载带跳转的网页
        try {
            // The id becomes the id query of the video detail route. For example, id 8 ends with
            // #/pages/study/course/detail/video?id=8.
            url = new URL("https://m.reading-hub.example/index.html#/pages/study/course/detail/video?id="+id);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ButterKnife.bind(this);
        //初始化webview
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                //设置 WebView 底层的操作 ，WebSettings 等，使用以后等 loadUrl / loadData
                .createAgentWeb()
                .ready()
                .go(url.toString());

        // LOAD_NO_CACHE skips the HTTP cache, DOM storage gives the page localStorage, and wide
        // viewport makes the viewport meta tag apply.
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        //添加js交互接口类
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, new JavaScriptMethod(this, mAgentWeb));
        // Registered as window.android so page scripts can call backToApp.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WebAppInterface(this, mAgentWeb));
        // Lets video start from script without a user tap, which matters for this video page.
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);//允许视频无需手势播放

    }

    @Override
    public void getData() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The page is reloaded and then loginBack is called in it each time the user returns to
        // this screen.
        mAgentWeb.getUrlLoader().reload();
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");//刷新
    }

    //设置返回
    @Override
    public void onBackPressed() {
        // Back moves through the page's history first and leaves the activity only when there is
        // none.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.back();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onPause() {
        // The WebView is paused before super.onPause, and in onResume it is resumed before
        // super.onResume.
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


        @JavascriptInterface
        public void backToApp() {
            // Callable from page JavaScript, it finishes the enclosing CourseMessageWebView.
            CourseMessageWebView.this.finish();
        }

    }
}
