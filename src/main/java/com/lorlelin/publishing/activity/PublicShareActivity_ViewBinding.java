/*
 * Binds eight views of PublicShareActivity by id: two ImageViews, five TextViews and one
 * RelativeLayout. unbind clears all of them and throws if called twice. The one-argument
 * constructor searches from the activity window's decor view, while the two-argument form accepts
 * any root view.
 */
package com.lorlelin.publishing.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class PublicShareActivity_ViewBinding implements Unbinder {
  private PublicShareActivity target;

  @UiThread
  public PublicShareActivity_ViewBinding(PublicShareActivity target) {
    // Delegates using the decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicShareActivity_ViewBinding(PublicShareActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type; the quoted field name
    // appears in that message.
    target.ivOldPoster = Utils.findRequiredViewAsType(source, R.id.iv_old_poster, "field 'ivOldPoster'", ImageView.class);
    target.ivPoster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'ivPoster'", ImageView.class);
    target.tvWxPeople = Utils.findRequiredViewAsType(source, R.id.tv_wx_people, "field 'tvWxPeople'", TextView.class);
    target.tvWxCircle = Utils.findRequiredViewAsType(source, R.id.tv_wx_circle, "field 'tvWxCircle'", TextView.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    target.tvQqSpace = Utils.findRequiredViewAsType(source, R.id.tv_qq_space, "field 'tvQqSpace'", TextView.class);
    target.tvWb = Utils.findRequiredViewAsType(source, R.id.tv_wb, "field 'tvWb'", TextView.class);
    // Here lls is bound as a RelativeLayout, so the layout's view with that id must be one.
    target.lls = Utils.findRequiredViewAsType(source, R.id.lls, "field 'lls'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicShareActivity target = this.target;
    // Throws once the bindings are gone; target is cleared before the fields, so the check catches
    // repeat calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOldPoster = null;
    target.ivPoster = null;
    target.tvWxPeople = null;
    target.tvWxCircle = null;
    target.tvQq = null;
    target.tvQqSpace = null;
    target.tvWb = null;
    target.lls = null;
  }
}
