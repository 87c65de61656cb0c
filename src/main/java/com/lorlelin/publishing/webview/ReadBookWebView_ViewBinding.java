/*
 * Connects ReadBookWebView's linWeb field to the R.id.lin_web view and clears it again later.
 * Without an explicit source, the activity's decor view is searched, and unbind is allowed only
 * once.
 */
package com.lorlelin.publishing.webview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class ReadBookWebView_ViewBinding implements Unbinder {
  private ReadBookWebView target;

  public ReadBookWebView_ViewBinding(ReadBookWebView target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReadBookWebView_ViewBinding(ReadBookWebView target, View source) {
    this.target = target;

    // Throws, naming field 'linWeb', when source has no LinearLayout with that id.
    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReadBookWebView target = this.target;
    // target is null after the first unbind, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
