// Stand-in for the canrefresh library's CanRefreshLayout: pull down to refresh, pull up to load more.
package com.canyinghao.canrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.canyinghao.canrefresh.classic.ClassicRefreshView;

/**
 * Holds a header (id can_refresh_header), the content (can_content_view) and a footer
 * (can_refresh_footer). Header and footer are hidden until a pull at the top or the end of the
 * content; they stay up until refreshComplete/loadMoreComplete.
 */
public class CanRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private View header;
    private View content;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loading;
    private int maxFooterHeight;
    private final int touchSlop;
    private final int trigger;
    private float downY;
    private int pullDir; // 1 pulling down at the top, -1 pulling up at the end, 0 none

    public CanRefreshLayout(Context context) {
        this(context, null);
    }

    public CanRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
        maxFooterHeight = trigger * 3;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = child("can_refresh_header", 0);
        content = child("can_content_view", 1);
        footer = child("can_refresh_footer", 2);
        place(header, Gravity.TOP);
        place(footer, Gravity.BOTTOM);
    }

    private View child(String name, int index) {
        View v = findViewById(getResources().getIdentifier(name, "id", getContext().getPackageName()));
        return v != null ? v : getChildAt(index);
    }

    private void place(View v, int gravity) {
        if (v == null) {
            return;
        }
        LayoutParams lp = (LayoutParams) v.getLayoutParams();
        lp.gravity = gravity;
        v.setLayoutParams(lp);
        v.setVisibility(GONE);
        v.bringToFront();
    }

    /** Only the classic style (0, 0) exists here. */
    public void setStyle(int headStyle, int footStyle) {
    }

    public void setMaxFooterHeight(int px) {
        maxFooterHeight = px;
    }

    public void setOnRefreshListener(OnRefreshListener l) {
        refreshListener = l;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener l) {
        loadMoreListener = l;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (!enabled && !loading && footer != null) {
            footer.setVisibility(GONE);
        }
    }

    public void refreshComplete() {
        refreshing = false;
        finish(header);
    }

    public void loadMoreComplete() {
        loading = false;
        finish(footer);
    }

    private void finish(final View v) {
        if (v == null || v.getVisibility() != VISIBLE) {
            return;
        }
        if (v instanceof ClassicRefreshView) {
            ((ClassicRefreshView) v).onComplete();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if ((v == header && !refreshing) || (v == footer && !loading)) {
                    v.setVisibility(GONE);
                }
            }
        }, 300);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return detect(ev);
    }

    private boolean detect(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pullDir = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pullDir == 0 && !refreshing && !loading) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && refreshEnabled && refreshListener != null && !canScroll(-1)) {
                pullDir = 1;
            } else if (-dy > touchSlop && loadMoreEnabled && loadMoreListener != null && !canScroll(1)) {
                pullDir = -1;
            }
        }
        return pullDir != 0;
    }

    private boolean canScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!detect(ev)) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        View v = pullDir > 0 ? header : footer;
        int max = pullDir > 0 ? Integer.MAX_VALUE : maxFooterHeight;
        float distance = Math.min(Math.abs(ev.getY() - downY) / 2, max);
        boolean release = distance >= Math.min(trigger, max);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // This stub only makes the header or footer visible while pulling and leaves the
                // content in place, whereas the library's layout moves its views with the pull
                // distance.
                show(v);
                if (v instanceof ClassicRefreshView) {
                    ((ClassicRefreshView) v).onPull(release);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int dir = pullDir;
                pullDir = 0;
                if (release && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    start(dir);
                } else if (v != null) {
                    v.setVisibility(GONE);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void show(View v) {
        if (v != null) {
            v.setVisibility(VISIBLE);
        }
    }

    private void start(int dir) {
        View v = dir > 0 ? header : footer;
        show(v);
        if (v instanceof ClassicRefreshView) {
            ((ClassicRefreshView) v).onRefreshing();
        }
        if (dir > 0) {
            refreshing = true;
            refreshListener.onRefresh();
        } else {
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }
}
