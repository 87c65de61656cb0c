/*
 * Binds the six views of NewexpressActivity by id into its package-private fields, and unbind sets
 * them back to null. The one-argument constructor looks the views up from the window's decor view.
 */
package com.lorlelin.publishing.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.lorlelin.publishing.R;

public class NewexpressActivity_ViewBinding implements Unbinder {
  private NewexpressActivity target;

  @UiThread
  public NewexpressActivity_ViewBinding(NewexpressActivity target) {
    // Uses the activity window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewexpressActivity_ViewBinding(NewexpressActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the hierarchy or the view is not of
    // the given type; the quoted field name goes into that message.
    target.rlvNewExpress = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rlvNewExpress'", RecyclerView.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ClassicRefreshView.class);
    target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", ClassicRefreshView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.lls = Utils.findRequiredViewAsType(source, R.id.lls, "field 'lls'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewexpressActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvNewExpress = null;
    target.canRefreshHeader = null;
    target.canRefreshFooter = null;
    target.refresh = null;
    target.ll = null;
    target.lls = null;
  }
}
