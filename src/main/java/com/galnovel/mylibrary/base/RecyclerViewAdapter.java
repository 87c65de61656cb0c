/*
 * Keeps the row models in one list and builds one holder per row, each with a ViewHolderHelper.
 * onCreateViewHolder wires the clicks once per holder, and the listener fields are read only at
 * tap time. The mutators change the list first and then notify the view.
 */
package com.galnovel.mylibrary.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with one item layout: rows are bound through {@link #fillData}, and taps on a row
 * or on a child registered in the row's helper go to the listeners set here.
 */
public abstract class RecyclerViewAdapter<M> extends RecyclerView.Adapter<RecyclerViewAdapter.Holder> {
    protected Context mContext;
    /**
     * Passed to every helper, and to the row listener, as the parent argument.
     */
    private final RecyclerView mRecyclerView;
    private final int mDefaultItemLayoutId;
    private List<M> mData = new ArrayList<>();
    private OnRVItemClickListener mOnRVItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    public RecyclerViewAdapter(RecyclerView recyclerView, int defaultItemLayoutId) {
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        mDefaultItemLayoutId = defaultItemLayoutId;
    }

    protected abstract void fillData(ViewHolderHelper helper, int position, M model);

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(mDefaultItemLayoutId, parent, false);
        final Holder holder = new Holder(itemView);
        // This relay reads mOnItemChildClickListener at tap time, so a listener set later still
        // gets the taps; with none set, a tap does nothing.
        holder.helper = new ViewHolderHelper(mRecyclerView, holder, new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                if (mOnItemChildClickListener != null) {
                    mOnItemChildClickListener.onItemChildClick(parent, childView, position);
                }
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRVItemClickListener != null) {
                    // The position is read at tap time, not captured at bind, so a reused holder
                    // reports the row it shows now.
                    mOnRVItemClickListener.onRVItemClick(mRecyclerView, v, holder.getLayoutPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The position comes from the view and is below getItemCount.
        fillData(holder.helper, position, getItem(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public M getItem(int position) {
        return mData.get(position);
    }

    /**
     * Returns the live list; changes made through it are not shown until a notify call.
     */
    public List<M> getData() {
        return mData;
    }

    /**
     * Shows this list (kept, not copied); null shows an empty one.
     */
    public void setData(List<M> data) {
        mData = data != null ? data : new ArrayList<M>();
        notifyDataSetChanged();
    }

    public void addMoreData(List<M> data) {
        if (data != null) {
            // Appends at the end. Null is ignored, and an empty list still causes a full rebind.
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void setItem(int position, M model) {
        // Only that row is rebound; the position must be inside the list.
        mData.set(position, model);
        notifyItemChanged(position);
    }

    /**
     * Every row is bound again, so positions captured in fillData stay right.
     */
    public void removeItem(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the current list in place, so a list that a caller passed to setData is emptied
        // too.
        mData.clear();
        notifyDataSetChanged();
    }

    public void setOnRVItemClickListener(OnRVItemClickListener listener) {
        mOnRVItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    /**
     * Carries the helper made in onCreateViewHolder so onBindViewHolder can hand it to fillData.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        ViewHolderHelper helper;

        Holder(View itemView) {
            super(itemView);
        }
    }
}
