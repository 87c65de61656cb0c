/*
 * Assigns MyEssayistMessageActivity's list, empty view and scroll view from its layout by id, and
 * clears them on unbind.
 */
package com.lorlelin.publishing.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class MyEssayistMessageActivity_ViewBinding implements Unbinder {
    private MyEssayistMessageActivity target;

    public MyEssayistMessageActivity_ViewBinding(MyEssayistMessageActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public MyEssayistMessageActivity_ViewBinding(MyEssayistMessageActivity target, View source) {
        this.target = target;

        // Required lookups: a missing id or a view of the wrong type throws, naming the field.
        target.rlvMyessayistMessage = Utils.findRequiredViewAsType(source, R.id.rlv_myessayist_message, "field 'rlvMyessayistMessage'", RecyclerView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        MyEssayistMessageActivity target = this.target;
        // A second unbind throws, because the target reference was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlvMyessayistMessage = null;
        target.ll = null;
        target.scrollView = null;
    }
}
