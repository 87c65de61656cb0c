/*
 * Binds EventinvitationActivity's view fields to the views with the matching ids under a source
 * view, and unbind clears them again. findRequiredViewAsType throws if a view is missing or has
 * the wrong type. The one-argument constructor searches the activity window's decor view.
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

public class EventinvitationActivity_ViewBinding implements Unbinder {
  private EventinvitationActivity target;

  public EventinvitationActivity_ViewBinding(EventinvitationActivity target) {
    // Delegates with the decor view as source, so every id is looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public EventinvitationActivity_ViewBinding(EventinvitationActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the text, which appears in the exception message if that id
    // is missing.
    target.rlvType = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rlvType'", RecyclerView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", LinearLayout.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ClassicRefreshView.class);
    target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", ClassicRefreshView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
  }

  @Override
  public void unbind() {
    EventinvitationActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops this object's references to the views.
    target.rlvType = null;
    target.ll = null;
    target.scrollView = null;
    target.canRefreshHeader = null;
    target.canRefreshFooter = null;
    target.refresh = null;
  }
}
