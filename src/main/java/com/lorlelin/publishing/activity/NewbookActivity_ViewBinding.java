/*
 * Connects NewbookActivity's list, empty-state, container and refresh view fields to views found
 * by id, and clears them on unbind. Construction without a source view searches the activity's
 * decor view. Each lookup is required, so a missing id or a wrong view type fails when binding
 * rather than later. unbind may succeed only once.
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

/** @noinspection ALL*/
public class NewbookActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a repeated unbind fail.
   */
  private NewbookActivity target;

  public NewbookActivity_ViewBinding(NewbookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewbookActivity_ViewBinding(NewbookActivity target, View source) {
    this.target = target;

    // The recycler view is found through the refresh layout's content id, can_content_view, rather
    // than an id of its own.
    target.rlvType = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rlvType'", RecyclerView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", LinearLayout.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ClassicRefreshView.class);
    target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", ClassicRefreshView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewbookActivity target = this.target;
    // Prevents clearing the fields twice for the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity even while its fields
    // are being nulled.
    this.target = null;

    target.rlvType = null;
    target.ll = null;
    target.scrollView = null;
    target.canRefreshHeader = null;
    target.canRefreshFooter = null;
    target.refresh = null;
  }
}
