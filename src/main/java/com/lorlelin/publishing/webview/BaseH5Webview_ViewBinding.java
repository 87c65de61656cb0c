/*
 * Binds BaseH5Webview.linWeb to the layout's lin_web view and clears the field on unbind. It
 * searches from the window's decor view unless another root is passed.
 */
package com.lorlelin.publishing.webview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class BaseH5Webview_ViewBinding implements Unbinder {
  private BaseH5Webview target;

  public BaseH5Webview_ViewBinding(BaseH5Webview target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseH5Webview_ViewBinding(BaseH5Webview target, View source) {
    this.target = target;

    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseH5Webview target = this.target;
    // Rejects a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
