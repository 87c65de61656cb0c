/*
 * Connects MasterFragment's container, three tab buttons, radio group and search button to views
 * in its inflated layout, and clears them on unbind.
 */
package com.lorlelin.publishing.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

/**
 * MasterFragment 的 ViewBinding
 */
public class MasterFragment_ViewBinding implements Unbinder {
  private MasterFragment target;

  /**
   * Each lookup needs the view to exist with the given type; otherwise it throws
   * IllegalStateException that names the field.
   */
  public MasterFragment_ViewBinding(MasterFragment target, View source) {
    this.target = target;

    target.maseterFragment = Utils.findRequiredViewAsType(source, R.id.maseter_fragment, "field 'maseterFragment'", FrameLayout.class);
    target.rbReading = Utils.findRequiredViewAsType(source, R.id.rb_reading, "field 'rbReading'", RadioButton.class);
    target.rbQuestions = Utils.findRequiredViewAsType(source, R.id.rb_questions, "field 'rbQuestions'", RadioButton.class);
    target.rbCourse = Utils.findRequiredViewAsType(source, R.id.rb_course, "field 'rbCourse'", RadioButton.class);
    target.tabsRg = Utils.findRequiredViewAsType(source, R.id.tabs_rg, "field 'tabsRg'", RadioGroup.class);
    target.btSeach = Utils.findRequiredViewAsType(source, R.id.bt_seach, "field 'btSeach'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MasterFragment target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.maseterFragment = null;
    target.rbReading = null;
    target.rbQuestions = null;
    target.rbCourse = null;
    target.tabsRg = null;
    target.btSeach = null;
  }
}
