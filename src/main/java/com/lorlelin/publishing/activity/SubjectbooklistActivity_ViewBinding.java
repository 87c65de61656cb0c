/*
 * Generated ButterKnife binding that assigns SubjectbooklistActivity's six view fields from a root
 * view and sets them back to null on unbind. Every lookup is required, so a missing id or a view
 * of the wrong type throws during binding instead of leaving a field null.
 */
package com.lorlelin.publishing.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.lorlelin.publishing.R;

public class SubjectbooklistActivity_ViewBinding implements Unbinder {
  private SubjectbooklistActivity target;

  public SubjectbooklistActivity_ViewBinding(SubjectbooklistActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when
    // binding runs.
    this(target, target.getWindow().getDecorView());
  }

  public SubjectbooklistActivity_ViewBinding(SubjectbooklistActivity target, View source) {
    this.target = target;

    target.rlvType = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rlvType'", RecyclerView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", LinearLayout.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ClassicRefreshView.class);
    target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", ClassicRefreshView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SubjectbooklistActivity target = this.target;
    // Rejects a second unbind, because target is cleared after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvType = null;
    target.ll = null;
    target.scrollView = null;
    target.canRefreshHeader = null;
    target.canRefreshFooter = null;
    target.refresh = null;
  }
}
