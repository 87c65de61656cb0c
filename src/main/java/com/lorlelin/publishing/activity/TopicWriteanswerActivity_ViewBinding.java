/*
 * ButterKnife binding for TopicWriteanswerActivity: finds the rlv_write_answer RecyclerView and
 * stores it in the activity. unbind clears it.
 */
package com.lorlelin.publishing.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class TopicWriteanswerActivity_ViewBinding implements Unbinder {
  private TopicWriteanswerActivity target;

  @UiThread
  public TopicWriteanswerActivity_ViewBinding(TopicWriteanswerActivity target) {
    // Uses the decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicWriteanswerActivity_ViewBinding(TopicWriteanswerActivity target, View source) {
    this.target = target;

    target.rlvWriteAnswer = Utils.findRequiredViewAsType(source, R.id.rlv_write_answer, "field 'rlvWriteAnswer'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicWriteanswerActivity target = this.target;
    // A repeated unbind throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvWriteAnswer = null;
  }
}
