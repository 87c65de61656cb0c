/*
 * Connects EditorchiefActivity's six view fields to views from its layout by resource id, and
 * clears them again on unbind. The one-argument constructor searches the activity's window decor
 * view; the two-argument constructor searches the given view. unbind works only once.
 */
package com.lorlelin.publishing.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.lorlelin.publishing.R;

public class EditorchiefActivity_ViewBinding implements Unbinder {
  private EditorchiefActivity target;

  public EditorchiefActivity_ViewBinding(EditorchiefActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditorchiefActivity_ViewBinding(EditorchiefActivity target, View source) {
    this.target = target;

    // The RecyclerView field is looked up by the can_content_view id; each lookup throws if the
    // view is missing or has a different type.
    target.rlvType = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rlvType'", RecyclerView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", LinearLayout.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ClassicRefreshView.class);
    target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", ClassicRefreshView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
  }

  @Override
  public void unbind() {
    EditorchiefActivity target = this.target;
    // Clearing the target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once they are unbound.
    target.rlvType = null;
    target.ll = null;
    target.scrollView = null;
    target.canRefreshHeader = null;
    target.canRefreshFooter = null;
    target.refresh = null;
  }
}
