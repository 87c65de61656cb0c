/*
 * Binds ReadNewExperienceActivity's @BindView fields to the views with matching ids and clears
 * them on unbind. Each lookup requires the view to exist with the stated type.
 */
package com.lorlelin.publishing.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.lorlelin.publishing.R;

public class ReadNewExperienceActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind sets it to null; a second unbind then throws.
     */
    private ReadNewExperienceActivity target;

    @UiThread
    public ReadNewExperienceActivity_ViewBinding(ReadNewExperienceActivity target) {
        // Searches the window's decor view, which contains the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadNewExperienceActivity_ViewBinding(ReadNewExperienceActivity target, View source) {
        this.target = target;

        // The quoted field description is used in the failure message when the id is missing or
        // the view has the wrong type.
        target.rlvQuotesCollection = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rlvQuotesCollection'", RecyclerView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.lls, "field 'scrollView'", LinearLayout.class);
        target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ClassicRefreshView.class);
        target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", ClassicRefreshView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ReadNewExperienceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the target before nulling the fields, so the check above rejects any later call.
        this.target = null;

        target.rlvQuotesCollection = null;
        target.ll = null;
        target.scrollView = null;
        target.canRefreshHeader = null;
        target.canRefreshFooter = null;
        target.refresh = null;
    }
}
