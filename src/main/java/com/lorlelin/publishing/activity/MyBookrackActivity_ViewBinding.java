/*
 * Assigns MyBookrackActivity's bookshelf RecyclerView from its layout and clears it on unbind. The
 * one-argument constructor searches the window's decor view, and the other constructor searches a
 * given root view.
 */
package com.lorlelin.publishing.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class MyBookrackActivity_ViewBinding implements Unbinder {
  private MyBookrackActivity target;

  public MyBookrackActivity_ViewBinding(MyBookrackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyBookrackActivity_ViewBinding(MyBookrackActivity target, View source) {
    this.target = target;

    // Throws if the rlv_bookrack id is missing from the layout or that view is not a RecyclerView.
    target.rlvBookrack = Utils.findRequiredViewAsType(source, R.id.rlv_bookrack, "field 'rlvBookrack'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyBookrackActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvBookrack = null;
  }
}
