/*
 * Fills the activity's linWeb field with the LinearLayout whose id is lin_web, searching the
 * window's decor view unless another root is passed. unbind() clears the field and drops the
 * stored target, and a second unbind() throws IllegalStateException.
 */
package com.lorlelin.publishing.webview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class BookBillMessageWebview_ViewBinding implements Unbinder {
  private BookBillMessageWebview target;

  public BookBillMessageWebview_ViewBinding(BookBillMessageWebview target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookBillMessageWebview_ViewBinding(BookBillMessageWebview target, View source) {
    this.target = target;
    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BookBillMessageWebview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
