/*
 * Binds the public-class activity's linWeb field to the lin_web LinearLayout under a root view and
 * clears it on unbind.
 */
package com.lorlelin.publishing.webview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class PublicClassWebView_ViewBinding implements Unbinder {
  private PublicClassWebView target;

  public PublicClassWebView_ViewBinding(PublicClassWebView target) {
    // Without a root argument, the window's decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public PublicClassWebView_ViewBinding(PublicClassWebView target, View source) {
    this.target = target;

    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PublicClassWebView target = this.target;
    // Because target is nulled, a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
