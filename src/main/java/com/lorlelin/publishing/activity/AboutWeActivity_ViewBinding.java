/*
 * Fills AboutWeActivity's view fields from a view tree and clears them again. The constructor
 * looks up each id once and stores the result on the target. unbind nulls the same six fields and
 * may run only once for each binding.
 */
package com.lorlelin.publishing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

/**
 * Assigns AboutWeActivity's views by id. tvProvacy is bound to R.id.tv_privacy, the same id
 * AboutWeActivity.onClick switches on.
 */
public class AboutWeActivity_ViewBinding implements Unbinder {
  private AboutWeActivity target;

  /**
   * Binds against the activity's whole window, so the activity's content must be set before this
   * runs.
   */
  public AboutWeActivity_ViewBinding(AboutWeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutWeActivity_ViewBinding(AboutWeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from source; the quoted field name goes
    // into that error.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.tvProvacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvProvacy'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutWeActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvVersion = null;
    target.tvMessage = null;
    target.tv2 = null;
    target.tvAgreement = null;
    target.tvProvacy = null;
  }
}
