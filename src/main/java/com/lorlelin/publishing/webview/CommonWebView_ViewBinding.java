/*
 * Fills CommonWebView's linWeb field with its lin_web LinearLayout, and empties that field again
 * on unbind.
 */
package com.lorlelin.publishing.webview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class CommonWebView_ViewBinding implements Unbinder {
  private CommonWebView target;

  public CommonWebView_ViewBinding(CommonWebView target) {
    // When only the activity is given, the lookup starts from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CommonWebView_ViewBinding(CommonWebView target, View source) {
    this.target = target;

    // This lookup fails when lin_web is missing or is not a LinearLayout, and the quoted field
    // name is used in the error.
    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommonWebView target = this.target;
    // unbind may run only once, because a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
