/*
 * Binds DirectSalesFragment's rlvLove RecyclerView by id, and nulls it when unbound.
 */
package com.lorlelin.publishing.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class DirectSalesFragment_ViewBinding implements Unbinder {
  private DirectSalesFragment target;

  public DirectSalesFragment_ViewBinding(DirectSalesFragment target, View source) {
    this.target = target;

    target.rlvLove = Utils.findRequiredViewAsType(source, R.id.rlv_love, "field 'rlvLove'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DirectSalesFragment target = this.target;
    // A second unbind call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvLove = null;
  }
}
