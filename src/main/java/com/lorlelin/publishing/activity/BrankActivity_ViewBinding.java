/*
 * Connects BrankActivity's view fields to the views in its layout. The constructor looks up each
 * view by resource id inside a source view, checks that it has the expected type and stores it in
 * the matching field. unbind later sets all those fields and the stored activity reference to
 * null. The one-argument constructor uses the activity window's decor view as the source, so the
 * layout must already be set.
 */
package com.lorlelin.publishing.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.view.tablayout.CommonTabLayout;

public class BrankActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is cleared on unbind, and that also marks the binding
   * as released.
   */
  private BrankActivity target;

  public BrankActivity_ViewBinding(BrankActivity target) {
    // Searches the whole window, which covers every view of the content layout.
    this(target, target.getWindow().getDecorView());
  }

  public BrankActivity_ViewBinding(BrankActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is missing from the source or the view has a
    // different type. A failure therefore surfaces while binding, not later at first use.
    target.myTab = Utils.findRequiredViewAsType(source, R.id.myTab, "field 'myTab'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.ivBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'ivBank'", ImageView.class);
    target.chang = Utils.findRequiredViewAsType(source, R.id.chang, "field 'chang'", ImageView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.tvViewShowMore = Utils.findRequiredViewAsType(source, R.id.tv_view_show_more, "field 'tvViewShowMore'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", RelativeLayout.class);
    target.llCelf = Utils.findRequiredViewAsType(source, R.id.ll_celf, "field 'llCelf'", LinearLayout.class);
    target.llNewbook = Utils.findRequiredViewAsType(source, R.id.ll_newbook, "field 'llNewbook'", LinearLayout.class);
    target.llActivity = Utils.findRequiredViewAsType(source, R.id.ll_activity, "field 'llActivity'", LinearLayout.class);
    target.llShudan = Utils.findRequiredViewAsType(source, R.id.ll_shudan, "field 'llShudan'", LinearLayout.class);
    target.rlMore = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
    target.ivMove = Utils.findRequiredViewAsType(source, R.id.iv_move, "field 'ivMove'", ImageView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.llTitler = Utils.findRequiredViewAsType(source, R.id.ll_titler, "field 'llTitler'", RelativeLayout.class);
    target.ivClose2 = Utils.findRequiredViewAsType(source, R.id.iv_close2, "field 'ivClose2'", ImageView.class);
    target.tvTitler = Utils.findRequiredViewAsType(source, R.id.tv_titler, "field 'tvTitler'", TextView.class);
    target.llJin = Utils.findRequiredViewAsType(source, R.id.ll_jin, "field 'llJin'", LinearLayout.class);
    // The field llhua is bound to the view whose id is hua.
    target.llhua = Utils.findRequiredViewAsType(source, R.id.hua, "field 'llhua'", LinearLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toobarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toobarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BrankActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the activity stop holding the views once the bindings are
    // released.
    target.myTab = null;
    target.mViewPager = null;
    target.ivBank = null;
    target.chang = null;
    target.tvBank = null;
    target.tvViewShowMore = null;
    target.rl = null;
    target.ivClose = null;
    target.llCelf = null;
    target.llNewbook = null;
    target.llActivity = null;
    target.llShudan = null;
    target.rlMore = null;
    target.ivMove = null;
    target.appbar = null;
    target.llTitler = null;
    target.ivClose2 = null;
    target.tvTitler = null;
    target.llJin = null;
    target.llhua = null;
    target.collapsingToolbarLayout = null;
    target.toobarTitle = null;
  }
}
