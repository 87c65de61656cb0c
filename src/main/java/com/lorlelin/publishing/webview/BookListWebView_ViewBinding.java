/*
 * Lets ButterKnife.bind(this) set BookListWebView's linWeb field to the lin_web LinearLayout found
 * under the given root, or under the window's decor view by default. findRequiredViewAsType throws
 * if that view is missing or of another type, and unbind() clears the field once only.
 */
package com.lorlelin.publishing.webview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class BookListWebView_ViewBinding implements Unbinder {
  private BookListWebView target;

  public BookListWebView_ViewBinding(BookListWebView target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookListWebView_ViewBinding(BookListWebView target, View source) {
    this.target = target;
    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BookListWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
