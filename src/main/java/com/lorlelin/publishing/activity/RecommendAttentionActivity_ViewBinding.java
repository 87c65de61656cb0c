/*
 * Connects the four annotated view fields of RecommendAttentionActivity to views found by id and
 * nulls them again on unbind, which works once.
 */
package com.lorlelin.publishing.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class RecommendAttentionActivity_ViewBinding implements Unbinder {
  private RecommendAttentionActivity target;

  public RecommendAttentionActivity_ViewBinding(RecommendAttentionActivity target) {
    // With no root given, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RecommendAttentionActivity_ViewBinding(RecommendAttentionActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or the view has another
    // type.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", RelativeLayout.class);
    target.rlvRecommendAttention = Utils.findRequiredViewAsType(source, R.id.rlv_recommend_attention, "field 'rlvRecommendAttention'", GridView.class);
    target.btAttention = Utils.findRequiredViewAsType(source, R.id.bt_attention, "field 'btAttention'", Button.class);
    target.ckRecommend = Utils.findRequiredViewAsType(source, R.id.ck_recommend, "field 'ckRecommend'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RecommendAttentionActivity target = this.target;
    // Because target is nulled on the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.rlvRecommendAttention = null;
    target.btAttention = null;
    target.ckRecommend = null;
  }
}
