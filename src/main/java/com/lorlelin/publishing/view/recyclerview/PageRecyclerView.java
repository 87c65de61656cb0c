/*
 * Lays out adapter items as horizontally scrolling pages of rows by columns, each page exactly as
 * wide as the view, and drives the dots of an attached PageIndicatorView. The horizontal
 * GridLayoutManager fills each page column by column, so PageAdapter pads the item count to whole
 * pages and maps every layout position to a row-major data index. The layout manager sizes each
 * cell as it is added, and the view tracks its own scroll offset from dx and its range from the
 * page count, which page snapping reads.
 */
package com.lorlelin.publishing.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 横向分页的网格：每页 rows 行 columns 列，一页宽度等于控件宽度，页内按行排列，
 * 末页不足的格子留空。滚动时更新 PageIndicatorView。
 */
public class PageRecyclerView extends RecyclerView {

    private int mRows = 1;
    private int mColumns = 1;
    /**
     * 每页左右两边的留白，px
     */
    private int mPageMargin;
    /**
     * 精确的横向滚动偏移，翻页对齐按它计算
     */
    private int mScrollX;
    /**
     * The last page count sent to the indicator; onScrolled rebuilds the dots only when the count
     * changes.
     */
    private int mPageCount;
    private PageIndicatorView mIndicator;

    public PageRecyclerView(Context context) {
        this(context, null);
    }

    public PageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installs a one-by-one grid so a layout manager exists before setPageSize is called.
        setPageSize(mRows, mColumns);
    }

    public void setIndicator(PageIndicatorView indicator) {
        mIndicator = indicator;
    }

    /**
     * 每页的行数和列数
     */
    public void setPageSize(int rows, int columns) {
        mRows = rows;
        mColumns = columns;
        // Rows become the span count; in a horizontal grid spans run down a column, so positions
        // fill each column top to bottom before moving to the next.
        setLayoutManager(new GridLayoutManager(getContext(), rows, HORIZONTAL, false) {
            @Override
            public void addView(View child, int index) {
                // Runs for every child the layout manager adds, so width and margins are set
                // before the child is measured.
                sizeCell(this, child);
                super.addView(child, index);
            }
        });
    }

    /**
     * 每页左右两边的留白，dp
     */
    public void setPageMargin(int margin) {
        // Converted from dp to px here; only cells sized afterwards see the new margin.
        mPageMargin = (int) (margin * getResources().getDisplayMetrics().density);
    }

    /**
     * 格子宽度为 (页宽 - 两边留白) / 列数；首列带左留白，末列带右留白和除不尽的余数，使一页正好一个控件宽
     */
    private void sizeCell(LayoutManager layoutManager, View child) {
        int pageWidth = layoutManager.getWidth();
        // Example: width 1080, margin 20 and 3 columns give cells of (1080 - 40) / 3 = 346; the
        // first column gets a left margin of 20 and the last a right margin of 1080 - 20 - 1038 =
        // 22, so 20 + 3 * 346 + 22 = 1080.
        int cellWidth = (pageWidth - 2 * mPageMargin) / mColumns;
        // The position within the page divided by rows gives the column, because columns fill
        // first: with 2 rows and 3 columns, position 9 is 3 on its page, so column 1.
        int column = layoutManager.getPosition(child) % (mRows * mColumns) / mRows;
        MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
        params.width = cellWidth;
        params.leftMargin = column == 0 ? mPageMargin : 0;
        params.rightMargin = column == mColumns - 1 ? pageWidth - mPageMargin - mColumns * cellWidth : 0;
    }

    /**
     * 布局位置换成数据下标：布局按列填充，数据在页内按行排列
     */
    private int dataIndex(int position) {
        int perPage = mRows * mColumns;
        int inPage = position % perPage;
        // The layout row is inPage % rows and the column inPage / rows; the data index keeps the
        // page's base and reads row by row. With 2 rows and 3 columns, position 9 has base 6,
        // inPage 3, row 1 and column 1, so index 6 + 3 + 1 = 10.
        return position - inPage + inPage % mRows * mColumns + inPage / mRows;
    }

    private int pageCount() {
        // The division is exact because PageAdapter pads its count to whole pages; with an
        // unpadded count a partial last page is not counted.
        return getAdapter() == null ? 0 : getAdapter().getItemCount() / (mRows * mColumns);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Summing every delta gives the exact offset that computeHorizontalScrollOffset returns
        // and the page snapping is computed from.
        mScrollX += dx;
        if (mIndicator != null) {
            int pages = pageCount();
            if (pages != mPageCount) {
                mPageCount = pages;
                mIndicator.initIndicator(pages);
            }
            // The highlighted dot is the nearest page: offset 1500 on width 1080 rounds 1.39 to
            // page 1.
            mIndicator.setSelectedPage(Math.round((float) mScrollX / getWidth()));
        }
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return mScrollX;
    }

    @Override
    public int computeHorizontalScrollRange() {
        // Pages times view width, so the last page starts at the range minus one width.
        return pageCount() * getWidth();
    }

    public interface CallBack {
        RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

        void onItemClickListener(View view, int position);

        void onItemLongClickListener(View view, int position);
    }

    /**
     * 数据补足到整页；position 回调给 CallBack 的都是数据下标
     */
    public class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * A view type apart from the 0 used for data marks padding cells, so they never reach the
         * CallBack.
         */
        private static final int TYPE_EMPTY = -1;

        private final List<?> mData;
        private final CallBack mCallBack;

        public PageAdapter(List<?> data, CallBack callBack) {
            mData = data;
            mCallBack = callBack;
        }

        @Override
        public int getItemCount() {
            int perPage = mRows * mColumns;
            // Rounds up to whole pages: 7 items at 6 per page give 12 positions, 5 of them empty;
            // an empty list gives 0.
            return (mData.size() + perPage - 1) / perPage * perPage;
        }

        @Override
        public int getItemViewType(int position) {
            // The padding test goes by data index, because with columns filled first the empty
            // cells of the last page are not the last positions: with 2 rows, 3 columns and 4
            // items, positions 3 and 5 map to indices 4 and 5 and stay blank.
            return dataIndex(position) < mData.size() ? 0 : TYPE_EMPTY;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_EMPTY) {
                // A bare view; sizeCell still gives it a cell's width and margins, so a
                // part-filled page keeps its full width.
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }
            return mCallBack.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder.getItemViewType() == TYPE_EMPTY) {
                // Padding cells get no binding and no click handlers.
                return;
            }
            // The data index is captured so both click callbacks report it rather than the layout
            // position.
            final int index = dataIndex(position);
            mCallBack.onBindViewHolder(holder, index);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.onItemClickListener(v, index);
                }
            });
            holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mCallBack.onItemLongClickListener(v, index);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
    }
}
