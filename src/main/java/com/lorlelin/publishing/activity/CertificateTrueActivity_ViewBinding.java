/*
 * Sets the five annotated view fields of CertificateTrueActivity from a root view and nulls them
 * again on unbind.
 */
package com.lorlelin.publishing.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class CertificateTrueActivity_ViewBinding implements Unbinder {
  private CertificateTrueActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public CertificateTrueActivity_ViewBinding(CertificateTrueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CertificateTrueActivity_ViewBinding(CertificateTrueActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextView.class);
    target.llSelcetType = Utils.findRequiredViewAsType(source, R.id.ll_selcet_type, "field 'llSelcetType'", RelativeLayout.class);
    target.rlvImage = Utils.findRequiredViewAsType(source, R.id.rlv_image, "field 'rlvImage'", GridView.class);
    target.btAnew = Utils.findRequiredViewAsType(source, R.id.bt_anew, "field 'btAnew'", Button.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
  }

  @Override
  public void unbind() {
    CertificateTrueActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each view field so the activity no longer refers to its views after unbinding.
    target.etName = null;
    target.llSelcetType = null;
    target.rlvImage = null;
    target.btAnew = null;
    target.btNext = null;
  }
}
