/*
 * Callback for a tap on a registered child view inside a row.
 */
package com.galnovel.mylibrary.base;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemChildClickListener {
    void onItemChildClick(ViewGroup parent, View childView, int position);
}
