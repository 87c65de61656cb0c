/*
 * Connects DistributionBookFragment's view fields to the inflated layout and disconnects them
 * again. The constructor looks up three views by id and type and stores them in the fragment, and
 * unbind nulls those fields and drops the fragment reference.
 */
package com.lorlelin.publishing.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.lorlelin.publishing.R;

public class DistributionBookFragment_ViewBinding implements Unbinder {
  private DistributionBookFragment target;

  public DistributionBookFragment_ViewBinding(DistributionBookFragment target, View source) {
    this.target = target;

    // Throws if the view is absent or of another type; the quoted text names the field in that
    // error message.
    target.rlvType = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rlvType'", RecyclerView.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ClassicRefreshView.class);
    target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", ClassicRefreshView.class);
  }

  @Override
  public void unbind() {
    DistributionBookFragment target = this.target;
    // Only one unbind is allowed: target is cleared before the fields, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvType = null;
    target.canRefreshHeader = null;
    target.canRefreshFooter = null;
  }
}
