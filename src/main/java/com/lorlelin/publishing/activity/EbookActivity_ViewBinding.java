/*
 * Looks up the e-book screen's two RecyclerViews by id, assigns them to its fields, and clears
 * them on unbind.
 */
package com.lorlelin.publishing.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class EbookActivity_ViewBinding implements Unbinder {
  private EbookActivity target;

  public EbookActivity_ViewBinding(EbookActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public EbookActivity_ViewBinding(EbookActivity target, View source) {
    this.target = target;

    // Throws, naming the quoted field, if the id is absent or the view is not a RecyclerView.
    target.rlvNewPutaway = Utils.findRequiredViewAsType(source, R.id.rlv_new_putaway, "field 'rlvNewPutaway'", RecyclerView.class);
    target.rlvAllEbook = Utils.findRequiredViewAsType(source, R.id.rlv_all_ebook, "field 'rlvAllEbook'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EbookActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvNewPutaway = null;
    target.rlvAllEbook = null;
  }
}
