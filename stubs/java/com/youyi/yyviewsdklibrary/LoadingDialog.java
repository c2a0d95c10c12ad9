/*
 * Stand-in for the youyi view SDK, which no registry here serves: a progress dialog with a text, and its end.
 */
package com.youyi.yyviewsdklibrary;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
    private static ProgressDialog dialog;

    public enum DialogType {
        CENTER
    }

    public static void show(Context context, DialogType type, boolean cancelable, String text) {
        hidden();
        dialog = new ProgressDialog(context);
        dialog.setMessage(text);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void hidden() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
