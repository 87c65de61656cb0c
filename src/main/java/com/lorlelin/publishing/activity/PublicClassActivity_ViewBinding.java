/*
 * Binds the single RecyclerView of PublicClassActivity by id, and unbind sets it back to null,
 * throwing on a second call.
 */
package com.lorlelin.publishing.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class PublicClassActivity_ViewBinding implements Unbinder {
  private PublicClassActivity target;

  @UiThread
  public PublicClassActivity_ViewBinding(PublicClassActivity target) {
    // Looks the view up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicClassActivity_ViewBinding(PublicClassActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or is not a RecyclerView.
    target.rlvPublicClass = Utils.findRequiredViewAsType(source, R.id.rlv_public_class, "field 'rlvPublicClass'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvPublicClass = null;
  }
}
