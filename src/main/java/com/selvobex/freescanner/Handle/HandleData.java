package com.selvobex.freescanner.Handle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.selvobex.freescanner.FreeScannerApplication;

import java.io.File;
import java.util.Locale;

/**
 * Sizes on screen and files handed to other apps.
 */
public class HandleData {

    /**
     * dp to pixels, rounded.
     */
    public static int dp(int dp) {
        return (int) (dp * FreeScannerApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Asks another app to open the file.
     */
    public static void openAndroidFile(String path, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uriOf(context, path), mimeOf(path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "打开方式"));
    }

    /**
     * The file as a uri of the app's FileProvider, which other apps may read.
     */
    public static Uri uriOf(Context context, String path) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }

    /**
     * The MIME type of the file's extension; any type when the extension is unknown.
     */
    public static String mimeOf(String path) {
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type == null ? "*/*" : type;
    }
}
