/*
 * Binds RepositoryOrderWebView's linWeb to the R.id.lin_web view and releases it again on unbind.
 * The single-argument constructor looks the view up in the activity's decor view, and unbind can
 * succeed only once.
 */
package com.lorlelin.publishing.webview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class RepositoryOrderWebView_ViewBinding implements Unbinder {
  private RepositoryOrderWebView target;

  public RepositoryOrderWebView_ViewBinding(RepositoryOrderWebView target) {
    this(target, target.getWindow().getDecorView());
  }

  public RepositoryOrderWebView_ViewBinding(RepositoryOrderWebView target,
      View source) {
    this.target = target;

    // Throws an exception naming field 'linWeb' if no LinearLayout with that id exists in source.
    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RepositoryOrderWebView target = this.target;
    // The first unbind sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linWeb = null;
  }
}
