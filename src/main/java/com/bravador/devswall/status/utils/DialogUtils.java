/*
 * Shows and closes one shared progress dialog through a static field, so any caller can close what
 * another opened.
 */
package com.bravador.devswall.status.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Keeps at most one "Please wait..." progress dialog up at a time.
 */
public class DialogUtils {

    private static ProgressDialog progressDialog;

    public static void displayProgressDialog(Context mContext) {
        // Closing any earlier dialog first makes a second call replace it instead of stacking.
        dismissDialog();
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Please wait...");
        // Back cannot close it; only dismissDialog does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Always cleared, so repeated dismiss calls do nothing.
        progressDialog = null;
    }
}
