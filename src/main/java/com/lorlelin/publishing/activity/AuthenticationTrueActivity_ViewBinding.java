/*
 * Binds AuthenticationTrueActivity's three text fields to the tv_name, tv_sex and tv_card views,
 * using the decor view as the root when no source is given, and nulls them on unbind. A missing or
 * mistyped view makes the lookup throw.
 */
package com.lorlelin.publishing.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class AuthenticationTrueActivity_ViewBinding implements Unbinder {
  private AuthenticationTrueActivity target;

  public AuthenticationTrueActivity_ViewBinding(AuthenticationTrueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthenticationTrueActivity_ViewBinding(AuthenticationTrueActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthenticationTrueActivity target = this.target;
    // The null target marks bindings already cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvSex = null;
    target.tvCard = null;
  }
}
