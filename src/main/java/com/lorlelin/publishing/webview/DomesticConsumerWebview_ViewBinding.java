/*
 * Binds DomesticConsumerWebview's linWeb field to the LinearLayout with id lin_web and sets it
 * back to null on unbind. The one-argument constructor looks the view up in the window's decor
 * view, and the lookup throws if the view is missing or has a different type.
 */
package com.lorlelin.publishing.webview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class DomesticConsumerWebview_ViewBinding implements Unbinder {
  private DomesticConsumerWebview target;

  public DomesticConsumerWebview_ViewBinding(DomesticConsumerWebview target) {
    this(target, target.getWindow().getDecorView());
  }

  public DomesticConsumerWebview_ViewBinding(DomesticConsumerWebview target, View source) {
    this.target = target;

    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DomesticConsumerWebview target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
