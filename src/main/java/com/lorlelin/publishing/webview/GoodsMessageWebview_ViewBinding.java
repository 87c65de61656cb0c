/*
 * Stores the lin_web LinearLayout from the layout in GoodsMessageWebview.linWeb, and unbind sets
 * the field back to null.
 */
package com.lorlelin.publishing.webview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class GoodsMessageWebview_ViewBinding implements Unbinder {
  private GoodsMessageWebview target;

  public GoodsMessageWebview_ViewBinding(GoodsMessageWebview target) {
    // The single-argument form searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsMessageWebview_ViewBinding(GoodsMessageWebview target, View source) {
    this.target = target;

    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GoodsMessageWebview target = this.target;
    // target is null after the first unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
