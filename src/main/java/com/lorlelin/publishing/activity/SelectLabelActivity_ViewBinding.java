/*
 * Connects SelectLabelActivity to its layout. The constructors look up the done button, the tag
 * flow layout and the close area by id and store them in the activity's fields, and unbind clears
 * them again.
 */
package com.lorlelin.publishing.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SelectLabelActivity_ViewBinding implements Unbinder {
  private SelectLabelActivity target;

  public SelectLabelActivity_ViewBinding(SelectLabelActivity target) {
    // With no source view given, lookups run on the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectLabelActivity_ViewBinding(SelectLabelActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or of another class; the quoted string
    // names the field in that error.
    target.btAccomplish = Utils.findRequiredViewAsType(source, R.id.bt_accomplish, "field 'btAccomplish'", Button.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SelectLabelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btAccomplish = null;
    target.flowlayout = null;
    target.ivClose = null;
  }
}
