/*
 * Fills ReadingAloudFragment's view fields from its layout and clears them again. The constructor
 * resolves each id in the source view and writes the typed view to the fragment. unbind is called
 * once, when the views are no longer needed, and nulls those same twelve fields so the fragment
 * stops referencing the layout.
 */
package com.lorlelin.publishing.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.lorlelin.publishing.R;

public class ReadingAloudFragment_ViewBinding implements Unbinder {
  private ReadingAloudFragment target;

  public ReadingAloudFragment_ViewBinding(ReadingAloudFragment target, View source) {
    this.target = target;

    // Lookups run in the order written and stop at the first missing or mistyped view, which
    // leaves the later fields unset.
    target.llAllMaster = Utils.findRequiredViewAsType(source, R.id.ll_all_master, "field 'llAllMaster'", LinearLayout.class);
    target.rlvReadPeople = Utils.findRequiredViewAsType(source, R.id.rlv_read_people, "field 'rlvReadPeople'", RecyclerView.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ClassicRefreshView.class);
    target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", ClassicRefreshView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    target.tvSortTime = Utils.findRequiredViewAsType(source, R.id.tv_sort_time, "field 'tvSortTime'", TextView.class);
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", ImageView.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", LinearLayout.class);
    target.tvSortHot = Utils.findRequiredViewAsType(source, R.id.tv_sort_hot, "field 'tvSortHot'", TextView.class);
    target.ivHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'ivHot'", ImageView.class);
    target.rlHot = Utils.findRequiredViewAsType(source, R.id.rl_hot, "field 'rlHot'", LinearLayout.class);
    // This layout names the scroll container scrollview. QuestionsAnswersFragment's binding uses
    // the id scroll for the same field.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    ReadingAloudFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before resetting the fields makes any later unbind hit the check above and
    // throw.
    this.target = null;

    // Nulling every bound field drops the fragment's references to the view tree while the
    // fragment instance itself stays alive.
    target.llAllMaster = null;
    target.rlvReadPeople = null;
    target.canRefreshHeader = null;
    target.canRefreshFooter = null;
    target.refresh = null;
    target.tvSortTime = null;
    target.ivTime = null;
    target.rlTime = null;
    target.tvSortHot = null;
    target.ivHot = null;
    target.rlHot = null;
    target.scrollView = null;
  }
}
