/*
 * Stand-in for the chu widget library, which no registry here serves: a progress dialog with a text, and its end.
 */
package com.chu.mylibrary.CustomView.svprogresshud;

import android.app.ProgressDialog;
import android.content.Context;

public class SVProgressHUD {
    private static ProgressDialog dialog;

    public static void showWithStatus(Context context, String status) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(status);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
