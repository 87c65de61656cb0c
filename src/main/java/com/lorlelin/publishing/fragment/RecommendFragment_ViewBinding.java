/*
 * Connects RecommendFragment's view fields to the views of its layout and disconnects them. Unlike
 * the other fragment bindings here, it binds no refresh or scroll container. Instead it binds
 * three RecyclerViews, four RelativeLayouts, two LinearLayouts, three TextViews and one ImageView.
 * The constructor sets all thirteen fields from the source view, and unbind resets the same
 * thirteen to null.
 */
package com.lorlelin.publishing.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class RecommendFragment_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and nulled by unbind. A null value means the bindings have already
   * been cleared.
   */
  private RecommendFragment target;

  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts the view. So if a layout change removes an id or
    // swaps a RelativeLayout for another type, the failure happens here at bind time rather than
    // later when the field is used.
    target.rllScan = Utils.findRequiredViewAsType(source, R.id.rll_scan, "field 'rllScan'", RelativeLayout.class);
    target.allAuthor = Utils.findRequiredViewAsType(source, R.id.all_author, "field 'allAuthor'", RelativeLayout.class);
    target.allSignIn = Utils.findRequiredViewAsType(source, R.id.all_sign_in, "field 'allSignIn'", RelativeLayout.class);
    target.rlvBookrack = Utils.findRequiredViewAsType(source, R.id.rlv_bookrack, "field 'rlvBookrack'", RecyclerView.class);
    target.allRecommend = Utils.findRequiredViewAsType(source, R.id.all_recommend, "field 'allRecommend'", RelativeLayout.class);
    target.rlvRecommend = Utils.findRequiredViewAsType(source, R.id.rlv_recommend, "field 'rlvRecommend'", RecyclerView.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    target.rlvLike = Utils.findRequiredViewAsType(source, R.id.rlv_like, "field 'rlvLike'", RecyclerView.class);
    target.llUnlogin = Utils.findRequiredViewAsType(source, R.id.ll_unlogin, "field 'llUnlogin'", LinearLayout.class);
    target.ivToday = Utils.findRequiredViewAsType(source, R.id.iv_today, "field 'ivToday'", ImageView.class);
    target.tvSentence = Utils.findRequiredViewAsType(source, R.id.tv_sentence, "field 'tvSentence'", TextView.class);
    target.tvSignIn = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'tvSignIn'", TextView.class);
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
  }

  @Override
  public void unbind() {
    RecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first guarantees that a repeated unbind throws at the check
    // above.
    this.target = null;

    target.rllScan = null;
    target.allAuthor = null;
    target.allSignIn = null;
    target.rlvBookrack = null;
    target.allRecommend = null;
    target.rlvRecommend = null;
    target.llLogin = null;
    target.rlvLike = null;
    target.llUnlogin = null;
    target.ivToday = null;
    target.tvSentence = null;
    target.tvSignIn = null;
    target.tv_coupon = null;
  }
}
