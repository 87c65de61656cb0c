/*
 * Connects the activity's six view fields to the views in its layout and later releases them. The
 * constructors find each view by id under a root view and assign it, and unbind drops the target
 * and nulls the same fields.
 */
package com.lorlelin.publishing.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class ModificationPwdActivity_ViewBinding implements Unbinder {
  private ModificationPwdActivity target;

  public ModificationPwdActivity_ViewBinding(ModificationPwdActivity target) {
    // The window's decor view is used as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ModificationPwdActivity_ViewBinding(ModificationPwdActivity target, View source) {
    this.target = target;

    // Required lookups: a missing id or a view of another class makes binding fail instead of
    // leaving the field null.
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etSms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'etSms'", EditText.class);
    target.tvGainCode = Utils.findRequiredViewAsType(source, R.id.tv_gain_code, "field 'tvGainCode'", TextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.btConfirmModification = Utils.findRequiredViewAsType(source, R.id.bt_confirm_modification, "field 'btConfirmModification'", Button.class);
  }

  @Override
  public void unbind() {
    ModificationPwdActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNumber = null;
    target.etSms = null;
    target.tvGainCode = null;
    target.etPwd = null;
    target.etNewPwd = null;
    target.btConfirmModification = null;
  }
}
