/*
 * Snaps a horizontally scrolling RecyclerView to pages as wide as the layout manager. When
 * scrolling settles, SnapHelper asks findSnapView for a child on the nearest page and then
 * calculateDistanceToFinalSnap for the pixels to that page's start; a fling goes instead through
 * onFling, which scrolls straight to the neighbouring page. All three read the same offset from
 * the host RecyclerView.
 */
package com.lorlelin.publishing.view.gridview;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

/**
 * 横向分页对齐：一页就是 RecyclerView 的宽度。停下时回到最近的一页，快速滑动时翻到上一页或下一页。
 * 页的位置由 RecyclerView 的 computeHorizontalScrollOffset() 算出，它须是精确的像素偏移。
 */
public class PagerGridSnapHelper extends SnapHelper {

    /**
     * Kept because the SnapHelper callbacks receive only the layout manager, while the scroll
     * offset and range come from the RecyclerView.
     */
    private RecyclerView mRecyclerView;

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        // Set before super, because attaching makes SnapHelper snap the current position at once,
        // which calls findSnapView and needs this field.
        mRecyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    /**
     * 到 targetView 所在页开头的距离
     */
    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int offset = mRecyclerView.computeHorizontalScrollOffset();
        int pageWidth = layoutManager.getWidth();
        // Example: page width 1080, offset 1500, target centre at x 200 gives page (200 + 1500) /
        // 1080 = 1, so dx = 1080 - 1500 = -420, scrolling back to the start of page 1.
        return new int[]{pageOf(layoutManager, targetView, offset) * pageWidth - offset, 0};
    }

    /**
     * 最近一页里的任一子 View
     */
    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        int pageWidth = layoutManager.getWidth();
        if (pageWidth == 0) {
            return null;
        }
        int offset = mRecyclerView.computeHorizontalScrollOffset();
        // Rounds to the nearest page: offset 1500 on width 1080 is 1.39, page 1; offset 1700 is
        // 1.57, page 2.
        int page = Math.round((float) offset / pageWidth);
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            if (pageOf(layoutManager, child, offset) == page) {
                return child;
            }
        }
        // A null result means no snap takes place, as when no laid-out child has its centre on
        // that page.
        return null;
    }

    /**
     * 快速滑动由 onFling 直接滚到目标页，不按 adapter 位置找目标
     */
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        return RecyclerView.NO_POSITION;
    }

    /**
     * 向左快滑翻到下一页，向右快滑翻到上一页
     */
    @Override
    public boolean onFling(int velocityX, int velocityY) {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // Returning false leaves the fling to RecyclerView's normal handling.
        if (layoutManager == null || !layoutManager.canScrollHorizontally() || layoutManager.getWidth() == 0) {
            return false;
        }
        int pageWidth = layoutManager.getWidth();
        int offset = mRecyclerView.computeHorizontalScrollOffset();
        // A positive velocity goes to the page after the one the offset floors to, a negative one
        // to the page before the one it ceils to. With width 1080 and offset 1500, forward gives 1
        // + 1 = 2 and backward (1500 + 1079) / 1080 - 1 = 1; at exactly 2160 backward gives 2 - 1
        // = 1.
        int page = velocityX > 0 ? offset / pageWidth + 1 : (offset + pageWidth - 1) / pageWidth - 1;
        // Subtracting one keeps an exact multiple from counting an extra page: a range of 3240
        // gives 3239 / 1080 = 2, the third page; a zero range gives 0.
        int lastPage = Math.max(0, (mRecyclerView.computeHorizontalScrollRange() - 1) / pageWidth);
        page = Math.max(0, Math.min(page, lastPage));
        // Scrolls by the distance from the current offset to the target page's start; returning
        // true stops RecyclerView's own fling.
        mRecyclerView.smoothScrollBy(page * pageWidth - offset, 0);
        return true;
    }

    private int pageOf(RecyclerView.LayoutManager layoutManager, View child, int offset) {
        // A child belongs to the page holding its horizontal centre, decorations included; adding
        // the offset turns view coordinates into content coordinates, so a child across a page
        // edge counts for the page with its centre.
        int center = (layoutManager.getDecoratedLeft(child) + layoutManager.getDecoratedRight(child)) / 2;
        return (center + offset) / layoutManager.getWidth();
    }
}
