/*
 * Binds PunchCardCommentActivity's note field and submit button by id, searching the window's
 * decor view when only the activity is passed. unbind sets both fields back to null, and a second
 * call throws because target is cleared first.
 */
package com.lorlelin.publishing.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class PunchCardCommentActivity_ViewBinding implements Unbinder {
  private PunchCardCommentActivity target;

  public PunchCardCommentActivity_ViewBinding(PunchCardCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PunchCardCommentActivity_ViewBinding(PunchCardCommentActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or the view is of another type.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    PunchCardCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.btSubmit = null;
  }
}
