/*
 * Connects a DistributionEbookFragment to the views of its inflated layout. The constructor
 * assigns the list and the refresh header and footer to the fragment's fields, and unbind later
 * clears them.
 */
package com.lorlelin.publishing.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.lorlelin.publishing.R;

public class DistributionEbookFragment_ViewBinding implements Unbinder {
    private DistributionEbookFragment target;

    @UiThread
    public DistributionEbookFragment_ViewBinding(DistributionEbookFragment target, View source) {
        this.target = target;

        // Each lookup searches source for the id and casts the view to the given class; a missing
        // view or a wrong type makes it throw, naming the field in the message.
        target.rlvType = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rlvType'", RecyclerView.class);
        target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ClassicRefreshView.class);
        target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", ClassicRefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DistributionEbookFragment target = this.target;
        // target is nulled before the fields are cleared, so a second unbind call stops at this
        // check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlvType = null;
        target.canRefreshHeader = null;
        target.canRefreshFooter = null;
    }
}
