// Stand-in for the AgentWeb library: a real WebView, in a FrameLayout added to the parent given.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * The accessors (getWebCreator, getWebLifeCycle, getJsInterfaceHolder, getJsAccessEntrace,
 * getUrlLoader, getAgentWebSettings) hand back this object, which carries their methods.
 */
public final class AgentWeb {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.getActivity());
    }

    /** The chain with(..).setAgentWebParent(..).closeIndicator()[.setWebViewClient(..)].createAgentWeb().ready().go(url). */
    public static final class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams params;
        private WebViewClient webViewClient;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            this.parent = parent;
            this.params = params;
            return this;
        }

        /** No progress bar. */
        public Builder closeIndicator() {
            return this;
        }

        public Builder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        /**
         * Hands back this same builder and builds nothing yet, since the WebView is made only in
         * go; in AgentWeb, createAgentWeb instead returns a PreAgentWeb, and its ready and go
         * finish the setup.
         */
        public Builder createAgentWeb() {
            return this;
        }

        public Builder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            AgentWeb agentWeb = new AgentWeb(activity, parent, params);
            if (webViewClient != null) {
                agentWeb.webView.setWebViewClient(webViewClient);
            }
            agentWeb.loadUrl(url);
            return agentWeb;
        }
    }

    private final FrameLayout frame;
    private final WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    private AgentWeb(Activity activity, ViewGroup parent, ViewGroup.LayoutParams params) {
        frame = new FrameLayout(activity);
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        parent.addView(frame, params);
    }

    public AgentWeb getWebCreator() {
        return this;
    }

    public AgentWeb getWebLifeCycle() {
        return this;
    }

    public AgentWeb getJsInterfaceHolder() {
        return this;
    }

    public AgentWeb getJsAccessEntrace() {
        return this;
    }

    public AgentWeb getUrlLoader() {
        return this;
    }

    public AgentWeb getAgentWebSettings() {
        return this;
    }

    public WebView getWebView() {
        return webView;
    }

    public WebSettings getWebSettings() {
        return webView.getSettings();
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public AgentWeb addJavaObject(String name, Object object) {
        webView.addJavascriptInterface(object, name);
        return this;
    }

    /** Calls the page's global function {@code method()}. */
    public void quickCallJs(String method) {
        webView.loadUrl("javascript:" + method + "()");
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void reload() {
        webView.reload();
    }

    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void onResume() {
        webView.onResume();
        webView.resumeTimers();
    }

    public void onPause() {
        webView.onPause();
        webView.pauseTimers();
    }

    public void onDestroy() {
        ViewGroup parent = (ViewGroup) frame.getParent();
        if (parent != null) {
            parent.removeView(frame);
        }
        webView.destroy();
    }
}
