/*
 * Binds ShopCartBookFragment's view fields to views in its inflated layout by resource id, and
 * clears them again on unbind. ButterKnife.bind in the fragment's getContentView creates it, and
 * the fragment's onDestroyView calls unbind.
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

public class ShopCartBookFragment_ViewBinding implements Unbinder {
  private ShopCartBookFragment target;

  public ShopCartBookFragment_ViewBinding(ShopCartBookFragment target, View source) {
    this.target = target;

    // Each lookup is required and type-checked, so a layout missing one of these ids, or using a
    // different view class for it, fails at bind time rather than when the field is used.
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", RecyclerView.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ClassicRefreshView.class);
    target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", ClassicRefreshView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShopCartBookFragment target = this.target;
    // The target reference works as a one-shot flag: unbind sets it to null, so a second unbind
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.canContentView = null;
    target.canRefreshHeader = null;
    target.canRefreshFooter = null;
    target.refresh = null;
    target.ll = null;
    target.scrollView = null;
  }
}
