/*
 * Finds the RecyclerView with id rlv_listen_book under a given view, stores it in
 * ListerBookActivity.rlvListenBook, and clears that field on unbind. The one-argument constructor
 * searches the activity window's decor view.
 */
package com.lorlelin.publishing.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class ListerBookActivity_ViewBinding implements Unbinder {
    private ListerBookActivity target;

    public ListerBookActivity_ViewBinding(ListerBookActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ListerBookActivity_ViewBinding(ListerBookActivity target, View source) {
        this.target = target;

        target.rlvListenBook = Utils.findRequiredViewAsType(source, R.id.rlv_listen_book, "field 'rlvListenBook'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ListerBookActivity target = this.target;
        // A second unbind throws, because the first one sets target to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlvListenBook = null;
    }
}
