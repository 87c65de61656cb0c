/*
 * Connects QutoesCollectionMessageActivity's three view fields to the views with matching ids in
 * its layout, and sets them back to null on unbind. The one-argument constructor searches the
 * activity's window decor view, while the two-argument one searches whatever root view it is
 * given.
 */
package com.lorlelin.publishing.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class QutoesCollectionMessageActivity_ViewBinding implements Unbinder {
  private QutoesCollectionMessageActivity target;

  public QutoesCollectionMessageActivity_ViewBinding(QutoesCollectionMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QutoesCollectionMessageActivity_ViewBinding(QutoesCollectionMessageActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, naming
    // the field in the message.
    target.rlvCollectMessage = Utils.findRequiredViewAsType(source, R.id.rlv_collect_message, "field 'rlvCollectMessage'", RecyclerView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    QutoesCollectionMessageActivity target = this.target;
    // unbind works once; a second call throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvCollectMessage = null;
    target.ll = null;
    target.scrollView = null;
  }
}
