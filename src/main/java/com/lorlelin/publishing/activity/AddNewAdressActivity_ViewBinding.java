/*
 * Binds the six annotated view fields of AddNewAdressActivity by looking up each id under a root
 * view, which defaults to the activity's decor view, so the layout must already be set. A lookup
 * fails when its id is absent or the view has another type. unbind nulls the fields and forgets
 * the target.
 */
package com.lorlelin.publishing.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class AddNewAdressActivity_ViewBinding implements Unbinder {
  private AddNewAdressActivity target;

  public AddNewAdressActivity_ViewBinding(AddNewAdressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddNewAdressActivity_ViewBinding(AddNewAdressActivity target, View source) {
    this.target = target;

    target.etConsigneeAdaress = Utils.findRequiredViewAsType(source, R.id.et_consignee_adress, "field 'etConsigneeAdaress'", TextView.class);
    target.etConsignesName = Utils.findRequiredViewAsType(source, R.id.et_consignee_name, "field 'etConsignesName'", EditText.class);
    target.etConsignesPhone = Utils.findRequiredViewAsType(source, R.id.et_consignee_phone, "field 'etConsignesPhone'", EditText.class);
    target.etDetailedAdress = Utils.findRequiredViewAsType(source, R.id.et_detailed_adress, "field 'etDetailedAdress'", EditText.class);
    target.receiveSwitch = Utils.findRequiredViewAsType(source, R.id.receive_switch, "field 'receiveSwitch'", Switch.class);
    target.btSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'btSave'", Button.class);
  }

  @Override
  public void unbind() {
    AddNewAdressActivity target = this.target;
    // The nulled target marks the binding as spent, so a second unbind throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etConsigneeAdaress = null;
    target.etConsignesName = null;
    target.etConsignesPhone = null;
    target.etDetailedAdress = null;
    target.receiveSwitch = null;
    target.btSave = null;
  }
}
