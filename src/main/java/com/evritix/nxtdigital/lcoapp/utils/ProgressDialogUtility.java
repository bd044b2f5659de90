/*
 * Holds at most one progress dialog in a static field, shared by every screen that calls it.
 * showDialog replaces any current dialog, and dismissDialog closes it and clears the field.
 */
package com.evritix.nxtdigital.lcoapp.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time; showing a new one dismisses the old.
 */
public class ProgressDialogUtility {

    /**
     * Static, so a dismiss from any screen closes whichever dialog is open.
     */
    private static ProgressDialog progressDialog;

    public static void showDialog(Context context, String message) {
        // Closes the previous dialog first, so two calls in a row leave only the newer one on
        // screen.
        dismissDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissDialog() {
        if (isProgressDialogShowing())
            progressDialog.dismiss();
        // Cleared even when the dialog was not showing, so a later dismiss does nothing.
        progressDialog = null;
    }

    public static boolean isProgressDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }
}
