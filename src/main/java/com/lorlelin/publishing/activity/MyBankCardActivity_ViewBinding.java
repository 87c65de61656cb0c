/*
 * Fills the five @BindView fields of MyBankCardActivity by finding each id under a source view and
 * casting it to the field's type, and clears them in unbind. The one-argument constructor uses the
 * activity window's decor view as that source.
 */
package com.lorlelin.publishing.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class MyBankCardActivity_ViewBinding implements Unbinder {
  private MyBankCardActivity target;

  @UiThread
  public MyBankCardActivity_ViewBinding(MyBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBankCardActivity_ViewBinding(MyBankCardActivity target, View source) {
    this.target = target;

    // If a view is absent or has the wrong type, ButterKnife throws and uses the quoted field
    // description in the error message.
    target.rlvMyBankcard = Utils.findRequiredViewAsType(source, R.id.rlv_my_bankcard, "field 'rlvMyBankcard'", RecyclerView.class);
    target.llAddBank = Utils.findRequiredViewAsType(source, R.id.ll_add_bank, "field 'llAddBank'", RelativeLayout.class);
    target.llGoAddress = Utils.findRequiredViewAsType(source, R.id.ll_go_address, "field 'llGoAddress'", RelativeLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", RelativeLayout.class);
    target.llNoEmpty = Utils.findRequiredViewAsType(source, R.id.ll_noEmpty, "field 'llNoEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyBankCardActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five fields are set back to null, so any later use of them in the activity would throw
    // NullPointerException.
    target.rlvMyBankcard = null;
    target.llAddBank = null;
    target.llGoAddress = null;
    target.ll = null;
    target.llNoEmpty = null;
  }
}
