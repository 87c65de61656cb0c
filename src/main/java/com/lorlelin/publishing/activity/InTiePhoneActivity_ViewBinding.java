/*
 * Butter Knife binding for InTiePhoneActivity: looks up the seven views it uses (the two inputs,
 * the code label, the OK button, the two field icons and the current-number label) and assigns
 * them to its fields; unbind nulls each one and refuses a second call.
 */
package com.lorlelin.publishing.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class InTiePhoneActivity_ViewBinding implements Unbinder {
  private InTiePhoneActivity target;

  public InTiePhoneActivity_ViewBinding(InTiePhoneActivity target) {
    // Searches from the decor view, so it works once setContentView has installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  public InTiePhoneActivity_ViewBinding(InTiePhoneActivity target, View source) {
    this.target = target;

    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.tvGainCode = Utils.findRequiredViewAsType(source, R.id.tv_gain_code, "field 'tvGainCode'", TextView.class);
    target.btOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'btOk'", Button.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.ivPwd = Utils.findRequiredViewAsType(source, R.id.iv_pwd, "field 'ivPwd'", ImageView.class);
    target.tvCurrentPhone = Utils.findRequiredViewAsType(source, R.id.tv_current_phone, "field 'tvCurrentPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    InTiePhoneActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind fails fast with this exception
    // instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNumber = null;
    target.etPwd = null;
    target.tvGainCode = null;
    target.btOk = null;
    target.ivPhone = null;
    target.ivPwd = null;
    target.tvCurrentPhone = null;
  }
}
