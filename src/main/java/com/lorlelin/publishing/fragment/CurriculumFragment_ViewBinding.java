/*
 * Assigns CurriculumFragment's three RecyclerViews and its XBanner from the inflated layout by id,
 * and sets them back to null on unbind.
 */
package com.lorlelin.publishing.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;
import com.stx.xhb.xbanner.XBanner;

public class CurriculumFragment_ViewBinding implements Unbinder {
  private CurriculumFragment target;

  public CurriculumFragment_ViewBinding(CurriculumFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the layout or the view is not
    // of the requested class.
    target.rlvNewExpress = Utils.findRequiredViewAsType(source, R.id.rlv_new_express, "field 'rlvNewExpress'", RecyclerView.class);
    target.rlvGoodLesson = Utils.findRequiredViewAsType(source, R.id.rlv_good_lesson, "field 'rlvGoodLesson'", RecyclerView.class);
    target.rlvLike = Utils.findRequiredViewAsType(source, R.id.rlv_like, "field 'rlvLike'", RecyclerView.class);
    target.ivCourse = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'ivCourse'", XBanner.class);
  }

  @Override
  public void unbind() {
    CurriculumFragment target = this.target;
    // Guards against unbinding twice; the target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvNewExpress = null;
    target.rlvGoodLesson = null;
    target.rlvLike = null;
    target.ivCourse = null;
  }
}
