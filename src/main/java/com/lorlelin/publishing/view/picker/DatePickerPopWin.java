/*
 * Builds a bottom popup for choosing a year and a month: a button bar over two NumberPicker
 * wheels, all created in code from a Builder's settings. build() hands the whole Builder to the
 * private constructor, which keeps it so the confirm handler can later read minYear and the
 * listener. Each wheel's value is an index into its label array, so the chosen year is minYear
 * plus the year wheel's value and the month is the month wheel's value plus one. Confirm reports
 * the choice and closes; cancel only closes.
 */
package com.lorlelin.publishing.view.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 从底部弹出的年月选择：上方“取消”“完成”，下方年、月两列滚轮
 */
public class DatePickerPopWin extends PopupWindow {

    private final NumberPicker mYearPicker;
    private final NumberPicker mMonthPicker;

    private DatePickerPopWin(final Builder builder) {
        super(builder.context);
        Context context = builder.context;
        // 16dp in px; the bar uses it on the left and right and half of it at top and bottom.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout bar = new LinearLayout(context);
        bar.setPadding(padding, padding / 2, padding, padding / 2);
        TextView cancel = button(context, builder.textCancel, builder.colorCancel, builder.btnTextSize);
        TextView confirm = button(context, builder.textConfirm, builder.colorConfirm, builder.btnTextSize);
        bar.addView(cancel);
        // A zero-width spacer with weight 1 takes all leftover width, pushing cancel to the left
        // edge and confirm to the right.
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar counts months from 0, so one is added to get 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        if (builder.dateChose != null) {
            // Only the first two parts are read, so "1905-03-17" and "1905-03" both open on March
            // 1905; a string with no '-' or with non-numeric parts throws here.
            String[] parts = builder.dateChose.split("-");
            year = Integer.parseInt(parts[0]);
            month = Integer.parseInt(parts[1]);
        }
        // One label per year from minYear to maxYear inclusive, so 1900 to 1999 gives 100 labels;
        // maxYear must not be below minYear.
        String[] years = new String[builder.maxYear - builder.minYear + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = (builder.minYear + i) + "年";
        }
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = (i + 1) + "月";
        }
        // The initial year is turned into an index and clamped: with minYear 1900 and 100 labels,
        // 1850 selects index 0 and 2050 selects index 99.
        mYearPicker = wheel(context, years, Math.max(0, Math.min(year - builder.minYear, years.length - 1)), builder.viewTextSize);
        // Month 1 to 12 becomes index 0 to 11.
        mMonthPicker = wheel(context, months, month - 1, builder.viewTextSize);
        LinearLayout wheels = new LinearLayout(context);
        wheels.addView(mYearPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mMonthPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(wheels);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Focusable lets the popup take the back key, and with outside touches enabled a tap
        // outside dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel value is an index into the year labels, so minYear is added back:
                // index 5 with minYear 1900 gives 1905.
                int year = builder.minYear + mYearPicker.getValue();
                int month = mMonthPicker.getValue() + 1;
                // The month is padded to two digits, so 1905 and 3 give "1905-03"; Locale.US keeps
                // ASCII digits whatever the device locale.
                builder.listener.onDatePickCompleted(year, month, String.format(Locale.US, "%d-%02d", year, month));
                dismiss();
            }
        });
    }

    private static TextView button(Context context, String text, int color, int textSize) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        return button;
    }

    private static NumberPicker wheel(Context context, String[] values, int selected, int textSize) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        // The values run 0 to length - 1, and each shows the label at that index.
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(selected);
        // Without wrapping, the year wheel stops at its ends and December does not roll over to
        // January.
        picker.setWrapSelectorWheel(false);
        // Keeps the picker's inner text field from taking focus, so the soft keyboard does not
        // open for typing a value.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker.setTextSize takes px and exists only from API 29, so on older versions
        // viewTextSize has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    context.getResources().getDisplayMetrics()));
        }
        return picker;
    }

    /**
     * 在 activity 底部弹出
     */
    public void showPopWin(Activity activity) {
        // The decor view only supplies a window token; Gravity.BOTTOM with zero offsets puts the
        // popup against the bottom edge.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private String textConfirm = "确定";
        private String textCancel = "取消";
        private int btnTextSize = 16;
        private int viewTextSize = 25;
        private int colorCancel = Color.GRAY;
        private int colorConfirm = Color.BLACK;
        private int minYear = 1900;
        /**
         * Read when the Builder is created, so by default the newest selectable year is the
         * current one.
         */
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        /**
         * Null opens the wheels on the current year and month.
         */
        private String dateChose;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        public Builder btnTextSize(int btnTextSize) {
            this.btnTextSize = btnTextSize;
            return this;
        }

        public Builder viewTextSize(int viewTextSize) {
            this.viewTextSize = viewTextSize;
            return this;
        }

        public Builder colorCancel(int colorCancel) {
            this.colorCancel = colorCancel;
            return this;
        }

        public Builder colorConfirm(int colorConfirm) {
            this.colorConfirm = colorConfirm;
            return this;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        /**
         * 打开时选中的日期，"yyyy-MM-dd"，只取年和月
         */
        public Builder dateChose(String dateChose) {
            this.dateChose = dateChose;
            return this;
        }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }

    public interface OnDatePickedListener {
        /**
         * @param dateDesc "yyyy-MM"
         */
        void onDatePickCompleted(int year, int month, String dateDesc);
    }
}
