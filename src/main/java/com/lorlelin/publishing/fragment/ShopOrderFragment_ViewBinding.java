/*
 * Looks up the order RecyclerView in a ShopOrderFragment layout by id and stores it in the
 * fragment. unbind nulls it, and a second call throws IllegalStateException.
 */
package com.lorlelin.publishing.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class ShopOrderFragment_ViewBinding implements Unbinder {
  private ShopOrderFragment target;

  @UiThread
  public ShopOrderFragment_ViewBinding(ShopOrderFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is missing or the view is not a
    // RecyclerView.
    target.rlvShopOrder = Utils.findRequiredViewAsType(source, R.id.rlv_shop_order, "field 'rlvShopOrder'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvShopOrder = null;
  }
}
