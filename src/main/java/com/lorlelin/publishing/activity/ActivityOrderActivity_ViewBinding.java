/*
 * Finds four views by id under a source view and writes them into the fields of
 * ActivityOrderActivity. unbind nulls those fields, and a second unbind throws.
 */
package com.lorlelin.publishing.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class ActivityOrderActivity_ViewBinding implements Unbinder {
  private ActivityOrderActivity target;

  public ActivityOrderActivity_ViewBinding(ActivityOrderActivity target) {
    // Uses the window's decor view as the source, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityOrderActivity_ViewBinding(ActivityOrderActivity target, View source) {
    this.target = target;

    // The quoted field name is used in ButterKnife's exception if the id is missing or the view
    // has a different type.
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.rlvActivityOrder = Utils.findRequiredViewAsType(source, R.id.rlv_activity_order, "field 'rlvActivityOrder'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityOrderActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNumber = null;
    target.llTime = null;
    target.llType = null;
    target.rlvActivityOrder = null;
  }
}
