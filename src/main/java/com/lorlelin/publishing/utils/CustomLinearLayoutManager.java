package com.lorlelin.publishing.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** A vertical list whose own scrolling can be switched off (for lists inside a scroll view). */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    private boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
