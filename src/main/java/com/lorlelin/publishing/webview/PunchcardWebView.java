/*
 * Shows a web page for the "id" and "bookid" intent extras inside an embedded WebView and links
 * the page back to the app. initView builds the address, loads it through AgentWeb into linWeb,
 * adjusts the WebView settings and registers two JavaScript bridges. The back, restart and
 * lifecycle overrides all act on that same mAgentWeb, so they rely on initView having run first.
 * The page can close the activity through the "android" bridge.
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

public class PunchcardWebView extends BaseActivity {
    @BindView(R.id.lin_web)
    LinearLayout linWeb;
    private AgentWeb mAgentWeb;
    private URL url;
    private PreferencesHelper helper;
    private String encode;

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        helper = new PreferencesHelper(this);
        hideTitleBar();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        String bookid = intent.getStringExtra("bookid");
        try {
            // Both extras are added to the query as they are, with no encoding, and a missing
            // extra becomes the text null. For example, id "7" and bookid "42" give
            // bookGroupId=7&bookId=42&type=RAINBOW.
            url = new URL("https://m.reader-app.example/index.html#/pages/rainbow/index?" +
                    "bookGroupId="+ id + "&bookId=" + bookid + "&type=RAINBOW");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // This fills in linWeb, so it has to run before AgentWeb takes linWeb as its parent
        // container.
        ButterKnife.bind(this);
        // A size of -1 is MATCH_PARENT, so the WebView fills linWeb in both directions, and go
        // starts loading the built address.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(url.toString());

        // LOAD_NO_CACHE fetches each resource from the network instead of the HTTP cache, and DOM
        // storage gives page scripts localStorage.
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, new JavaScriptMethod(this, mAgentWeb));
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WebAppInterface(this, mAgentWeb)); //appName就是android  这里是返回主界面的方法
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false); //音频 视频等多媒体不需要用户手动触发才能播放


    }

    @Override
    public void onBackPressed() {
        // Goes back through the page's own history while it has any, and leaves the activity only
        // when the WebView cannot go back.
        if(mAgentWeb.getWebCreator().getWebView().canGoBack()){
            mAgentWeb.back();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onRestart() { //返回webview界面调用
        super.onRestart();
        // Calls the page's global loginBack function when the user returns from another screen,
        // then reloads the current page.
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");
        mAgentWeb.getUrlLoader().reload();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_punchcard_web_view;
    }



    @Override
    public void getData() {

    }

    @Override
    public void onPause() {
        // Each lifecycle hook passes the event to AgentWeb before the activity's own handling, so
        // the WebView pauses, resumes and is destroyed along with the screen.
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

    public class WebAppInterface { //回到主界面   该对象是供WebView使用的。该对象中的方法会被运行在WebCore线程中，不是UI线程。
        Context context;
        AgentWeb agentWebView;
        public WebAppInterface(Context context,AgentWeb agentWebView) {

            this.context = context;
            this.agentWebView = agentWebView;
        }
        @JavascriptInterface
        public void backToApp() {
            // Page script calls this as android.backToApp(). Because this is a non-static inner
            // class, finish() closes the enclosing PunchcardWebView.
            finish();
        }

    }
}
