/*
 * Binds ListerBookWebView.linWeb to the view with id lin_web and clears it again on unbind. The
 * one-argument constructor searches the activity's decor view. unbind works once, and a second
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

public class ListerBookWebView_ViewBinding implements Unbinder {
  private ListerBookWebView target;

  @UiThread
  public ListerBookWebView_ViewBinding(ListerBookWebView target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListerBookWebView_ViewBinding(ListerBookWebView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not a LinearLayout; the
    // quoted field name is used in that error.
    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListerBookWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
