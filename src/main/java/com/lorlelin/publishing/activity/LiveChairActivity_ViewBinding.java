/*
 * Finds the RecyclerViews with ids rlv_newest_chair and rlv_recommend_chair under a view, stores
 * them in LiveChairActivity's fields, and clears those fields on unbind. The one-argument
 * constructor searches the window's decor view. findRequiredViewAsType throws if a view is missing
 * or has another type.
 */
package com.lorlelin.publishing.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlelin.publishing.R;

public class LiveChairActivity_ViewBinding implements Unbinder {
    private LiveChairActivity target;

    public LiveChairActivity_ViewBinding(LiveChairActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LiveChairActivity_ViewBinding(LiveChairActivity target, View source) {
        this.target = target;

        target.rlvNewestChair = Utils.findRequiredViewAsType(source, R.id.rlv_newest_chair, "field 'rlvNewestChair'", RecyclerView.class);
        target.rlvRecommendChair = Utils.findRequiredViewAsType(source, R.id.rlv_recommend_chair, "field 'rlvRecommendChair'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LiveChairActivity target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlvNewestChair = null;
        target.rlvRecommendChair = null;
    }
}
