/*
 * Binds the promotion activity's linWeb field to the lin_web LinearLayout under a root view and
 * nulls it on unbind.
 */
package com.lorlelin.publishing.webview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class PromotionActivityWebview_ViewBinding implements Unbinder {
  private PromotionActivityWebview target;

  public PromotionActivityWebview_ViewBinding(PromotionActivityWebview target) {
    this(target, target.getWindow().getDecorView());
  }

  public PromotionActivityWebview_ViewBinding(PromotionActivityWebview target, View source) {
    this.target = target;

    // Throws rather than leaving the field null when lin_web is missing or has another type.
    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PromotionActivityWebview target = this.target;
    // unbind may be called only once. The second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
