/*
 * Stand-in for the chu widget library, which no registry here serves: a loading dialog, shown through
 * SVProgressHUD.
 */
package com.chu.mylibrary.ToolsView;

import android.content.Context;

import com.chu.mylibrary.CustomView.svprogresshud.SVProgressHUD;

public class Chu_Loading {
    private final Context context;

    private Chu_Loading(Context context) {
        this.context = context;
    }

    public static Chu_Loading getInstance(Context context) {
        return new Chu_Loading(context);
    }

    public void show() {
        SVProgressHUD.showWithStatus(context, "加载中…");
    }

    public void dismiss() {
        SVProgressHUD.dismiss();
    }
}
