/*
 * Assigns nineteen view fields of ShoppingListActivity from a root view and sets them back to null
 * on unbind, so that the activity holds no view references afterwards. Each lookup pairs a layout
 * id with a field and the widget class that view is expected to have.
 */
package com.lorlelin.publishing.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.view.tablayout.CommonTabLayout;

public class ShoppingListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private ShoppingListActivity target;

  @UiThread
  public ShoppingListActivity_ViewBinding(ShoppingListActivity target) {
    // The one-argument form searches the activity's window decor view, so every id below must be
    // in the activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingListActivity_ViewBinding(ShoppingListActivity target, View source) {
    this.target = target;

    // Field and id names differ here: rlvCoupon is found by can_content_view, so renaming either
    // side means changing this line too.
    target.rlvCoupon = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rlvCoupon'", RecyclerView.class);
    // Each lookup throws if the id is missing from the layout or its view is not of the given
    // class. The quoted field name appears in that error message and is used for nothing else.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.lls = Utils.findRequiredViewAsType(source, R.id.lls, "field 'lls'", LinearLayout.class);
    target.tvGetCoupon = Utils.findRequiredViewAsType(source, R.id.tv_get_coupon, "field 'tvGetCoupon'", TextView.class);
    target.tvShowPrice = Utils.findRequiredViewAsType(source, R.id.tv_show_price, "field 'tvShowPrice'", TextView.class);
    target.tvGuan = Utils.findRequiredViewAsType(source, R.id.tv_guan, "field 'tvGuan'", TextView.class);
    target.rlvLose = Utils.findRequiredViewAsType(source, R.id.rlv_lose, "field 'rlvLose'", RecyclerView.class);
    target.checkAll = Utils.findRequiredViewAsType(source, R.id.check_all, "field 'checkAll'", CheckBox.class);
    target.btJie = Utils.findRequiredViewAsType(source, R.id.bt_jie, "field 'btJie'", Button.class);
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    target.ivJian = Utils.findRequiredViewAsType(source, R.id.iv_jian, "field 'ivJian'", ImageView.class);
    target.tvShi = Utils.findRequiredViewAsType(source, R.id.tv_shi, "field 'tvShi'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.llShi = Utils.findRequiredViewAsType(source, R.id.ll_shi, "field 'llShi'", LinearLayout.class);
    target.llBian = Utils.findRequiredViewAsType(source, R.id.ll_bian, "field 'llBian'", RelativeLayout.class);
    target.rllData = Utils.findRequiredViewAsType(source, R.id.rll_data, "field 'rllData'", RelativeLayout.class);
    // This is another name mismatch: llEmpty is found by rll_empty and must be a LinearLayout,
    // while rllData is a RelativeLayout.
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.rll_empty, "field 'llEmpty'", LinearLayout.class);
    target.customTabView = Utils.findRequiredViewAsType(source, R.id.customTabView, "field 'customTabView'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ShoppingListActivity target = this.target;
    // unbind may run only once per binding; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same nineteen fields the constructor sets, so a field added there must also be
    // added here.
    target.rlvCoupon = null;
    target.ll = null;
    target.lls = null;
    target.tvGetCoupon = null;
    target.tvShowPrice = null;
    target.tvGuan = null;
    target.rlvLose = null;
    target.checkAll = null;
    target.btJie = null;
    target.llMessage = null;
    target.ivJian = null;
    target.tvShi = null;
    target.tvDelete = null;
    target.llShi = null;
    target.llBian = null;
    target.rllData = null;
    target.llEmpty = null;
    target.customTabView = null;
    target.viewPager = null;
  }
}
