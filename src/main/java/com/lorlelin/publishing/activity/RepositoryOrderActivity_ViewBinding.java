/*
 * Looks up each of the six @BindView fields of RepositoryOrderActivity by id in a source view,
 * casts it to the declared type and stores it in the activity; unbind later clears them again.
 */
package com.lorlelin.publishing.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class RepositoryOrderActivity_ViewBinding implements Unbinder {
  private RepositoryOrderActivity target;

  @UiThread
  public RepositoryOrderActivity_ViewBinding(RepositoryOrderActivity target) {
    // With no source given, the activity window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepositoryOrderActivity_ViewBinding(RepositoryOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent or
    // the view has a different type.
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", ImageView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.rlvRepositoryOrder = Utils.findRequiredViewAsType(source, R.id.rlv_repository_order, "field 'rlvRepositoryOrder'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepositoryOrderActivity target = this.target;
    // A second unbind call reaches this check and throws, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views.
    target.tvOrderNumber = null;
    target.ivTime = null;
    target.llTime = null;
    target.ivType = null;
    target.llType = null;
    target.rlvRepositoryOrder = null;
  }
}
