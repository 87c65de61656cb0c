/*
 * Copies six views from MyBookBillActivity's layout into the activity's fields, and unbind sets
 * those fields back to null. The one-argument constructor passes the window's decor view to the
 * two-argument constructor as the search root, and each view is then looked up by id and cast to
 * its field's type.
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

public class MyBookBillActivity_ViewBinding implements Unbinder {
  private MyBookBillActivity target;

  public MyBookBillActivity_ViewBinding(MyBookBillActivity target) {
    // The decor view only holds the layout once the activity's content view is set, so this
    // constructor must not run before that.
    this(target, target.getWindow().getDecorView());
  }

  public MyBookBillActivity_ViewBinding(MyBookBillActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has this id or if the view is not the given class,
    // and the quoted field name goes into that error message.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", RecyclerView.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ClassicRefreshView.class);
    target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", ClassicRefreshView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyBookBillActivity target = this.target;
    // A second call to unbind throws instead of doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.canContentView = null;
    target.canRefreshHeader = null;
    target.canRefreshFooter = null;
    target.refresh = null;
    target.scrollView = null;
  }
}
