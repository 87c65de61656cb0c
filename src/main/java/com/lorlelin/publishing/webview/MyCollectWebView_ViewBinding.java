/*
 * Assigns MyCollectWebView's linWeb from the lin_web LinearLayout, looked up in the decor view or
 * in a given root, and nulls it in unbind, which throws if it is called twice.
 */
package com.lorlelin.publishing.webview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class MyCollectWebView_ViewBinding implements Unbinder {
  private MyCollectWebView target;

  public MyCollectWebView_ViewBinding(MyCollectWebView target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCollectWebView_ViewBinding(MyCollectWebView target, View source) {
    this.target = target;

    // Throws when lin_web is absent or has a different view type.
    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyCollectWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
