/*
 * Shows the member page in a plain WebView. initView hides the base title bar and sets the
 * keyboard mode. It fills the webview field through ButterKnife, turns on JavaScript and loads the
 * fixed page address. A WebViewClient keeps link navigation inside the same WebView, and getData
 * is empty, so the page supplies all the content.
 */
package com.lorlelin.publishing.webview;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.galnovel.mylibrary.base.BaseActivity;

public class MemberCenterWebView extends BaseActivity {
    WebView webview;

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        hideTitleBar();
        // Keeps the keyboard hidden at start and resizes the window when it opens, so page input
        // fields stay visible above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Must come before any webview call, because this is what assigns that field from the
        // layout.
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Uses a hardware layer from API 19 (KitKat) on, and a software layer on older
            // devices.
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient());
        webview.loadUrl("https://m.webreader.example/index.html#/myVip");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient());
        webview.loadUrl("https://m.webreader.example/index.html#/myVip");
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_member_center_web_view;
    }

    @Override
    public void getData() {

    }
}
