/*
 * Looks up the activity's six views in a root view by id, assigns them to its fields, and clears
 * them again on unbind. Each lookup fails if the id is absent or the view has another type.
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

public class WeeklysurpriseActivity_ViewBinding implements Unbinder {
  private WeeklysurpriseActivity target;

  @UiThread
  public WeeklysurpriseActivity_ViewBinding(WeeklysurpriseActivity target) {
    // With no root given, the activity window's decor view is searched, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeeklysurpriseActivity_ViewBinding(WeeklysurpriseActivity target, View source) {
    this.target = target;

    target.rlvWeekly = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rlvWeekly'", RecyclerView.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ClassicRefreshView.class);
    target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", ClassicRefreshView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.lls = Utils.findRequiredViewAsType(source, R.id.lls, "field 'lls'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeeklysurpriseActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding keeps no reference to the activity.
    this.target = null;

    target.rlvWeekly = null;
    target.canRefreshHeader = null;
    target.canRefreshFooter = null;
    target.refresh = null;
    target.ll = null;
    target.lls = null;
  }
}
