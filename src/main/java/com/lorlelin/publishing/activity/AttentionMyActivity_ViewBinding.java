/*
 * Connects AttentionMyActivity's view fields to the views in its layout by resource id, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the search
 * root. The two-argument one looks up each id with findRequiredViewAsType, which throws if a view
 * is missing or has another type. The target field doubles as a flag, so unbind works only once.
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

public class AttentionMyActivity_ViewBinding implements Unbinder {
  private AttentionMyActivity target;

  public AttentionMyActivity_ViewBinding(AttentionMyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AttentionMyActivity_ViewBinding(AttentionMyActivity target, View source) {
    this.target = target;

    // The list field is bound to the can_content_view id rather than an id named after the field.
    target.rlvAttentionMy = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rlvAttentionMy'", RecyclerView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", LinearLayout.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ClassicRefreshView.class);
    target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", ClassicRefreshView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AttentionMyActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvAttentionMy = null;
    target.ll = null;
    target.scrollView = null;
    target.canRefreshHeader = null;
    target.canRefreshFooter = null;
    target.refresh = null;
  }
}
