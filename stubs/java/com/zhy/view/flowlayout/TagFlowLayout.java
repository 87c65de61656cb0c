// Stand-in for the zhy flowlayout library's TagFlowLayout: tags in rows, a tap toggles selection.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private final Set<Integer> selected = new HashSet<>();
    private OnTagClickListener tagClickListener;
    private OnSelectListener selectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener l) {
        tagClickListener = l;
    }

    public void setOnSelectListener(OnSelectListener l) {
        selectListener = l;
    }

    /** One view per tag; a selected tag view is in the selected state. The select listener gets the live selection. */
    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View view = adapter.getView(this, i, adapter.getItem(i));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(view, position);
                }
            });
            addView(view);
        }
    }

    private void toggle(View view, int position) {
        // Any number of tags may be selected here; the library's max_select attribute, which can
        // cap selection or turn it off, is not read.
        if (!selected.remove(position)) {
            selected.add(position);
        }
        view.setSelected(selected.contains(position));
        if (tagClickListener != null) {
            tagClickListener.onTagClick(view, position, this);
        }
        if (selectListener != null) {
            selectListener.onSelected(selected);
        }
    }
}
