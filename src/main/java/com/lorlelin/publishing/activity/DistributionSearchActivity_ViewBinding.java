/*
 * Fills the search activity's package-private view fields from its layout by id, casting each view
 * to its declared type; unbind then clears them, once.
 */
package com.lorlelin.publishing.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class DistributionSearchActivity_ViewBinding implements Unbinder {
  private DistributionSearchActivity target;

  public DistributionSearchActivity_ViewBinding(DistributionSearchActivity target) {
    // With no root view given, looks the views up in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DistributionSearchActivity_ViewBinding(DistributionSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing or has the
    // wrong type, so the layout must contain all six views.
    target.etBook = Utils.findRequiredViewAsType(source, R.id.et_book, "field 'etBook'", EditText.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.llTrue = Utils.findRequiredViewAsType(source, R.id.ll_true, "field 'llTrue'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DistributionSearchActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the activity holds no view references after unbinding.
    target.etBook = null;
    target.llDelete = null;
    target.mViewPager = null;
    target.ivClose = null;
    target.ll = null;
    target.llTrue = null;
  }
}
