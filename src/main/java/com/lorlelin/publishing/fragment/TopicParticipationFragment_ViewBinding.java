/*
 * Connects TopicParticipationFragment's view fields to the views of an inflated layout and clears
 * them again. The constructor looks up six ids with findRequiredViewAsType, which fails if a view
 * is missing or has the wrong type. unbind nulls the same fields.
 */
package com.lorlelin.publishing.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.lorlelin.publishing.R;

public class TopicParticipationFragment_ViewBinding implements Unbinder {
  private TopicParticipationFragment target;

  public TopicParticipationFragment_ViewBinding(TopicParticipationFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the error message when the lookup fails.
    target.rlvMyParticipation = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rlvMyParticipation'", RecyclerView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", LinearLayout.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ClassicRefreshView.class);
    target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", ClassicRefreshView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TopicParticipationFragment target = this.target;
    // target is nulled right after this check, so any second unbind call throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvMyParticipation = null;
    target.ll = null;
    target.scrollView = null;
    target.canRefreshHeader = null;
    target.canRefreshFooter = null;
    target.refresh = null;
  }
}
