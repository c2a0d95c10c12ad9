/*
 * Stand-in for the youyi file picker, which no registry here serves: lists the files with the given extensions
 * on the device's storage and lets the user pick one; result(false, ...) when the user cancels.
 */
package com.youyi.yyfilepickerlibrary.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YYPickSDK {
    private final Context context;

    public interface OnPickListener {
        void result(boolean flag, String folderName, List<String> list);
    }

    private YYPickSDK(Context context) {
        this.context = context;
    }

    public static YYPickSDK getInstance(Context context) {
        return new YYPickSDK(context);
    }

    /**
     * One tap picks one file, which never passes max; flag is the app's and not read here.
     */
    public void choseFileList(int max, boolean flag, OnPickListener listener, String... extensions) {
        List<File> files = new ArrayList<>();
        find(Environment.getExternalStorageDirectory(), extensions, files);
        String[] names = new String[files.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = files.get(i).getName();
        }
        DialogInterface.OnClickListener cancel = (d, which) -> listener.result(false, null, new ArrayList<>());
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("选择文件")
                .setNegativeButton("取消", cancel)
                .setOnCancelListener(d -> cancel.onClick(d, 0));
        if (names.length == 0) {
            builder.setMessage("没有找到文件");
        } else {
            builder.setItems(names, (d, which) -> listener.result(true, files.get(which).getParent(),
                    Collections.singletonList(files.get(which).getAbsolutePath())));
        }
        builder.show();
    }

    private static void find(File folder, String[] extensions, List<File> found) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                find(child, extensions, found);
                continue;
            }
            for (String extension : extensions) {
                if (child.getName().endsWith("." + extension)) {
                    found.add(child);
                    break;
                }
            }
        }
    }
}
