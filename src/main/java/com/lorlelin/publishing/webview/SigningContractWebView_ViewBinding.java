/*
 * Binds SigningContractWebView's linWeb. The one-argument constructor uses the activity window's
 * decor view as the search root and requires a LinearLayout with id lin_web there, throwing
 * otherwise. unbind sets linWeb back to null and also clears target, so a second unbind throws
 * IllegalStateException.
 */
package com.lorlelin.publishing.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class SigningContractWebView_ViewBinding implements Unbinder {
  private SigningContractWebView target;

  @UiThread
  public SigningContractWebView_ViewBinding(SigningContractWebView target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SigningContractWebView_ViewBinding(SigningContractWebView target, View source) {
    this.target = target;

    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SigningContractWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
