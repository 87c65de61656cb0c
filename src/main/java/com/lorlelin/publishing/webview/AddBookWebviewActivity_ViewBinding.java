/*
 * Fills AddBookWebviewActivity.linWeb with the lin_web LinearLayout and clears that field again
 * when unbind is called.
 */
package com.lorlelin.publishing.webview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class AddBookWebviewActivity_ViewBinding implements Unbinder {
  private AddBookWebviewActivity target;

  public AddBookWebviewActivity_ViewBinding(AddBookWebviewActivity target) {
    // The decor view is the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddBookWebviewActivity_ViewBinding(AddBookWebviewActivity target, View source) {
    this.target = target;

    // Throws if lin_web is missing from the layout or is not a LinearLayout.
    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddBookWebviewActivity target = this.target;
    // Only the first unbind succeeds, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
