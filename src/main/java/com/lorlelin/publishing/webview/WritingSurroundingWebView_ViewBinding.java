/*
 * Looks up the required lin_web LinearLayout and stores it in a WritingSurroundingWebView's linWeb
 * field; findRequiredViewAsType throws if that view is missing or of another type. unbind clears
 * the field and may be called only once.
 */
package com.lorlelin.publishing.webview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class WritingSurroundingWebView_ViewBinding implements Unbinder {
  private WritingSurroundingWebView target;

  public WritingSurroundingWebView_ViewBinding(WritingSurroundingWebView target) {
    this(target, target.getWindow().getDecorView());
  }

  public WritingSurroundingWebView_ViewBinding(WritingSurroundingWebView target, View source) {
    this.target = target;

    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WritingSurroundingWebView target = this.target;
    // Nulling target first makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
