/*
 * Declares only the callback through which a paged grid reports its page count and its selected
 * page.
 */
package com.lorlelin.publishing.view.gridview;

/**
 * 分页网格：页面变化监听
 */
public class PagerGridLayoutManager {

    public interface PageListener {
        /**
         * 页面总数改变
         */
        void onPageSizeChanged(int pageSize);

        /**
         * 选中的页面改变
         */
        void onPageSelect(int pageIndex);
    }
}
