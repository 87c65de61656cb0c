/*
 * Finds the RecyclerView with id rlv_book in a source view, by default the activity's decor view,
 * and assigns it to rlvBook; unbind clears it.
 */
package com.lorlelin.publishing.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class ScanBookListActivity_ViewBinding implements Unbinder {
  private ScanBookListActivity target;

  @UiThread
  public ScanBookListActivity_ViewBinding(ScanBookListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanBookListActivity_ViewBinding(ScanBookListActivity target, View source) {
    this.target = target;

    // Throws an exception naming field rlvBook if the id is missing or the view is not a
    // RecyclerView.
    target.rlvBook = Utils.findRequiredViewAsType(source, R.id.rlv_book, "field 'rlvBook'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanBookListActivity target = this.target;
    // Calling unbind twice throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvBook = null;
  }
}
