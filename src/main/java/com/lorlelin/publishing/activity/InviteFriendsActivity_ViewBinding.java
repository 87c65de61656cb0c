/*
 * Connects InviteFriendsActivity's eight view fields to views in its layout and clears them again.
 * The constructors look up each view by id and assign it to the activity's package-private field,
 * including the poster images and the five share buttons. unbind nulls every field and may be
 * called only once. ButterKnife.bind(this) in the activity's initView creates this binding.
 */
package com.lorlelin.publishing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
  private InviteFriendsActivity target;

  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
    // Searches from the window's decor view, so any view in the activity's content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent or the view is
    // not of the given class, so the layout must contain all eight ids.
    target.ivOldPoster = Utils.findRequiredViewAsType(source, R.id.iv_old_poster, "field 'ivOldPoster'", ImageView.class);
    target.ivPoster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'ivPoster'", ImageView.class);
    target.tvWxPeople = Utils.findRequiredViewAsType(source, R.id.tv_wx_people, "field 'tvWxPeople'", TextView.class);
    target.tvWxCircle = Utils.findRequiredViewAsType(source, R.id.tv_wx_circle, "field 'tvWxCircle'", TextView.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    target.tvQqSpace = Utils.findRequiredViewAsType(source, R.id.tv_qq_space, "field 'tvQqSpace'", TextView.class);
    target.tvWb = Utils.findRequiredViewAsType(source, R.id.tv_wb, "field 'tvWb'", TextView.class);
    target.lls = Utils.findRequiredViewAsType(source, R.id.lls, "field 'lls'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    InviteFriendsActivity target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code such as the download's UI-thread
    // callback would fail if it ran later.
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
