/*
 * Connects BrankTwoFragment's view fields to the views in its inflated layout and clears them
 * again on unbind. The constructor runs when the fragment calls ButterKnife.bind; it looks up each
 * view by id and checks its type, failing at once if one is absent. unbind nulls the same six
 * fields and can be called only once.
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

public class BrankTwoFragment_ViewBinding implements Unbinder {
  private BrankTwoFragment target;

  public BrankTwoFragment_ViewBinding(BrankTwoFragment target, View source) {
    this.target = target;

    // The list field is bound to the id can_content_view, not to an id matching its own name.
    target.rlvType = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rlvType'", RecyclerView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", LinearLayout.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ClassicRefreshView.class);
    target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", ClassicRefreshView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BrankTwoFragment target = this.target;
    // A second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvType = null;
    target.ll = null;
    target.scrollView = null;
    target.canRefreshHeader = null;
    target.canRefreshFooter = null;
    target.refresh = null;
  }
}
