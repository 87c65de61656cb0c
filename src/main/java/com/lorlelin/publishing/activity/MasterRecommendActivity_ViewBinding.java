/*
 * Looks up MasterRecommendActivity's single RecyclerView by id, in the window's decor view when
 * given only the activity, and sets the field back to null on unbind. A second unbind call throws.
 */
package com.lorlelin.publishing.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class MasterRecommendActivity_ViewBinding implements Unbinder {
  private MasterRecommendActivity target;

  public MasterRecommendActivity_ViewBinding(MasterRecommendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MasterRecommendActivity_ViewBinding(MasterRecommendActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view is not a RecyclerView.
    target.rlvMasterRecommend = Utils.findRequiredViewAsType(source, R.id.rlv_master_recommend, "field 'rlvMasterRecommend'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MasterRecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvMasterRecommend = null;
  }
}
