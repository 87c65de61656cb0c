/*
 * Binds ListrenMessageWebview.linWeb to the view with id lin_web and clears it again on unbind.
 * The one-argument constructor searches the activity's decor view. unbind works once, and a second
 * call throws IllegalStateException.
 */
package com.lorlelin.publishing.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class ListrenMessageWebview_ViewBinding implements Unbinder {
  private ListrenMessageWebview target;

  @UiThread
  public ListrenMessageWebview_ViewBinding(ListrenMessageWebview target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListrenMessageWebview_ViewBinding(ListrenMessageWebview target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not a LinearLayout,
    // naming the quoted field in the error.
    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListrenMessageWebview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
