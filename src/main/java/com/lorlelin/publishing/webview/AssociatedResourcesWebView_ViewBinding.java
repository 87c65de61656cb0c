/*
 * Looks up the lin_web LinearLayout for AssociatedResourcesWebView.linWeb, from the decor view or
 * from a given root, and nulls it again on unbind.
 */
package com.lorlelin.publishing.webview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class AssociatedResourcesWebView_ViewBinding implements Unbinder {
  private AssociatedResourcesWebView target;

  public AssociatedResourcesWebView_ViewBinding(AssociatedResourcesWebView target) {
    this(target, target.getWindow().getDecorView());
  }

  public AssociatedResourcesWebView_ViewBinding(AssociatedResourcesWebView target, View source) {
    this.target = target;

    // Throws if lin_web is missing or is not a LinearLayout.
    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AssociatedResourcesWebView target = this.target;
    // Unbinding twice throws IllegalStateException, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
