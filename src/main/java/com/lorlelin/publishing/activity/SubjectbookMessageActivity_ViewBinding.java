/*
 * Sets SubjectbookMessageActivity's six view fields from a root view, checking each view's class,
 * and nulls them on unbind so the activity no longer refers to the views. ButterKnife.bind(this)
 * in initView reaches this class by its name.
 */
package com.lorlelin.publishing.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.view.image.RoundedImageView;
import com.lorlelin.publishing.view.tablayout.CommonTabLayout;

public class SubjectbookMessageActivity_ViewBinding implements Unbinder {
  private SubjectbookMessageActivity target;

  @UiThread
  public SubjectbookMessageActivity_ViewBinding(SubjectbookMessageActivity target) {
    // The one-argument form searches the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectbookMessageActivity_ViewBinding(SubjectbookMessageActivity target, View source) {
    this.target = target;

    // ivMessage must be a RoundedImageView and myTab a CommonTabLayout. A missing id or a view of
    // another class makes the lookup throw, naming the quoted field.
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", RoundedImageView.class);
    target.myTab = Utils.findRequiredViewAsType(source, R.id.myTab, "field 'myTab'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SubjectbookMessageActivity target = this.target;
    // Clearing target first makes a repeated unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMessage = null;
    target.myTab = null;
    target.mViewPager = null;
    target.tvMessage = null;
    target.ll = null;
    target.llData = null;
  }
}
