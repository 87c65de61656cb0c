/*
 * ButterKnife binding for TopicActivity: finds the back arrow, both radio buttons and the radio
 * group under a root view and stores them in the activity's fields. unbind nulls those fields and
 * drops the activity reference.
 */
package com.lorlelin.publishing.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class TopicActivity_ViewBinding implements Unbinder {
  private TopicActivity target;

  @UiThread
  public TopicActivity_ViewBinding(TopicActivity target) {
    // Uses the window's decor view as the root, so it finds any view in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicActivity_ViewBinding(TopicActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rbMyIssue = Utils.findRequiredViewAsType(source, R.id.rb_my_issue, "field 'rbMyIssue'", RadioButton.class);
    target.rbMyParticipation = Utils.findRequiredViewAsType(source, R.id.rb_my_participation, "field 'rbMyParticipation'", RadioButton.class);
    target.rgGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rgGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicActivity target = this.target;
    // Clearing target first makes a second unbind call throw, instead of running again on the same
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rbMyIssue = null;
    target.rbMyParticipation = null;
    target.rgGroup = null;
  }
}
