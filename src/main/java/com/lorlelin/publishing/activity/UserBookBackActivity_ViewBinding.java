/*
 * Connects UserBookBackActivity's six view fields to views found by id in its layout, and unbinds
 * them again. The one-argument constructor searches the window's decor view. Unbinding nulls every
 * field and forgets the activity, so a second unbind throws.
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

public class UserBookBackActivity_ViewBinding implements Unbinder {
  private UserBookBackActivity target;

  @UiThread
  public UserBookBackActivity_ViewBinding(UserBookBackActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserBookBackActivity_ViewBinding(UserBookBackActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing or the view has another type.
    // The grid comes from the can_content_view id, not from an id of its own.
    target.rlvBookrack = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rlvBookrack'", RecyclerView.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ClassicRefreshView.class);
    target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", ClassicRefreshView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.lls = Utils.findRequiredViewAsType(source, R.id.lls, "field 'lls'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBookBackActivity target = this.target;
    // Guards against a double unbind; target is cleared before the fields, so any later call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvBookrack = null;
    target.canRefreshHeader = null;
    target.canRefreshFooter = null;
    target.refresh = null;
    target.ll = null;
    target.lls = null;
  }
}
