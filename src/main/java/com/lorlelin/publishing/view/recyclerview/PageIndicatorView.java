/*
 * Shows one round dot per page in a centred horizontal row and colours the dot of the current
 * page. initIndicator builds the dots and selects the first; setSelectedPage only recolours the
 * children already there.
 */
package com.lorlelin.publishing.view.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 分页指示器：每页一个圆点，当前页的圆点高亮
 */
public class PageIndicatorView extends LinearLayout {

    private static final int COLOR_DEFAULT = Color.parseColor("#FFCCCCCC");
    private static final int COLOR_SELECTED = Color.parseColor("#FF00A54F");

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * 按页数重建圆点，选中第一页
     */
    public void initIndicator(int pages) {
        removeAllViews();
        // Dot diameter is 6dp in px, and the same value sets half a dot of space at each side and
        // a full dot above and below: at density 2 the dots are 12px wide and 12px apart.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages; i++) {
            View dot = new View(getContext());
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            // Each dot has its own GradientDrawable, so recolouring one leaves the others as they
            // are.
            dot.setBackground(drawable);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            addView(dot, params);
        }
        // With 0 pages no dots exist and selecting page 0 changes nothing.
        setSelectedPage(0);
    }

    public void setSelectedPage(int page) {
        // Each child's background is cast to GradientDrawable, so the row must hold only dots made
        // by initIndicator; a page outside the dots leaves every dot unselected.
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == page ? COLOR_SELECTED : COLOR_DEFAULT);
        }
    }
}
