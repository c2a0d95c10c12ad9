/*
 * Stand-in for the youyi view SDK, which no registry here serves: the confirm dialog and toasts. The two lists
 * of jumpShareSDK and jumpShareList are pages of the maker's server, which can't be had: here each shows a
 * dialog with the list's title and the permissions that the app requests.
 */
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

public class YYSDK {
    private static final YYSDK INSTANCE = new YYSDK();

    public enum YToastEnum {
        success, warning, err, info
    }

    public static YYSDK getInstance() {
        return INSTANCE;
    }

    public static void toast(YToastEnum type, String text) {
        switch (type) {
            case success:
                ToastUtil.success(text);
                break;
            case warning:
                ToastUtil.warning(text);
                break;
            case err:
                ToastUtil.err(text);
                break;
            default:
                ToastUtil.info(text);
                break;
        }
    }

    public void showSure(Context context, String title, String message, String cancelText, String confirmText,
                         boolean cancelable, boolean canceledOnTouchOutside,
                         OnConfirmListener onConfirmListener, OnCancelListener onCancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(cancelText, (d, which) -> onCancelListener.onCancel())
                .setPositiveButton(confirmText, (d, which) -> onConfirmListener.onConfirm())
                .setCancelable(cancelable)
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    public void jumpShareSDK(Activity activity) {
        showPermissionList(activity, "第三方SDK共享清单");
    }

    public void jumpShareList(Activity activity) {
        showPermissionList(activity, "个人信息收集清单");
    }

    private void showPermissionList(Activity activity, String title) {
        String[] permissions;
        try {
            permissions = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            permissions = new String[0];
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(TextUtils.join("\n", permissions))
                .setPositiveButton("知道了", null)
                .show();
    }
}
