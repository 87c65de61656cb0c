/*
 * Binds the author page activity's linWeb field to the lin_web LinearLayout under a root view and
 * releases it on unbind.
 */
package com.lorlelin.publishing.webview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class PeopleMessageWebView_ViewBinding implements Unbinder {
  private PeopleMessageWebView target;

  public PeopleMessageWebView_ViewBinding(PeopleMessageWebView target) {
    this(target, target.getWindow().getDecorView());
  }

  public PeopleMessageWebView_ViewBinding(PeopleMessageWebView target, View source) {
    this.target = target;

    // The lookup throws instead of returning null if lin_web is absent or is not a LinearLayout.
    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PeopleMessageWebView target = this.target;
    // A second unbind hits the nulled target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
