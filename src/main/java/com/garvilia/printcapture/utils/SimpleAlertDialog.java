/*
 * Shows a message that can only be closed with OK, and optionally tells a listener once it has
 * closed.
 */
package com.garvilia.printcapture.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A message with an OK button; OK closes it and calls the listener, if any.
 */
public class SimpleAlertDialog {

    public interface SimpleDialogListener {
        void onFinishDialog();
    }

    public static void show(Activity activity, String message) {
        // Passes a null listener, so OK only dismisses the dialog.
        show(activity, message, null);
    }

    public static void show(Activity activity, String message, final SimpleDialogListener listener) {
        // setCancelable(false) means Back or a tap outside cannot close it, so the listener runs
        // only through OK.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The listener may be null, as the two-argument overload passes.
                        if (listener != null) {
                            listener.onFinishDialog();
                        }
                    }
                })
                .show();
    }
}
