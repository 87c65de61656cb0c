/*
 * Assigns BlanceDeposit2Activity's seven view fields from the layout and clears them again in
 * unbind(). ButterKnife.bind(this) in the activity locates this class by its name and uses the
 * one-argument constructor. That constructor searches the window's decor view, so the content
 * layout must already be set.
 */
package com.lorlelin.publishing.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class BlanceDeposit2Activity_ViewBinding implements Unbinder {
  private BlanceDeposit2Activity target;

  public BlanceDeposit2Activity_ViewBinding(BlanceDeposit2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BlanceDeposit2Activity_ViewBinding(BlanceDeposit2Activity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or its view is not of the stated
    // class. The quoted field description is included in the error message.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.rlBindAlica = Utils.findRequiredViewAsType(source, R.id.rl_bind_alica, "field 'rlBindAlica'", RelativeLayout.class);
    target.tvRules = Utils.findRequiredViewAsType(source, R.id.tv_rules, "field 'tvRules'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    target.tvTaxMoney = Utils.findRequiredViewAsType(source, R.id.tv_tax_money, "field 'tvTaxMoney'", TextView.class);
    target.btWithdraw = Utils.findRequiredViewAsType(source, R.id.bt_withdraw, "field 'btWithdraw'", Button.class);
  }

  @Override
  public void unbind() {
    BlanceDeposit2Activity target = this.target;
    // Because target is cleared first, a second unbind() fails with this exception instead of
    // silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.rlBindAlica = null;
    target.tvRules = null;
    target.tvMoney = null;
    target.tvAllMoney = null;
    target.tvTaxMoney = null;
    target.btWithdraw = null;
  }
}
