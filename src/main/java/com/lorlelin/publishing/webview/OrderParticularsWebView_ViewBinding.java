/*
 * Sets the activity's linWeb field to the LinearLayout with id lin_web, found under a root view,
 * and clears that field again on unbind.
 */
package com.lorlelin.publishing.webview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class OrderParticularsWebView_ViewBinding implements Unbinder {
  private OrderParticularsWebView target;

  public OrderParticularsWebView_ViewBinding(OrderParticularsWebView target) {
    // With no root given, the window's decor view is searched, which holds everything the activity
    // laid out.
    this(target, target.getWindow().getDecorView());
  }

  public OrderParticularsWebView_ViewBinding(OrderParticularsWebView target, View source) {
    this.target = target;

    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderParticularsWebView target = this.target;
    // unbind works once: target is nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
