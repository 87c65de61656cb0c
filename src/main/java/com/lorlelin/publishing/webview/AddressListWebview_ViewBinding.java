/*
 * Connects AddressListWebview.linWeb to the layout's lin_web view and clears it again.
 * ButterKnife.bind(activity) finds this class by name and uses the window's decor view as the
 * lookup root.
 */
package com.lorlelin.publishing.webview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class AddressListWebview_ViewBinding implements Unbinder {
  private AddressListWebview target;

  public AddressListWebview_ViewBinding(AddressListWebview target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressListWebview_ViewBinding(AddressListWebview target, View source) {
    this.target = target;

    // Throws if the layout has no lin_web view or if that view is not a LinearLayout.
    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddressListWebview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
