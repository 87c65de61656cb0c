/*
 * Connects the RecyclerView and the two refresh views of DistributionCulturalCreativeFragment to
 * their views by id, and sets those fields back to null on unbind. findRequiredViewAsType fails
 * when a view is absent or has the wrong type. unbind clears its target first, so calling it a
 * second time throws IllegalStateException.
 */
package com.lorlelin.publishing.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.lorlelin.publishing.R;

public class DistributionCulturalCreativeFragment_ViewBinding implements Unbinder {
  private DistributionCulturalCreativeFragment target;

  @UiThread
  public DistributionCulturalCreativeFragment_ViewBinding(DistributionCulturalCreativeFragment target,
      View source) {
    this.target = target;

    target.rlvType = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rlvType'", RecyclerView.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ClassicRefreshView.class);
    target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", ClassicRefreshView.class);
  }

  @Override
  public void unbind() {
    DistributionCulturalCreativeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvType = null;
    target.canRefreshHeader = null;
    target.canRefreshFooter = null;
  }
}
