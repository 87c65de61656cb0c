/*
 * Connects the AllMasterActivity's six view fields to views found by id under a root view: the
 * RecyclerView, the two classic refresh views, the refresh layout, the search text box and the
 * delete area. It nulls them again on unbind. Each lookup is required, so a missing id or a view
 * of the wrong type fails at bind time. When no root is given, the activity window's decor view is
 * searched.
 */
package com.lorlelin.publishing.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.lorlelin.publishing.R;

public class AllMasterActivity_ViewBinding implements Unbinder {
  private AllMasterActivity target;

  public AllMasterActivity_ViewBinding(AllMasterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllMasterActivity_ViewBinding(AllMasterActivity target, View source) {
    this.target = target;

    target.rlvMaster = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rlvMaster'", RecyclerView.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ClassicRefreshView.class);
    target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", ClassicRefreshView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    target.etBook = Utils.findRequiredViewAsType(source, R.id.et_book, "field 'etBook'", EditText.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AllMasterActivity target = this.target;
    // Clearing the target first marks the binding as released, so a repeated unbind throws rather
    // than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvMaster = null;
    target.canRefreshHeader = null;
    target.canRefreshFooter = null;
    target.refresh = null;
    target.etBook = null;
    target.llDelete = null;
  }
}
