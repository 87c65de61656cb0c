/*
 * Gives LogingActivity its eleven view fields, looked up by id in a view hierarchy, and sets them
 * back to null on unbind. The one-argument constructor searches the activity window's decor view.
 * Each lookup throws, quoting the field, if the id is absent or the view has another type. unbind
 * throws if the bindings were already cleared.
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

public class LogingActivity_ViewBinding implements Unbinder {
  private LogingActivity target;

  public LogingActivity_ViewBinding(LogingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogingActivity_ViewBinding(LogingActivity target, View source) {
    this.target = target;

    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.tvSmsLogin = Utils.findRequiredViewAsType(source, R.id.tv_sms_login, "field 'tvSmsLogin'", TextView.class);
    target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'btLogin'", Button.class);
    target.tvAccountRegister = Utils.findRequiredViewAsType(source, R.id.tv_account_register, "field 'tvAccountRegister'", TextView.class);
    // The field is spelled tvProvacy while its id is tv_privacy. Renaming the field means changing
    // this line and its unbind line together.
    target.tvProvacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvProvacy'", TextView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.ivPwd = Utils.findRequiredViewAsType(source, R.id.iv_pwd, "field 'ivPwd'", ImageView.class);
    target.cbx = Utils.findRequiredViewAsType(source, R.id.cbx, "field 'cbx'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LogingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes any later unbind call reach the exception
    // above.
    this.target = null;

    target.etPhoneNumber = null;
    target.etPwd = null;
    target.tvSmsLogin = null;
    target.tvForgetPwd = null;
    target.btLogin = null;
    target.tvAccountRegister = null;
    target.tvProvacy = null;
    target.tvAgreement = null;
    target.ivPhone = null;
    target.ivPwd = null;
    target.cbx = null;
  }
}
