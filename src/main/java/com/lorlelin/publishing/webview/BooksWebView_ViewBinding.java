/*
 * Connects a BooksWebView to its lin_web LinearLayout: the constructor finds the view and stores
 * it in linWeb, and unbind clears both that field and the stored target.
 */
package com.lorlelin.publishing.webview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class BooksWebView_ViewBinding implements Unbinder {
  private BooksWebView target;

  public BooksWebView_ViewBinding(BooksWebView target) {
    // With no explicit root, the search covers the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BooksWebView_ViewBinding(BooksWebView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when lin_web is missing or is not a LinearLayout, and the
    // quoted field name is used in that error.
    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BooksWebView target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
