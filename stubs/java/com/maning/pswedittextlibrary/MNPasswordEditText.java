// Stand-in for the MNPasswordEditText library: a 6-digit password input reporting each change.
package com.maning.pswedittextlibrary;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Shows as a plain numeric password EditText; the library draws its own boxes or dots for the
 * digits, which this stub does not.
 */
public class MNPasswordEditText extends EditText {

    public interface OnTextChangeListener {
        void onTextChange(String text, boolean isComplete);
    }

    private static final int LENGTH = 6;

    private OnTextChangeListener listener;

    public MNPasswordEditText(Context context) {
        this(context, null);
    }

    public MNPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
    }

    public void setOnTextChangeListener(OnTextChangeListener l) {
        listener = l;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (listener != null) {
            listener.onTextChange(text.toString(), text.length() == LENGTH);
        }
    }
}
