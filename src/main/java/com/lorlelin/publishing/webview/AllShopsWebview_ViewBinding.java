package com.lorlelin.publishing.webview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class AllShopsWebview_ViewBinding implements Unbinder {
  private AllShopsWebview target;

  /**
   * Uses the decor view, so lin_web is searched for in the whole window.
   */
  public AllShopsWebview_ViewBinding(AllShopsWebview target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllShopsWebview_ViewBinding(AllShopsWebview target, View source) {
    this.target = target;

    // Throws when lin_web is absent or has the wrong type.
    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  /**
   * Nulling target first makes a repeated unbind throw IllegalStateException.
   */
  @Override
  public void unbind() {
    AllShopsWebview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
