/*
 * Looks up each view field of VerifyBankMessageActivity under a root view by resource id and
 * checks its type. unbind sets all those fields back to null. The one-argument constructor uses
 * the window's decor view as the root, so it needs the content view already set. A missing id or a
 * view of the wrong type makes findRequiredViewAsType fail, and the field name string names the
 * field in that failure.
 */
package com.lorlelin.publishing.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class VerifyBankMessageActivity_ViewBinding implements Unbinder {
  private VerifyBankMessageActivity target;

  public VerifyBankMessageActivity_ViewBinding(VerifyBankMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerifyBankMessageActivity_ViewBinding(VerifyBankMessageActivity target, View source) {
    this.target = target;

    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.etBankType = Utils.findRequiredViewAsType(source, R.id.et_bank_type, "field 'etBankType'", TextView.class);
    target.etBankCard = Utils.findRequiredViewAsType(source, R.id.et_bank_card, "field 'etBankCard'", TextView.class);
    target.etBankPhone = Utils.findRequiredViewAsType(source, R.id.et_bank_phone, "field 'etBankPhone'", EditText.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.tvGainCode = Utils.findRequiredViewAsType(source, R.id.tv_gain_code, "field 'tvGainCode'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
  }

  @Override
  public void unbind() {
    VerifyBankMessageActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.etBankType = null;
    target.etBankCard = null;
    target.etBankPhone = null;
    target.btNext = null;
    target.tvAgreement = null;
    target.etPwd = null;
    target.tvGainCode = null;
    target.tv1 = null;
  }
}
