/*
 * Binds UoloadIdcardActivity's view fields by id and clears them again. The one-argument
 * constructor searches the window's decor view, and unbind nulls every bound field.
 */
package com.lorlelin.publishing.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class UoloadIdcardActivity_ViewBinding implements Unbinder {
  private UoloadIdcardActivity target;

  public UoloadIdcardActivity_ViewBinding(UoloadIdcardActivity target) {
    // The decor view is the search root, so any view in the window's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public UoloadIdcardActivity_ViewBinding(UoloadIdcardActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has a different class;
    // the quoted field name is used in that error.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.ivCardBefore = Utils.findRequiredViewAsType(source, R.id.iv_card_before, "field 'ivCardBefore'", ImageView.class);
    target.ivCardAfter = Utils.findRequiredViewAsType(source, R.id.iv_card_after, "field 'ivCardAfter'", ImageView.class);
    target.rlSubmit = Utils.findRequiredViewAsType(source, R.id.rl_submit, "field 'rlSubmit'", RelativeLayout.class);
    target.rlIdcardBefore = Utils.findRequiredViewAsType(source, R.id.rl_idcard_before, "field 'rlIdcardBefore'", RelativeLayout.class);
    target.rlIdcardAfter = Utils.findRequiredViewAsType(source, R.id.rl_idcard_after, "field 'rlIdcardAfter'", RelativeLayout.class);
    target.llGeren = Utils.findRequiredViewAsType(source, R.id.ll_geren, "field 'llGeren'", LinearLayout.class);
    target.llQiye = Utils.findRequiredViewAsType(source, R.id.ll_qiye, "field 'llQiye'", LinearLayout.class);
    target.btShang = Utils.findRequiredViewAsType(source, R.id.bt_shang, "field 'btShang'", Button.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    UoloadIdcardActivity target = this.target;
    // target doubles as a used flag: after the first unbind it is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvNotice = null;
    target.ivCardBefore = null;
    target.ivCardAfter = null;
    target.rlSubmit = null;
    target.rlIdcardBefore = null;
    target.rlIdcardAfter = null;
    target.llGeren = null;
    target.llQiye = null;
    target.btShang = null;
    target.imageView = null;
  }
}
