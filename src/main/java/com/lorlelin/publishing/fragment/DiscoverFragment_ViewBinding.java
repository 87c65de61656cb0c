/*
 * Assigns DiscoverFragment's fifteen views by id: one ImageView, five RelativeLayouts, six
 * TextViews, a RecyclerView, a Button and a LinearLayout. unbind nulls every one of them, and
 * calling unbind a second time throws.
 */
package com.lorlelin.publishing.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  /**
   * Fields are assigned in the constructor, so they are ready as soon as ButterKnife.bind returns.
   */
  public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or has another view type, and the message names the
    // field given in the string.
    target.ivZhan = Utils.findRequiredViewAsType(source, R.id.iv_zhan, "field 'ivZhan'", ImageView.class);
    target.allBook = Utils.findRequiredViewAsType(source, R.id.all_book, "field 'allBook'", RelativeLayout.class);
    target.allRecourse = Utils.findRequiredViewAsType(source, R.id.all_recourse, "field 'allRecourse'", RelativeLayout.class);
    target.allActivity = Utils.findRequiredViewAsType(source, R.id.all_activity, "field 'allActivity'", RelativeLayout.class);
    target.allWelfare = Utils.findRequiredViewAsType(source, R.id.all_welfare, "field 'allWelfare'", RelativeLayout.class);
    target.huanActivity = Utils.findRequiredViewAsType(source, R.id.huan_activity, "field 'huanActivity'", RelativeLayout.class);
    target.tvListName = Utils.findRequiredViewAsType(source, R.id.tv_list_name, "field 'tvListName'", TextView.class);
    target.tvBooklistQi = Utils.findRequiredViewAsType(source, R.id.tv_booklist_qi, "field 'tvBooklistQi'", TextView.class);
    target.tvBooklistBook = Utils.findRequiredViewAsType(source, R.id.tv_booklist_book, "field 'tvBooklistBook'", TextView.class);
    target.tvBooklistPeoplse = Utils.findRequiredViewAsType(source, R.id.tv_booklist_peoplse, "field 'tvBooklistPeoplse'", TextView.class);
    target.tvBooklistMessage = Utils.findRequiredViewAsType(source, R.id.tv_booklist_message, "field 'tvBooklistMessage'", TextView.class);
    target.rlvBooklist = Utils.findRequiredViewAsType(source, R.id.rlv_booklist, "field 'rlvBooklist'", RecyclerView.class);
    target.btBooklistIn = Utils.findRequiredViewAsType(source, R.id.bt_booklist_in, "field 'btBooklistIn'", Button.class);
    target.tvBooklistLast = Utils.findRequiredViewAsType(source, R.id.tv_booklist_last, "field 'tvBooklistLast'", TextView.class);
    target.llBookgroup = Utils.findRequiredViewAsType(source, R.id.ll_bookgroup, "field 'llBookgroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DiscoverFragment target = this.target;
    // The target is cleared before the fields, so this binding releases the fragment's views only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these fields to null stops the fragment from holding on to the destroyed view tree.
    target.ivZhan = null;
    target.allBook = null;
    target.allRecourse = null;
    target.allActivity = null;
    target.allWelfare = null;
    target.huanActivity = null;
    target.tvListName = null;
    target.tvBooklistQi = null;
    target.tvBooklistBook = null;
    target.tvBooklistPeoplse = null;
    target.tvBooklistMessage = null;
    target.rlvBooklist = null;
    target.btBooklistIn = null;
    target.tvBooklistLast = null;
    target.llBookgroup = null;
  }
}
