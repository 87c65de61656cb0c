/*
 * Draws the image clipped to a rounded rectangle the size of the view, then optionally strokes a
 * border along the same rounded outline. The radius is fixed at 5dp when the view is built; the
 * border setters change the shared paint and redraw.
 */
package com.lorlelin.publishing.view.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆角图片：按默认 5dp 圆角裁剪，可再描一圈边框
 */
public class RoundedImageView extends AppCompatImageView {

    private final float mRadius;
    /**
     * Path and rect are reused on every draw so onDraw allocates nothing.
     */
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 5 * getResources().getDisplayMetrics().density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // A width of 0 means no border, because onDraw strokes only widths above zero.
        mBorderPaint.setStrokeWidth(0);
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    /**
     * 边框宽度，px；0 为不描边
     */
    public void setBorderWidth(float width) {
        mBorderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Saving and restoring around the clip limits it to the image, so the border is drawn
        // without it.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
        float border = mBorderPaint.getStrokeWidth();
        if (border > 0) {
            // Insets by half the stroke because a stroke is centred on its path; a 4px border is
            // drawn on a path 2px in, so it lies wholly inside the view.
            mRect.inset(border / 2, border / 2);
            canvas.drawRoundRect(mRect, mRadius, mRadius, mBorderPaint);
        }
    }
}
