package com.garvilia.printcapture.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One progress dialog at a time: a new one closes any that is still showing.
 */
public class ProgressDialogLoader {

    private static ProgressDialog progressDialog;

    public static void progressDialogCreation(Activity activity, String title) {
        progressDialogDismiss();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(title);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void progressDialogDismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
