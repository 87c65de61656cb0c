/*
 * Callback for a tap on a whole row, with its position.
 */
package com.galnovel.mylibrary.base;

import android.view.View;
import android.view.ViewGroup;

public interface OnRVItemClickListener {
    void onRVItemClick(ViewGroup parent, View itemView, int position);
}
