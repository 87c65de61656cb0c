/*
 * Binds the layout's lin_web LinearLayout to AnniversaryActivityWebview.linWeb and clears it on
 * unbind. The one-argument constructor searches from the window's decor view.
 */
package com.lorlelin.publishing.webview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class AnniversaryActivityWebview_ViewBinding implements Unbinder {
  private AnniversaryActivityWebview target;

  public AnniversaryActivityWebview_ViewBinding(AnniversaryActivityWebview target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnniversaryActivityWebview_ViewBinding(AnniversaryActivityWebview target, View source) {
    this.target = target;

    // Throws, with the field name linWeb in the message, if lin_web is absent or has another type.
    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AnniversaryActivityWebview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
