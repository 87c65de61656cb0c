/*
 * Attaches QuestionsAnswersFragment's view fields to the views of its layout and later detaches
 * them. The constructor looks up each id in the source view, stores the typed view on the fragment
 * and keeps the fragment as target. unbind must then be called once. After that call the fragment
 * holds none of these view references, and any further unbind throws.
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

public class QuestionsAnswersFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null and uses that null to detect a
   * second call.
   */
  private QuestionsAnswersFragment target;

  public QuestionsAnswersFragment_ViewBinding(QuestionsAnswersFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class.
    // The quoted field text only feeds that error message. Here rlvTopic comes from
    // rlv_read_people and rlvRecommedTopic from can_content_view, so the layout must contain both
    // ids.
    target.rlvTopic = Utils.findRequiredViewAsType(source, R.id.rlv_read_people, "field 'rlvTopic'", RecyclerView.class);
    target.rlvRecommedTopic = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rlvRecommedTopic'", RecyclerView.class);
    target.llAllMaster = Utils.findRequiredViewAsType(source, R.id.ll_all_master, "field 'llAllMaster'", LinearLayout.class);
    target.tvSortTime = Utils.findRequiredViewAsType(source, R.id.tv_sort_time, "field 'tvSortTime'", TextView.class);
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", ImageView.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", LinearLayout.class);
    target.tvSortHot = Utils.findRequiredViewAsType(source, R.id.tv_sort_hot, "field 'tvSortHot'", TextView.class);
    target.ivHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'ivHot'", ImageView.class);
    target.rlHot = Utils.findRequiredViewAsType(source, R.id.rl_hot, "field 'rlHot'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", NestedScrollView.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ClassicRefreshView.class);
    target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", ClassicRefreshView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
  }

  @Override
  public void unbind() {
    QuestionsAnswersFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvTopic = null;
    target.rlvRecommedTopic = null;
    target.llAllMaster = null;
    target.tvSortTime = null;
    target.ivTime = null;
    target.rlTime = null;
    target.tvSortHot = null;
    target.ivHot = null;
    target.rlHot = null;
    target.scrollView = null;
    target.canRefreshHeader = null;
    target.canRefreshFooter = null;
    target.refresh = null;
  }
}
