/*
 * Assigns CommodityEvaluationActivity's five view fields by layout id when ButterKnife.bind runs,
 * and nulls them on unbind so the activity no longer holds the views.
 */
package com.lorlelin.publishing.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class CommodityEvaluationActivity_ViewBinding implements Unbinder {
  private CommodityEvaluationActivity target;

  public CommodityEvaluationActivity_ViewBinding(CommodityEvaluationActivity target) {
    // Binds against the window's decor view, which holds the views only after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public CommodityEvaluationActivity_ViewBinding(CommodityEvaluationActivity target, View source) {
    this.target = target;

    // Throws, naming the quoted field, when R.id.iv_goods is absent or is not an ImageView; the
    // same holds for each line below.
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    CommodityEvaluationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind fail the null check.
    this.target = null;

    target.ivGoods = null;
    target.tvName = null;
    target.tvSize = null;
    target.etContent = null;
    target.btSubmit = null;
  }
}
