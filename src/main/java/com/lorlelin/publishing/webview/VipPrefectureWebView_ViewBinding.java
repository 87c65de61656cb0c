/*
 * Binds VipPrefectureWebView's webview field to the WebView with id webview, searching the window
 * decor view when no source is given and throwing if the view is missing or of another type.
 * unbind nulls the field and refuses a second call.
 */
package com.lorlelin.publishing.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class VipPrefectureWebView_ViewBinding implements Unbinder {
  private VipPrefectureWebView target;

  @UiThread
  public VipPrefectureWebView_ViewBinding(VipPrefectureWebView target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipPrefectureWebView_ViewBinding(VipPrefectureWebView target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipPrefectureWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
