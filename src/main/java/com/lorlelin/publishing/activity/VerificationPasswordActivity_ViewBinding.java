/*
 * Connects VerificationPasswordActivity's four view fields to views found by id, either under a
 * given root or under the window's decor view. unbind sets those fields back to null and forgets
 * the activity, so each binding can be cleared only once.
 */
package com.lorlelin.publishing.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;
import com.maning.pswedittextlibrary.MNPasswordEditText;

public class VerificationPasswordActivity_ViewBinding implements Unbinder {
  private VerificationPasswordActivity target;

  @UiThread
  public VerificationPasswordActivity_ViewBinding(VerificationPasswordActivity target) {
    // Searches the decor view, so the layout must already be inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationPasswordActivity_ViewBinding(VerificationPasswordActivity target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is absent or the view has a different type.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvPhones = Utils.findRequiredViewAsType(source, R.id.tv_phones, "field 'tvPhones'", TextView.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", MNPasswordEditText.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationPasswordActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.tvPhones = null;
    target.etPsw = null;
    target.btNext = null;
  }
}
