/*
 * Restricts a text field to unsigned decimal numbers with at most a set count of fractional
 * digits, rejecting an edit by returning an empty string.
 */
package com.galnovel.mylibrary.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

public class NumberDecimalFilter extends DigitsKeyListener {

  private int digits = 2;//最大小数位数
  private static final String TAG = "MoneyValueFilter";

  public NumberDecimalFilter() {
    // No sign, decimal point allowed, so the parent strips any other characters before the checks
    // below run.
    super(false, true);
  }

  public NumberDecimalFilter setDigits(int digits) {
    this.digits = digits;
    return this;
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
      int dend) {
    CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
    if (filtered != null) {
      source = filtered;
      start = 0;
      end = filtered.length();
    }
    //start-end就是要insert的字符的长度
    int sourceLen = end - start;
    if (sourceLen == 0) {
      //do nothing
      return source;
    }

    if (source.toString().equals(".") && dstart == 0) {
      return "0.";
    }

    // While the field holds exactly "0", any insertion other than a point is rejected, wherever
    // the cursor is.
    if (!source.toString().equals(".") && dest.toString().equals("0")) {
      return "";
    }

    int dlen = dest.length();
    // Only points before dstart are checked. With digits 2, typing "5" after "3.14" gives 4 - 2 +
    // 1 = 3 > 2, so the edit is rejected.
    for (int i = 0; i < dstart; i++) {
      //判断是否有点
      if (dest.charAt(i) == '.') {
        //如果有点，判断字符是否超过小数位控制
        //dlen - (i+1)是不含小数点有多少位小数
        //sourceLen被添加的长度
        if (dlen - (i + 1) + sourceLen > digits) {
          return "";
        } else {
          return new SpannableStringBuilder(source, start, end);
        }
      }
    }
    //如果插入的内容含有小数点
    for (int i = start; i < end; i++) {
      // Counts the digits that would follow the inserted point. Pasting ".345" after "12" gives 2
      // - 2 + 3 = 3 > 2, so it is rejected.
      if (source.charAt(i) == '.') {
        //判断小数点后的位数是否超过小数位控制
        if (dlen - dend + (end - (i + 1)) > digits) {
          return "";
        } else {
          break;
        }
      }
    }
    LogUtil.d(TAG, "-------return:" + new SpannableStringBuilder(source, start, end).toString());
    LogUtil.d(TAG, "-----------------------");
    return new SpannableStringBuilder(source, start, end);
  }
}
