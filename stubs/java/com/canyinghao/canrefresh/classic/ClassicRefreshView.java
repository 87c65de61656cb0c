// Stand-in for the canrefresh library's classic header/footer view: shows the pull state strings.
package com.canyinghao.canrefresh.classic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ClassicRefreshView extends FrameLayout {

    private final TextView text;
    private String pullStr = "";
    private String releaseStr = "";
    private String refreshingStr = "";
    private String completeStr = "";

    public ClassicRefreshView(Context context) {
        this(context, null);
    }

    public ClassicRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a centred text line is shown in this stub; the library's classic view also has an
        // arrow and a progress indicator.
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(0, pad, 0, pad);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPullStr(String s) {
        pullStr = s;
    }

    public void setReleaseStr(String s) {
        releaseStr = s;
    }

    public void setRefreshingStr(String s) {
        refreshingStr = s;
    }

    public void setCompleteStr(String s) {
        completeStr = s;
    }

    /** Called by CanRefreshLayout while pulled: far enough to trigger or not yet. */
    public void onPull(boolean release) {
        text.setText(release ? releaseStr : pullStr);
    }

    public void onRefreshing() {
        text.setText(refreshingStr);
    }

    public void onComplete() {
        text.setText(completeStr);
    }
}
