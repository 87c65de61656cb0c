/*
 * Binds the hot topic activity's list, refresh header, refresh footer and refresh layout fields to
 * views found by id under a root view, and clears them again on unbind. The one-argument
 * constructor uses the activity window's decor view as that root. Unbind can succeed only once,
 * because it throws when called again.
 */
package com.lorlelin.publishing.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.lorlelin.publishing.R;

public class AllHotTopicActivity_ViewBinding implements Unbinder {
  private AllHotTopicActivity target;

  public AllHotTopicActivity_ViewBinding(AllHotTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllHotTopicActivity_ViewBinding(AllHotTopicActivity target, View source) {
    this.target = target;

    target.rlvMaster = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rlvMaster'", RecyclerView.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ClassicRefreshView.class);
    target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", ClassicRefreshView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AllHotTopicActivity target = this.target;
    // The target reference doubles as the bound flag. Nulling it before the fields are cleared
    // makes a second unbind fail at once instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvMaster = null;
    target.canRefreshHeader = null;
    target.canRefreshFooter = null;
    target.refresh = null;
  }
}
