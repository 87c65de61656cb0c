/*
 * Connects the activity's view fields to the views in its layout: the constructor finds each
 * required id under the source view and assigns it to the matching field, and unbind clears them
 * again. findRequiredViewAsType fails if an id is absent or has the wrong type, so the layout must
 * contain all seven views.
 */
package com.lorlelin.publishing.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class BlanceRecordActivity_ViewBinding implements Unbinder {
  private BlanceRecordActivity target;

  public BlanceRecordActivity_ViewBinding(BlanceRecordActivity target) {
    // The one-argument form searches the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public BlanceRecordActivity_ViewBinding(BlanceRecordActivity target, View source) {
    this.target = target;

    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.tvRecordExpend = Utils.findRequiredViewAsType(source, R.id.tv_record_expend, "field 'tvRecordExpend'", TextView.class);
    target.tvTvRecordEarning = Utils.findRequiredViewAsType(source, R.id.tv_tv_record_earning, "field 'tvTvRecordEarning'", TextView.class);
    target.llPaymentsRecords = Utils.findRequiredViewAsType(source, R.id.ll_payments_records, "field 'llPaymentsRecords'", LinearLayout.class);
    target.rlvPaymentsRecords = Utils.findRequiredViewAsType(source, R.id.rlv_payments_records, "field 'rlvPaymentsRecords'", RecyclerView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    // lls is bound from the id scrollView, not from an id named after the field.
    target.lls = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'lls'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    BlanceRecordActivity target = this.target;
    // unbind works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecordTime = null;
    target.tvRecordExpend = null;
    target.tvTvRecordEarning = null;
    target.llPaymentsRecords = null;
    target.rlvPaymentsRecords = null;
    target.ll = null;
    target.lls = null;
  }
}
