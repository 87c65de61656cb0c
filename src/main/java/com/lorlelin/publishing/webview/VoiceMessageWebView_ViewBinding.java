/*
 * Binds the required lin_web LinearLayout of a VoiceMessageWebView into its linWeb field, found
 * under the activity's decor view or under a given root view, and clears that field again on
 * unbind.
 */
package com.lorlelin.publishing.webview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class VoiceMessageWebView_ViewBinding implements Unbinder {
  private VoiceMessageWebView target;

  public VoiceMessageWebView_ViewBinding(VoiceMessageWebView target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoiceMessageWebView_ViewBinding(VoiceMessageWebView target, View source) {
    this.target = target;

    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VoiceMessageWebView target = this.target;
    // The first unbind nulls target, so a second call fails here; each binding object can be
    // unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
