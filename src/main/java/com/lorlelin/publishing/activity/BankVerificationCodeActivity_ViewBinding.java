/*
 * Binds BankVerificationCodeActivity's five view fields to their layout ids and nulls them on
 * unbind. The single-argument constructor searches the activity's decor view. Each lookup throws
 * if the view is absent or of another type, so the layout must contain all five ids. The target
 * reference is cleared on unbind so a second call is detected.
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

public class BankVerificationCodeActivity_ViewBinding implements Unbinder {
  private BankVerificationCodeActivity target;

  public BankVerificationCodeActivity_ViewBinding(BankVerificationCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup searches source, so source must contain the ids used below.
   */
  public BankVerificationCodeActivity_ViewBinding(BankVerificationCodeActivity target,
      View source) {
    this.target = target;

    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.tvGainCode = Utils.findRequiredViewAsType(source, R.id.tv_gain_code, "field 'tvGainCode'", TextView.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
  }

  @Override
  public void unbind() {
    BankVerificationCodeActivity target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.tvSendCode = null;
    target.etPwd = null;
    target.tvGainCode = null;
    target.btNext = null;
  }
}
