/*
 * Connects the view fields of a MyMessageActivity to views found by id under a source view, and
 * later releases them. The one-argument constructor uses the activity window's decor view as the
 * source. The two-argument constructor fills each field through ButterKnife's required lookup,
 * which fails at bind time if an id is absent or has a different view type. unbind nulls the same
 * fields and may succeed only once per binding.
 */
package com.lorlelin.publishing.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

/** @noinspection ALL*/
public class MyMessageActivity_ViewBinding implements Unbinder {
  /**
   * Set while bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private MyMessageActivity target;

  public MyMessageActivity_ViewBinding(MyMessageActivity target) {
    // The decor view is the window's root, so every id in the activity's inflated layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  public MyMessageActivity_ViewBinding(MyMessageActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error that is raised when this id is missing or has
    // the wrong type.
    target.rllTardePhone = Utils.findRequiredViewAsType(source, R.id.rll_tarde_phone, "field 'rllTardePhone'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.rllHead = Utils.findRequiredViewAsType(source, R.id.rll_head, "field 'rllHead'", RelativeLayout.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", RelativeLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.rllQian = Utils.findRequiredViewAsType(source, R.id.rll_qian, "field 'rllQian'", RelativeLayout.class);
    target.btSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'btSave'", Button.class);
  }

  @Override
  public void unbind() {
    MyMessageActivity target = this.target;
    // A second unbind call fails here instead of touching an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rllTardePhone = null;
    target.tvName = null;
    target.tvMessage = null;
    target.tvPhone = null;
    target.iv_image = null;
    target.rllHead = null;
    target.llSex = null;
    target.tvSex = null;
    target.rllQian = null;
    target.btSave = null;
  }
}
