/*
 * A framed text-entry box with a live character counter pinned to its bottom-right corner. Every
 * constructor calls init, which builds the edit field, attaches the internal watcher and the
 * length filter, then builds the counter and adds both children. On each text change the watcher
 * rewrites the counter as current length over maxLength.
 */
package com.lorlelin.publishing.view.edit;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorlelin.publishing.R;

/**
 * 式样：
 * <p/>
 * |--------------------------|
 * |                          |
 * |                          |
 * |                          |
 * |                  0/1000  |
 * |--------------------------|
 */
public class CusNumEditText extends FrameLayout {
    private Context mContext;
    private EditText mEdText;
    private TextView mNumText;
    /**
     * Shared by the length filter and the counter text, so both show the same limit.
     */
    private int maxLength = 1000;

    public CusNumEditText(Context context) {
        super(context);
        init(context);
    }

    public CusNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CusNumEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        mEdText = new EditText(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setChildMargin(params);
        mEdText.setLayoutParams(params);
        mEdText.setBackgroundResource(R.color.white);
        mEdText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mEdText.setTextColor(mContext.getResources().getColor(R.color.blact_tv));
        mEdText.setPadding(dip2px(15), dip2px(15), dip2px(15), dip2px(15));
        // The watcher field is already assigned here, because field initializers run after super()
        // returns and before init is called.
        mEdText.addTextChangedListener(watcher);
        mEdText.setGravity(Gravity.LEFT);
        mEdText.setHint("在此输入您的意见和建议...");
        // The filter stops input at maxLength, so the counter cannot pass it.
        setMaxLength(maxLength);

        mNumText = new TextView(mContext);
        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        setChildMargin(params1);
        mNumText.setLayoutParams(params1);
        mNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mNumText.setTextColor(mContext.getResources().getColor(R.color.gray_tv));
        mNumText.setText("0/" + maxLength);

        // The counter is added second so it is drawn on top of the full-size edit field.
        addView(mEdText);
        addView(mNumText);
    }

    public void setHint(String str) {
        mEdText.setHint(str);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        // This replaces any filters already on the field with this single length filter.
        mEdText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
    }

    public String getText() {
        return mEdText.getText().toString();
    }

    /**
     * Adds a second watcher; the internal counter watcher stays attached.
     */
    public void setTextChange(TextWatcher watcher) {
        mEdText.addTextChangedListener(watcher);
    }

    private void setChildMargin(LayoutParams params) {
        params.leftMargin = dip2px((float) 5);
        params.topMargin = dip2px((float) 5);
        params.rightMargin = dip2px((float) 5);
        params.bottomMargin = dip2px((float) 5);
    }

    private int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 15dp at density 1.5 gives
        // 22.5 + 0.5 = 23px.
        return (int) (dpValue * scale + 0.5f);
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads maxLength at each change, so a later setMaxLength shows from the next edit.
            mNumText.setText(s.length() + "/" + maxLength);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
