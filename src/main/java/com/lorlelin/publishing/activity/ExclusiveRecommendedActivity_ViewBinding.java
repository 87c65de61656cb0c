/*
 * Fills the four view fields of ExclusiveRecommendedActivity from a view hierarchy and empties
 * them again on unbind. The one-argument constructor searches the activity window's decor view.
 * unbind clears the stored target before the fields, so a second call throws.
 */
package com.lorlelin.publishing.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.lorlelin.publishing.R;

public class ExclusiveRecommendedActivity_ViewBinding implements Unbinder {
  private ExclusiveRecommendedActivity target;

  public ExclusiveRecommendedActivity_ViewBinding(ExclusiveRecommendedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExclusiveRecommendedActivity_ViewBinding(ExclusiveRecommendedActivity target, View source) {
    this.target = target;

    // The RecyclerView is found under the id can_content_view, not an id named after the field.
    // Each lookup here throws, quoting the field, if the id is absent or the view has another
    // type.
    target.rlvRecommend = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rlvRecommend'", RecyclerView.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ClassicRefreshView.class);
    target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", ClassicRefreshView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ExclusiveRecommendedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvRecommend = null;
    target.canRefreshHeader = null;
    target.canRefreshFooter = null;
    target.refresh = null;
  }
}
