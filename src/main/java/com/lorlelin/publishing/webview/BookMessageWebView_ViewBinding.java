/*
 * Binds BookMessageWebView's linWeb to the lin_web LinearLayout, found under the window's decor
 * view unless another root is given. A missing view or one of the wrong type makes the lookup
 * throw. unbind() releases the field and target, and a repeated call throws IllegalStateException.
 */
package com.lorlelin.publishing.webview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class BookMessageWebView_ViewBinding implements Unbinder {
  private BookMessageWebView target;

  public BookMessageWebView_ViewBinding(BookMessageWebView target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookMessageWebView_ViewBinding(BookMessageWebView target, View source) {
    this.target = target;
    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BookMessageWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
