/*
 * Assigns ChildFragment's rlvCourse from the view with id rlv_course when the fragment binds its
 * layout, and nulls it again on unbind. A second unbind throws, because the first one cleared
 * target.
 */
package com.lorlelin.publishing.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class ChildFragment_ViewBinding implements Unbinder {
  private ChildFragment target;

  public ChildFragment_ViewBinding(ChildFragment target, View source) {
    this.target = target;

    target.rlvCourse = Utils.findRequiredViewAsType(source, R.id.rlv_course, "field 'rlvCourse'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvCourse = null;
  }
}
