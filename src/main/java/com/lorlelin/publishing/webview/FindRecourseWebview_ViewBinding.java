/*
 * Looks up the lin_web LinearLayout and stores it in FindRecourseWebview.linWeb, and unbind clears
 * the stored reference.
 */
package com.lorlelin.publishing.webview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class FindRecourseWebview_ViewBinding implements Unbinder {
  private FindRecourseWebview target;

  public FindRecourseWebview_ViewBinding(FindRecourseWebview target) {
    // The window's decor view is used as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  public FindRecourseWebview_ViewBinding(FindRecourseWebview target, View source) {
    this.target = target;

    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FindRecourseWebview target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
