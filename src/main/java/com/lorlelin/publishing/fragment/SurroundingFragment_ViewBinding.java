/*
 * Looks up the grid RecyclerView in a SurroundingFragment layout by id and assigns it to the
 * fragment. unbind nulls it and drops the fragment reference, so a second call throws
 * IllegalStateException.
 */
package com.lorlelin.publishing.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class SurroundingFragment_ViewBinding implements Unbinder {
  private SurroundingFragment target;

  @UiThread
  public SurroundingFragment_ViewBinding(SurroundingFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing from source.
    target.rlvSurrounding = Utils.findRequiredViewAsType(source, R.id.rlv_surrounding, "field 'rlvSurrounding'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SurroundingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvSurrounding = null;
  }
}
