/*
 * ButterKnife binding for TopicRankinglistActivity: looks up the rlv_top RecyclerView and the tv
 * TextView and stores them in the activity. unbind clears both fields and can run only once per
 * binding.
 */
package com.lorlelin.publishing.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class TopicRankinglistActivity_ViewBinding implements Unbinder {
  private TopicRankinglistActivity target;

  @UiThread
  public TopicRankinglistActivity_ViewBinding(TopicRankinglistActivity target) {
    // Searches from the window's decor view, so the whole activity layout is in scope.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicRankinglistActivity_ViewBinding(TopicRankinglistActivity target, View source) {
    this.target = target;

    target.rlvTop = Utils.findRequiredViewAsType(source, R.id.rlv_top, "field 'rlvTop'", RecyclerView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicRankinglistActivity target = this.target;
    // target is nulled before the fields are cleared, so any second call hits this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvTop = null;
    target.tv = null;
  }
}
