/*
 * Assigns twelve view fields of CodeLogingActivity by layout id when ButterKnife.bind runs, and
 * sets each back to null on unbind. Because the activity reads these fields, any use after unbind
 * sees null.
 */
package com.lorlelin.publishing.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class CodeLogingActivity_ViewBinding implements Unbinder {
  private CodeLogingActivity target;

  public CodeLogingActivity_ViewBinding(CodeLogingActivity target) {
    // Uses the window's decor view as the search root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public CodeLogingActivity_ViewBinding(CodeLogingActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, if the id is missing from the
    // layout or the view there has another type.
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'btLogin'", Button.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.ivPwd = Utils.findRequiredViewAsType(source, R.id.iv_pwd, "field 'ivPwd'", ImageView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.tvGainCode = Utils.findRequiredViewAsType(source, R.id.tv_gain_code, "field 'tvGainCode'", TextView.class);
    target.tvPwdLogin = Utils.findRequiredViewAsType(source, R.id.tv_pwd_login, "field 'tvPwdLogin'", TextView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    // The field spelled tvProvacy is bound to R.id.tv_privacy; renaming either side means editing
    // this line too.
    target.tvProvacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvProvacy'", TextView.class);
    target.tvAccountRegister = Utils.findRequiredViewAsType(source, R.id.tv_account_register, "field 'tvAccountRegister'", TextView.class);
    // cbx is the single CheckBox, and its type here must match the view the layout has at
    // R.id.cbx.
    target.cbx = Utils.findRequiredViewAsType(source, R.id.cbx, "field 'cbx'", CheckBox.class);
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
  }

  @Override
  public void unbind() {
    CodeLogingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above trips on any later unbind call.
    this.target = null;

    target.btLogin = null;
    target.ivPhone = null;
    target.ivPwd = null;
    target.etPhoneNumber = null;
    target.etPwd = null;
    target.tvGainCode = null;
    target.tvPwdLogin = null;
    target.tvAgreement = null;
    target.tvProvacy = null;
    target.tvAccountRegister = null;
    target.cbx = null;
    target.ivWx = null;
  }
}
