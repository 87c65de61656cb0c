/*
 * Binds SearchReadLoadFragment's list and its refresh header and footer views from the layout,
 * then clears them on unbind. unbind works only once and throws on a repeat call.
 */
package com.lorlelin.publishing.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.lorlelin.publishing.R;

public class SearchReadLoadFragment_ViewBinding implements Unbinder {
  private SearchReadLoadFragment target;

  public SearchReadLoadFragment_ViewBinding(SearchReadLoadFragment target, View source) {
    this.target = target;

    // All three ids must exist in source with the stated classes. Otherwise construction throws
    // before the remaining fields are set.
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", RecyclerView.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ClassicRefreshView.class);
    target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", ClassicRefreshView.class);
  }

  @Override
  public void unbind() {
    // Copying the target into a local lets the stored field be cleared while that fragment's
    // fields are still reset below.
    SearchReadLoadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.canContentView = null;
    target.canRefreshHeader = null;
    target.canRefreshFooter = null;
  }
}
