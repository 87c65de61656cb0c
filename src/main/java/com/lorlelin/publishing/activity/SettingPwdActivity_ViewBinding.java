/*
 * Connects SettingPwdActivity's seven view fields to its layout by id and clears them on unbind.
 * Each lookup is required, so a missing view, or a view of another class, fails when the activity
 * binds.
 */
package com.lorlelin.publishing.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class SettingPwdActivity_ViewBinding implements Unbinder {
  private SettingPwdActivity target;

  public SettingPwdActivity_ViewBinding(SettingPwdActivity target) {
    // The decor view is the root for every lookup, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SettingPwdActivity_ViewBinding(SettingPwdActivity target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", RelativeLayout.class);
    target.ivPwd = Utils.findRequiredViewAsType(source, R.id.iv_pwd, "field 'ivPwd'", ImageView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    // The field is named tvProvacy but bound to R.id.tv_privacy, the id that the activity's
    // onClick switch matches.
    target.tvProvacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvProvacy'", TextView.class);
    target.cbx = Utils.findRequiredViewAsType(source, R.id.cbx, "field 'cbx'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SettingPwdActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.ivPwd = null;
    target.etPwd = null;
    target.btConfirm = null;
    target.tvAgreement = null;
    target.tvProvacy = null;
    target.cbx = null;
  }
}
