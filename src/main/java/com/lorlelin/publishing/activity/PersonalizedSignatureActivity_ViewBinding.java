/*
 * Binds the signature text field and the save button of PersonalizedSignatureActivity by id, and
 * unbind sets both back to null. The one-argument constructor searches the window's decor view.
 */
package com.lorlelin.publishing.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.view.edit.CusNumEditText;

public class PersonalizedSignatureActivity_ViewBinding implements Unbinder {
  private PersonalizedSignatureActivity target;

  @UiThread
  public PersonalizedSignatureActivity_ViewBinding(PersonalizedSignatureActivity target) {
    // Delegates with the decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalizedSignatureActivity_ViewBinding(PersonalizedSignatureActivity target,
                                                   View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a CusNumEditText.
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", CusNumEditText.class);
    target.btSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'btSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalizedSignatureActivity target = this.target;
    // Guards against unbinding twice by throwing once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMessage = null;
    target.btSave = null;
  }
}
