/*
 * Places a drawable inline after a TextView's text, scaled to the text size, and converts dp to
 * pixels through DensityUtil.
 */
package com.lorlelin.publishing.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.galnovel.mylibrary.util.DensityUtil;

public class TextViewUtils {

    /** Shows text with the drawable after it, as high as the text. */
    public static void addDrawableInEnd(TextView textView, Activity activity, Drawable drawable, String text) {
        int height = (int) textView.getTextSize();
        // Keeps the drawable's aspect ratio at the text height; for example, 40px text and a 20x10
        // drawable give a width of 80. A drawable with no intrinsic height is drawn square.
        int width = drawable.getIntrinsicHeight() > 0
                ? height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() : height;
        drawable.setBounds(0, 0, width, height);
        // The added space is the character that the image span covers, so the span runs from
        // text.length() to text.length() + 1.
        SpannableString span = new SpannableString(text + " ");
        span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), text.length(), text.length() + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    public static int Dp2Px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }
}
