/*
 * Looks up RealnameTwoActivity's two card layouts and its next button by id under a given root
 * view, assigns them to its fields, and clears them again on unbind.
 */
package com.lorlelin.publishing.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class RealnameTwoActivity_ViewBinding implements Unbinder {
  private RealnameTwoActivity target;

  public RealnameTwoActivity_ViewBinding(RealnameTwoActivity target) {
    // Uses the window's decor view as the root, which requires the activity's content view to be
    // set already.
    this(target, target.getWindow().getDecorView());
  }

  public RealnameTwoActivity_ViewBinding(RealnameTwoActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the stated class; the quoted
    // text names the field in the error.
    target.rllCardFront = Utils.findRequiredViewAsType(source, R.id.rll_card_front, "field 'rllCardFront'", RelativeLayout.class);
    target.rllCardBei = Utils.findRequiredViewAsType(source, R.id.rll_card_bei, "field 'rllCardBei'", RelativeLayout.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
  }

  @Override
  public void unbind() {
    RealnameTwoActivity target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rllCardFront = null;
    target.rllCardBei = null;
    target.btNext = null;
  }
}
