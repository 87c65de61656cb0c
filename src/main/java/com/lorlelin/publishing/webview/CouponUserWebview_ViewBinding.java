/*
 * Looks up CouponUserWebview's lin_web LinearLayout and stores it in linWeb. unbind later clears
 * that field and drops the reference to the activity.
 */
package com.lorlelin.publishing.webview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class CouponUserWebview_ViewBinding implements Unbinder {
  private CouponUserWebview target;

  public CouponUserWebview_ViewBinding(CouponUserWebview target) {
    // This overload uses the activity window's decor view as the root for the view search.
    this(target, target.getWindow().getDecorView());
  }

  public CouponUserWebview_ViewBinding(CouponUserWebview target, View source) {
    this.target = target;

    // The lookup fails when lin_web is missing or has another view type, and the string names the
    // field in that error.
    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CouponUserWebview target = this.target;
    // unbind is one-shot: the first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
