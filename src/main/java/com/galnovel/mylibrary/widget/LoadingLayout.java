package com.galnovel.mylibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galnovel.mylibrary.R;

/**
 * Wraps a screen's content and covers it with a status message until {@link #setStatus} is
 * called with {@link #SUCCESS}. It starts in {@link #LOADING}.
 */
public class LoadingLayout extends FrameLayout {
    public static final int SUCCESS = 0;
    public static final int EMPTY = 1;
    public static final int ERROR = 2;
    public static final int NO_NETWORK = 3;
    public static final int LOADING = 4;

    private static final int[] MESSAGES = {0, R.string.base_empty, R.string.base_error,
            R.string.base_no_network, R.string.base_loading};

    private final TextView statusView;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        statusView = new TextView(context);
        statusView.setGravity(Gravity.CENTER);
        statusView.setBackgroundResource(R.color.base_white);
        statusView.setClickable(true);
        setStatus(LOADING);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the inflated content, so it is drawn above it.
        addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setStatus(int status) {
        if (status == SUCCESS) {
            statusView.setVisibility(GONE);
        } else {
            statusView.setText(MESSAGES[status]);
            statusView.setVisibility(VISIBLE);
        }
    }
}
