/*
 * Builds a loading dialog that neither the back key nor an outside touch can close, and dismisses
 * a dialog only when it exists and is showing.
 */
package com.lorlelin.publishing.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class loadDialogUtils {

    /** A modal spinner with msg, not shown yet. */
    public static Dialog createLoadingDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // With both cancel paths off, only closeDialog or a dismiss call ends it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void closeDialog(Dialog dialog) {
        // A null or hidden dialog is left as it is, so repeated calls do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
