/*
 * Looks up the search field, the delete area and the ViewPager by id in the given root view (or
 * the decor view by default) and assigns them to the activity's fields. A view that is missing or
 * of the wrong type makes binding fail. unbind nulls those fields and throws if called again.
 */
package com.lorlelin.publishing.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class MasterSearchActivity_ViewBinding implements Unbinder {
  private MasterSearchActivity target;

  public MasterSearchActivity_ViewBinding(MasterSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MasterSearchActivity_ViewBinding(MasterSearchActivity target, View source) {
    this.target = target;

    target.etBook = Utils.findRequiredViewAsType(source, R.id.et_book, "field 'etBook'", EditText.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MasterSearchActivity target = this.target;
    // A second unbind finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBook = null;
    target.llDelete = null;
    target.mViewPager = null;
  }
}
