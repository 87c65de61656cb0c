/*
 * Assigns BlanceDepositActivity's five view fields when ButterKnife.bind runs and clears them in
 * unbind(). The one-argument constructor searches the window's decor view, so the layout must be
 * set before binding.
 */
package com.lorlelin.publishing.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class BlanceDepositActivity_ViewBinding implements Unbinder {
  private BlanceDepositActivity target;

  public BlanceDepositActivity_ViewBinding(BlanceDepositActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BlanceDepositActivity_ViewBinding(BlanceDepositActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field description, if the id is absent or its view has
    // another type. Layout edits must therefore keep these ids and view classes.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", RelativeLayout.class);
    target.llBankType = Utils.findRequiredViewAsType(source, R.id.ll_bank_type, "field 'llBankType'", RelativeLayout.class);
    target.etDeposit = Utils.findRequiredViewAsType(source, R.id.et_deposit, "field 'etDeposit'", EditText.class);
    target.llAllDeposit = Utils.findRequiredViewAsType(source, R.id.ll_all_deposit, "field 'llAllDeposit'", LinearLayout.class);
    target.btDeposit = Utils.findRequiredViewAsType(source, R.id.bt_deposit, "field 'btDeposit'", Button.class);
  }

  @Override
  public void unbind() {
    BlanceDepositActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target cleared, any further unbind() call throws IllegalStateException.
    this.target = null;

    target.ivClose = null;
    target.llBankType = null;
    target.etDeposit = null;
    target.llAllDeposit = null;
    target.btDeposit = null;
  }
}
