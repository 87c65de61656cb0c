/*
 * Binds the linWeb field of ShopOrderWebView. The one-argument constructor searches the activity
 * window's decor view for the lin_web LinearLayout and throws if that view is absent or of another
 * type. unbind clears the field and throws if it is called a second time.
 */
package com.lorlelin.publishing.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class ShopOrderWebView_ViewBinding implements Unbinder {
  private ShopOrderWebView target;

  @UiThread
  public ShopOrderWebView_ViewBinding(ShopOrderWebView target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopOrderWebView_ViewBinding(ShopOrderWebView target, View source) {
    this.target = target;

    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopOrderWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
