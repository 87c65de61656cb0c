/*
 * A WebView that only passes on the three standard constructors, so it can be created in code,
 * inflated from XML, or inflated with a default style attribute.
 */
package com.lorlelin.publishing.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A WebView a JavaScriptMethod may be made for. */
public class CustomActionWebView extends WebView {

    public CustomActionWebView(Context context) {
        super(context);
    }

    public CustomActionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomActionWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
