/*
 * Shows the coupon activity page for the couponId passed in the Intent, using an AgentWeb WebView
 * placed in lin_web. initView builds the address from the id, starts the load, then sets cache,
 * storage, viewport and media options and adds two JavaScript bridges. Through the bridge named
 * android, the page can close this screen. Back moves through page history before leaving.
 * Lifecycle calls are forwarded to AgentWeb, and onRestart asks the page to run loginBack.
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

public class CouponUserWebview extends BaseActivity {



    /**
     * 文档加载
     */
    private AgentWeb mAgentWeb;
    /**
     * Page address, built from couponId in initView and read only to start loading.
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
        return R.layout.activity_coupon_user_webview;
    }

    @Override
    public void initView() {

        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(this);

        hideTitleBar();
        // The window shrinks when the keyboard appears so inputs stay reachable, and the keyboard
        // stays hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //1.获得优惠券活动ID
        String couponId = getIntent().getStringExtra("couponId");

        //页面加载带跳转的网页
        try {
            // couponId becomes the id query of the coupon route. For example, coupon 15 ends with
            // #/pages/coupon/part?id=15, and a missing extra gives id=null.
            url = new URL("https://m.reading-hub.example/index.html#/pages/coupon/part?id="+couponId);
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

        // LOAD_NO_CACHE always loads from the network, DOM storage enables localStorage, and wide
        // viewport applies the page's viewport meta tag.
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        //添加js交互接口类
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, new JavaScriptMethod(this, mAgentWeb));
        // The page calls android.backToApp() through this object to leave the coupon screen.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WebAppInterface(this, mAgentWeb));
        // Lets media start playing from script without a tap first.
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);//允许视频无需手势播放

    }


    //设置返回
    @Override
    public void onBackPressed() {
        // Back first walks the WebView's history. Only when there is none does the activity close.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.back();
        }else {
            super.onBackPressed();
        }
    }



    @Override
    public void getData() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Calls the page's loginBack function each time the user comes back to this screen from
        // another activity.
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");//刷新
    }



    @Override
    public void onPause() {
        // AgentWeb pauses the WebView before the activity pauses, and resumes it before
        // super.onResume below.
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
        // AgentWeb destroys its WebView ahead of the activity's own destruction.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }



    //主要核心
    public class WebAppInterface {
        Context context;
        AgentWeb agentWebView;


        public WebAppInterface(Context context, AgentWeb agentWebView) {
            this.context = context;
            this.agentWebView = agentWebView;
        }


        /**
         * Runs from page JavaScript and finishes the outer CouponUserWebview.
         */
        @JavascriptInterface
        public void backToApp() {
            CouponUserWebview.this.finish();
        }

    }
}
