/*
 * Looks up the three RecyclerView fields of VipPrefectureActivity by id under a root view and
 * checks their types. unbind sets those fields back to null. The one-argument constructor uses the
 * window's decor view, so the content view must already be set.
 */
package com.lorlelin.publishing.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class VipPrefectureActivity_ViewBinding implements Unbinder {
  private VipPrefectureActivity target;

  public VipPrefectureActivity_ViewBinding(VipPrefectureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipPrefectureActivity_ViewBinding(VipPrefectureActivity target, View source) {
    this.target = target;

    target.rlvVipLimited = Utils.findRequiredViewAsType(source, R.id.rlv_vip_limited, "field 'rlvVipLimited'", RecyclerView.class);
    target.rlvCompileRecommend = Utils.findRequiredViewAsType(source, R.id.rlv_compile_recommend, "field 'rlvCompileRecommend'", RecyclerView.class);
    target.rlvNewDiscounts = Utils.findRequiredViewAsType(source, R.id.rlv_new_discounts, "field 'rlvNewDiscounts'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VipPrefectureActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvVipLimited = null;
    target.rlvCompileRecommend = null;
    target.rlvNewDiscounts = null;
  }
}
