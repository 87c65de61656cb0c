/*
 * Connects the offers activity's linWeb field to the lin_web LinearLayout found under a root view
 * and breaks that link on unbind.
 */
package com.lorlelin.publishing.webview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class PreferentialBenefitsWebView_ViewBinding implements Unbinder {
  private PreferentialBenefitsWebView target;

  public PreferentialBenefitsWebView_ViewBinding(PreferentialBenefitsWebView target) {
    // This constructor searches the window's decor view, the root of everything the activity has
    // laid out.
    this(target, target.getWindow().getDecorView());
  }

  public PreferentialBenefitsWebView_ViewBinding(PreferentialBenefitsWebView target, View source) {
    this.target = target;

    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PreferentialBenefitsWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeat unbind throw instead of clearing twice.
    this.target = null;

    target.linWeb = null;
  }
}
