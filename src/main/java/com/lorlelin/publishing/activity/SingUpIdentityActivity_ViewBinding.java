/*
 * Sets SingUpIdentityActivity's six view fields from a root view and clears them on unbind.
 * ButterKnife.bind(this) in initView reaches this class by its name.
 */
package com.lorlelin.publishing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class SingUpIdentityActivity_ViewBinding implements Unbinder {
  private SingUpIdentityActivity target;

  @UiThread
  public SingUpIdentityActivity_ViewBinding(SingUpIdentityActivity target) {
    // Without an explicit root, lookups search the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingUpIdentityActivity_ViewBinding(SingUpIdentityActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or its view is not of the given
    // class. The quoted field name is used only in that error.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvPersonal = Utils.findRequiredViewAsType(source, R.id.tv_personal, "field 'tvPersonal'", TextView.class);
    target.rlPersonal = Utils.findRequiredViewAsType(source, R.id.rl_personal, "field 'rlPersonal'", RelativeLayout.class);
    target.tvEnterprise = Utils.findRequiredViewAsType(source, R.id.tv_enterprise, "field 'tvEnterprise'", TextView.class);
    target.rlEnterprise = Utils.findRequiredViewAsType(source, R.id.rl_enterprise, "field 'rlEnterprise'", RelativeLayout.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
  }

  @Override
  public void unbind() {
    SingUpIdentityActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvPersonal = null;
    target.rlPersonal = null;
    target.tvEnterprise = null;
    target.rlEnterprise = null;
    target.btNext = null;
  }
}
