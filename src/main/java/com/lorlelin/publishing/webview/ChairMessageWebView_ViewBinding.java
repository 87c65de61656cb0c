/*
 * Binds ChairMessageWebView's lin_web LinearLayout into its linWeb field, and unbind releases the
 * view and the activity reference again.
 */
package com.lorlelin.publishing.webview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class ChairMessageWebView_ViewBinding implements Unbinder {
  private ChairMessageWebView target;

  public ChairMessageWebView_ViewBinding(ChairMessageWebView target) {
    // With only the activity given, the view lookup starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChairMessageWebView_ViewBinding(ChairMessageWebView target, View source) {
    this.target = target;

    // The lookup fails if lin_web is missing or not a LinearLayout, and the quoted field name goes
    // into the error message.
    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChairMessageWebView target = this.target;
    // Calling unbind twice throws, because the first call nulls target and the check sees that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
