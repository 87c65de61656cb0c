/*
 * Connects ReadEssayistActivity's six view fields to the layout views with matching ids: the list,
 * the refresh header and footer, the refresh layout, and the two LinearLayouts ll and lls. It sets
 * all six back to null on unbind. The one-argument constructor searches the activity's decor view,
 * while the other searches whatever root view is passed in.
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

public class ReadEssayistActivity_ViewBinding implements Unbinder {
  private ReadEssayistActivity target;

  public ReadEssayistActivity_ViewBinding(ReadEssayistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReadEssayistActivity_ViewBinding(ReadEssayistActivity target, View source) {
    this.target = target;

    // Every lookup throws if the id is absent or the view has another type, so the layout must
    // contain all six views.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", RecyclerView.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ClassicRefreshView.class);
    target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", ClassicRefreshView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    target.lls = Utils.findRequiredViewAsType(source, R.id.lls, "field 'lls'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReadEssayistActivity target = this.target;
    // unbind works only once; a later call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.canContentView = null;
    target.canRefreshHeader = null;
    target.canRefreshFooter = null;
    target.refresh = null;
    target.lls = null;
  }
}
