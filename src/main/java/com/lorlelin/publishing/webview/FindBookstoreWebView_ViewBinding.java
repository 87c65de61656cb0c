/*
 * Fills FindBookstoreWebView.linWeb with the lin_web LinearLayout found in its layout, and unbind
 * nulls that field.
 */
package com.lorlelin.publishing.webview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class FindBookstoreWebView_ViewBinding implements Unbinder {
  private FindBookstoreWebView target;

  public FindBookstoreWebView_ViewBinding(FindBookstoreWebView target) {
    // The activity's decor view is the root searched for lin_web.
    this(target, target.getWindow().getDecorView());
  }

  public FindBookstoreWebView_ViewBinding(FindBookstoreWebView target, View source) {
    this.target = target;

    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FindBookstoreWebView target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
