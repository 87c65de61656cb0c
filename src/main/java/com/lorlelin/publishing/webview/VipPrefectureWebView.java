/*
 * Activity that shows a fixed page in a WebView with JavaScript and DOM storage enabled.
 * getContentView names the layout; initView sets the title bar, whose back icon finishes the
 * activity, then binds and configures the WebView and loads the page. The back key steps back
 * through page history before leaving.
 */
package com.lorlelin.publishing.webview;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.galnovel.mylibrary.base.BaseActivity;

/**
 * 会员专区: the membership H5 page in a plain WebView. Nothing in the app starts it.
 */
public class VipPrefectureWebView extends BaseActivity {
    @BindView(R.id.webview)
    WebView webview;

    @Override
    public int getContentView() {
        return R.layout.activity_vip_prefecture_web_view;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        titleBar.setTitleText("会员专区");
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Binding must precede every use of webview below; the calls above it touch only titleBar
        // and loadingLayout.
        ButterKnife.bind(this);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl("https://m.webreader.example/index.html#/myVip");
    }

    @Override
    public void getData() {

    }

    @Override
    public void onBackPressed() {
        // Without this, the back key would close the activity even after navigating within the
        // page.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
