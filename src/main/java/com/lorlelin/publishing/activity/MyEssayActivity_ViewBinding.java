/*
 * Assigns MyEssayActivity's view fields from its layout by id and sets them back to null on
 * unbind.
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

public class MyEssayActivity_ViewBinding implements Unbinder {
    private MyEssayActivity target;

    public MyEssayActivity_ViewBinding(MyEssayActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public MyEssayActivity_ViewBinding(MyEssayActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type throws, naming the field
        // in the message. rlvMyEssayist comes from can_content_view and scrollView from lls.
        target.rlvMyEssayist = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rlvMyEssayist'", RecyclerView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.lls, "field 'scrollView'", LinearLayout.class);
        target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ClassicRefreshView.class);
        target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", ClassicRefreshView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyEssayActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the binding no longer holds
        // the activity.
        this.target = null;

        target.rlvMyEssayist = null;
        target.ll = null;
        target.scrollView = null;
        target.canRefreshHeader = null;
        target.canRefreshFooter = null;
        target.refresh = null;
    }
}
