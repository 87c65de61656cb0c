/*
 * Wraps the base_title_bar layout as a RelativeLayout and gives callers setters for its title, its
 * left and right images and texts, and their click listeners. The constructor inflates the layout
 * into this view and caches its five children. Every method after that acts on one cached child.
 */
package com.galnovel.mylibrary.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovel.mylibrary.R;

/**
 * The base activity's title bar: back image and left text, centred title, right text and right
 * image. The right text and image stay hidden until set.
 */
public class TitleBar extends RelativeLayout {
    private final ImageView ivLeft;
    private final TextView tvLeft;
    private final TextView tvTitle;
    private final TextView tvRight;
    private final ImageView ivRight;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating first attaches the children to this view, which the findViewById calls below
        // need; if the order were swapped, they would return null.
        inflate(context, R.layout.base_title_bar, this);
        ivLeft = findViewById(R.id.base_iv_left);
        tvLeft = findViewById(R.id.base_tv_left);
        tvTitle = findViewById(R.id.base_tv_title);
        tvRight = findViewById(R.id.base_tv_right);
        ivRight = findViewById(R.id.base_iv_right);
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setLeftImageClick(View.OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
    }

    /**
     * Only makes the image visible; nothing in this class hides it again.
     */
    public void setLeftImageVisible() {
        ivLeft.setVisibility(VISIBLE);
    }

    public void setLeftTextClick(View.OnClickListener listener) {
        tvLeft.setOnClickListener(listener);
    }

    public void setRightImageRes(@DrawableRes int resId) {
        ivRight.setImageResource(resId);
        ivRight.setVisibility(VISIBLE);
    }

    public void setRightImageClick(View.OnClickListener listener) {
        ivRight.setOnClickListener(listener);
    }

    /**
     * Takes the right-hand text itself, not a resource id.
     */
    public void setRightTextRes(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(VISIBLE);
    }

    /**
     * Despite its name, returns the text shown now, converted to a String, such as whatever
     * setRightTextRes last set.
     */
    public String getRightTextRes() {
        return tvRight.getText().toString();
    }

    public void setRightTextClick(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    /**
     * Exposes the view itself for changes the setters don't cover, such as colour.
     */
    public TextView getTvRight() {
        return tvRight;
    }
}
