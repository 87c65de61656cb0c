/*
 * Connects InteractiveMessageDetailsActivity's three view fields to views in its layout, and
 * disconnects them again. The constructors look each view up by id and write it into the
 * activity's package-private field. unbind clears those fields and can run only once.
 */
package com.lorlelin.publishing.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class InteractiveMessageDetailsActivity_ViewBinding implements Unbinder {
  private InteractiveMessageDetailsActivity target;

  @UiThread
  public InteractiveMessageDetailsActivity_ViewBinding(InteractiveMessageDetailsActivity target) {
    // With no root given, the search starts at the activity window's decor view, so every view in
    // the content layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InteractiveMessageDetailsActivity_ViewBinding(InteractiveMessageDetailsActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is missing
    // from the layout or the view is not of the expected class.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivBook = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'ivBook'", ImageView.class);
    target.rlvInteractiveList = Utils.findRequiredViewAsType(source, R.id.rlv_interactive_list, "field 'rlvInteractiveList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InteractiveMessageDetailsActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target was nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.ivBook = null;
    target.rlvInteractiveList = null;
  }
}
