/*
 * Shows text cut to at most a set number of lines, ending cut text with an ellipsis and a tappable
 * link whose taps go to the listener. Each setter re-runs showText, which lays the full text out
 * with a StaticLayout at the current content width and decides where to cut. A width change
 * re-runs it after layout, since the cut point depends on the width.
 */
package com.lorlelin.publishing.view.showAlltextview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;

/**
 * 最多显示 maxShowLines 行，超出时截断并在末尾加“…全文”，点“全文”回调监听
 */
public class ShowAllTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "…";
    private static final String SHOW_ALL = "全文";

    /**
     * With no limit the text shows whole until setMaxShowLines is called.
     */
    private int mMaxShowLines = Integer.MAX_VALUE;
    /**
     * The full text; the text on screen may be a cut copy of it.
     */
    private CharSequence mMyText;
    private ShowAllSpan.OnAllSpanClickListener mListener;

    public ShowAllTextView(Context context) {
        this(context, null);
    }

    public ShowAllTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinkMovementMethod routes taps to the span's onClick.
        setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the colour flash on the tapped link.
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setMaxShowLines(int maxShowLines) {
        mMaxShowLines = maxShowLines;
        showText();
    }

    public void setMyText(CharSequence text) {
        mMyText = text;
        showText();
    }

    public void setOnAllSpanClickListener(ShowAllSpan.OnAllSpanClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            // Posted, so the text is reset after the current layout pass rather than during it.
            post(new Runnable() {
                @Override
                public void run() {
                    showText();
                }
            });
        }
    }

    /**
     * 宽度未知时先显示全文，量出宽度后再截断
     */
    private void showText() {
        if (mMyText == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before layout the width is 0 or less, so the full text is shown and onSizeChanged cuts
        // it once a width is known.
        if (width <= 0) {
            setText(mMyText);
            return;
        }
        StaticLayout layout = new StaticLayout(mMyText, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        // Text that already fits is shown unchanged and without the link.
        if (layout.getLineCount() <= mMaxShowLines) {
            setText(mMyText);
            return;
        }
        // Only the last allowed line is shortened; the lines above it are kept whole.
        int lastLine = mMaxShowLines - 1;
        int start = layout.getLineStart(lastLine);
        int end = layout.getLineEnd(lastLine);
        float room = width - getPaint().measureText(ELLIPSIS + SHOW_ALL);
        // Drops characters from the end of that line until it fits beside the ellipsis and link,
        // and drops a trailing line break so the link stays on the line: with 260px of room, a
        // 300px line loses characters until it measures 260px or less.
        while (end > start && (mMyText.charAt(end - 1) == '\n' || getPaint().measureText(mMyText, start, end) > room)) {
            end--;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(mMyText.subSequence(0, end));
        builder.append(ELLIPSIS);
        // The wrapper reads mListener at click time, so a listener set after the text still
        // receives taps, and none set means taps do nothing.
        builder.append(SHOW_ALL, new ShowAllSpan(new ShowAllSpan.OnAllSpanClickListener() {
            @Override
            public void onClick(View widget) {
                if (mListener != null) {
                    mListener.onClick(widget);
                }
            }
        }), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
    }
}
