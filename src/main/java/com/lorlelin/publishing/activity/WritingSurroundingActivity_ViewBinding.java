/*
 * Binds WritingSurroundingActivity's tab strip and pager fields by resource id under a root view,
 * and unbind nulls them so the activity stops referencing those views.
 */
package com.lorlelin.publishing.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.view.tablayout.CommonTabLayout;

public class WritingSurroundingActivity_ViewBinding implements Unbinder {
  private WritingSurroundingActivity target;

  @UiThread
  public WritingSurroundingActivity_ViewBinding(WritingSurroundingActivity target) {
    // Takes the window's decor view as the root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WritingSurroundingActivity_ViewBinding(WritingSurroundingActivity target,
      View source) {
    this.target = target;

    // The lookup fails if no view with this id exists under the root.
    target.myTab = Utils.findRequiredViewAsType(source, R.id.myTab, "field 'myTab'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    WritingSurroundingActivity target = this.target;
    // A second unbind throws because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTab = null;
    target.mViewPager = null;
  }
}
