/*
 * Caches each row's views by id so repeated binds skip findViewById. The helper itself is the
 * click listener for every registered child, and it forwards each tap with the row's current
 * position to the adapter's relay.
 */
package com.galnovel.mylibrary.base;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One row of a {@link RecyclerViewAdapter}: finds its views by id once and reports clicks on the
 * children registered with {@link #setItemChildClickListener}.
 */
public class ViewHolderHelper implements View.OnClickListener {
    private final SparseArray<View> views = new SparseArray<>();
    private final ViewGroup parent;
    private final RecyclerView.ViewHolder holder;
    private final OnItemChildClickListener childClickListener;

    ViewHolderHelper(ViewGroup parent, RecyclerView.ViewHolder holder, OnItemChildClickListener childClickListener) {
        this.parent = parent;
        this.holder = holder;
        this.childClickListener = childClickListener;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        // An id that is not in the row stores null, so it is searched again on every call and
        // still returns null.
        View view = views.get(viewId);
        if (view == null) {
            view = holder.itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // at the caller.
        return (T) view;
    }

    public TextView getTextView(@IdRes int viewId) {
        return getView(viewId);
    }

    public ImageView getImageView(@IdRes int viewId) {
        return getView(viewId);
    }

    public ViewHolderHelper setText(@IdRes int viewId, CharSequence text) {
        getTextView(viewId).setText(text);
        return this;
    }

    public void setItemChildClickListener(@IdRes int viewId) {
        // Calling this from fillData on every bind just sets the same listener again.
        getView(viewId).setOnClickListener(this);
    }

    /**
     * The row's position in the adapter's list.
     */
    public int getPosition() {
        return holder.getLayoutPosition();
    }

    @Override
    public void onClick(View v) {
        // parent is the RecyclerView that the adapter passed in, not the row's own parent.
        childClickListener.onItemChildClick(parent, v, getPosition());
    }
}
