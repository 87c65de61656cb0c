/*
 * Looks up the password field and the Next button of SettringPayPasswordActivity by id and assigns
 * them to its fields, then clears them on unbind. Both lookups must succeed or construction fails,
 * and unbind may run only once.
 */
package com.lorlelin.publishing.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;
import com.maning.pswedittextlibrary.MNPasswordEditText;

public class SettringPayPasswordActivity_ViewBinding implements Unbinder {
  private SettringPayPasswordActivity target;

  @UiThread
  public SettringPayPasswordActivity_ViewBinding(SettringPayPasswordActivity target) {
    // Uses the window's decor view as the root, so the ids are searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettringPayPasswordActivity_ViewBinding(SettringPayPasswordActivity target, View source) {
    this.target = target;

    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", MNPasswordEditText.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettringPayPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind hits the exception above.
    this.target = null;

    target.etPsw = null;
    target.btNext = null;
  }
}
