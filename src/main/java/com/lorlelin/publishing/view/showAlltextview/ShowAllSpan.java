/*
 * A clickable span that hands taps to its listener and draws its text in a fixed colour with no
 * underline; ShowAllTextView puts it on the link at the end of cut text.
 */
package com.lorlelin.publishing.view.showAlltextview;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 折叠文字末尾的“全文”链接
 */
public class ShowAllSpan extends ClickableSpan {

    private final OnAllSpanClickListener mListener;

    public ShowAllSpan(OnAllSpanClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        mListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#00A54F"));
        // ClickableSpan underlines by default; this turns that off.
        ds.setUnderlineText(false);
    }

    public interface OnAllSpanClickListener {
        void onClick(View widget);
    }
}
