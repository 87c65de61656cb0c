/*
 * Fills MemberCenterWebView's webview field with the WebView whose id is webview, searched from
 * the decor view by default. unbind sets it back to null, and only one unbind is allowed.
 */
package com.lorlelin.publishing.webview;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class MemberCenterWebView_ViewBinding implements Unbinder {
  private MemberCenterWebView target;

  public MemberCenterWebView_ViewBinding(MemberCenterWebView target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberCenterWebView_ViewBinding(MemberCenterWebView target, View source) {
    this.target = target;

    // Throws if the layout holds no WebView under that id.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    MemberCenterWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
