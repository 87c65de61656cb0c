/*
 * Binds the password entry and next button of AffirmPasswordActivity by id under a root view, the
 * decor view by default, and nulls both on unbind; a second unbind throws.
 */
package com.lorlelin.publishing.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;
import com.maning.pswedittextlibrary.MNPasswordEditText;

public class AffirmPasswordActivity_ViewBinding implements Unbinder {
  private AffirmPasswordActivity target;

  public AffirmPasswordActivity_ViewBinding(AffirmPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AffirmPasswordActivity_ViewBinding(AffirmPasswordActivity target, View source) {
    this.target = target;

    // Fails when the layout has no view with this id or the view is not the library's password
    // input.
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", MNPasswordEditText.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
  }

  @Override
  public void unbind() {
    AffirmPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPsw = null;
    target.btNext = null;
  }
}
