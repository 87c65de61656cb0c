/*
 * Binds the activity's eleven view fields to their layout ids and clears them on unbind. The
 * one-argument constructor looks the views up in the window's decor view, and the two-argument one
 * searches the given source view. unbind nulls every field and can run only once.
 */
package com.lorlelin.publishing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class EverydayOneWordActivity_ViewBinding implements Unbinder {
  private EverydayOneWordActivity target;

  public EverydayOneWordActivity_ViewBinding(EverydayOneWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EverydayOneWordActivity_ViewBinding(EverydayOneWordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or the view has a different type, naming
    // the quoted field in the message, so the layout must contain all eleven ids with these types.
    target.ivPoster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'ivPoster'", ImageView.class);
    target.ivOldPoster = Utils.findRequiredViewAsType(source, R.id.iv_old_poster, "field 'ivOldPoster'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tvWxPeople = Utils.findRequiredViewAsType(source, R.id.tv_wx_people, "field 'tvWxPeople'", TextView.class);
    target.tvWxCircle = Utils.findRequiredViewAsType(source, R.id.tv_wx_circle, "field 'tvWxCircle'", TextView.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    target.tvQqSpace = Utils.findRequiredViewAsType(source, R.id.tv_qq_space, "field 'tvQqSpace'", TextView.class);
    target.tvWb = Utils.findRequiredViewAsType(source, R.id.tv_wb, "field 'tvWb'", TextView.class);
    target.lls = Utils.findRequiredViewAsType(source, R.id.lls, "field 'lls'", RelativeLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EverydayOneWordActivity target = this.target;
    // target is cleared before the fields, so a second unbind sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding these views after unbind.
    target.ivPoster = null;
    target.ivOldPoster = null;
    target.ivClose = null;
    target.tvSave = null;
    target.tvWxPeople = null;
    target.tvWxCircle = null;
    target.tvQq = null;
    target.tvQqSpace = null;
    target.tvWb = null;
    target.lls = null;
    target.ll = null;
  }
}
