/*
 * Builds QR-code bitmaps with ScanUtil and, in one variant, saves them as PNG files and registers
 * them with the system gallery. Both generators draw black modules on white with a margin of 1 and
 * report the outcome through the callback interfaces at the end. Saving runs in order: encode,
 * write and close the file, call noticSystem, then the callback, so a listener hears true only
 * once the image is on disk.
 */
package com.selvobex.freescanner.Handle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.selvobex.freescanner.FreeScannerApplication;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class HandleUtils {
    /**
     * Same check-then-open behaviour as HandleFunction01.openUrlInBrowser; a URI no app can show
     * is silently ignored.
     */
    public static void openUrlInBrowser(Context context,String url){
        Uri uri =Uri.parse(url);
        Intent intent =new Intent(Intent.ACTION_VIEW, uri);
        if(intent.resolveActivity(context.getPackageManager())!=null){
            context.startActivity(intent);
        }
    }


    public static void generateCodeBtnClick_(Context context, String content, String Path, onCallResultListner_ onCallResultListner_) {
        // Empty content only shows a warning toast; the listener is not called in that case.
        if (content.length() <= 0) {
            ToastUtil.warning("没有数据");
        } else {
            // One value serves as both width and height, so the code is 700 by 700 pixels.
            int minSize = 700;
            try {
                HmsBuildBitmapOption options = new HmsBuildBitmapOption.Creator().setBitmapMargin(1).setBitmapColor(Color.BLACK).setBitmapBackgroundColor(Color.WHITE).create();
                Bitmap QRBitmap = ScanUtil.buildBitmap(content, HmsScan.QRCODE_SCAN_TYPE, minSize, minSize, options);
                // try-with-resources closes the stream before noticSystem reads the path, so the
                // gallery gets a complete file. PNG is lossless, so the quality of 100 has no
                // effect.
                try (FileOutputStream out = new FileOutputStream(Path)) {
                    QRBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }

                //进入软件图库
                noticSystem(Path);
                onCallResultListner_.isResult(true);
            } catch (WriterException | IOException e) {
                ToastUtil.err("生成不了");
                onCallResultListner_.isResult(false);
            }
        }
    }

    /**
     * Keeps the QR bitmap in memory at minSize square instead of saving it; empty content or an
     * encoding failure gives the listener false and a null bitmap.
     */
    public static void generateCodeBtnClick02_(Context context, String content, int minSize, onCallResultListner02_ onCallResultListner02) {
        if (content.length() <= 0) {
            ToastUtil.warning("没有数据");
            onCallResultListner02.isResult(false, null);
            return;
        }
        try {
            HmsBuildBitmapOption options = new HmsBuildBitmapOption.Creator().setBitmapMargin(1).setBitmapColor(Color.BLACK).setBitmapBackgroundColor(Color.WHITE).create();
            Bitmap QRBitmap = ScanUtil.buildBitmap(content, HmsScan.QRCODE_SCAN_TYPE, minSize, minSize, options);
            onCallResultListner02.isResult(true, QRBitmap);
        } catch (WriterException e) {
            ToastUtil.err("生成不了");
            onCallResultListner02.isResult(false, null);
        }
    }


    public static void noticSystem(String Path) {
        // 写入系统图库并发送广播通知更新
        try {
            File file = new File(Path);
            try {
                // A failed MediaStore insert is only logged, so the scan broadcast below still
                // runs.
                MediaStore.Images.Media.insertImage(FreeScannerApplication.getContext().getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Uri mUri = Uri.fromFile(new File(Path));
            // From API 24 on, file URIs may not leave the app, so a FileProvider URI with
            // authority packageName + ".fileprovider" is used. That needs a provider with this
            // authority covering the path; otherwise getUriForFile throws and the outer catch
            // skips the broadcast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mUri = FileProvider.getUriForFile(FreeScannerApplication.getContext(), FreeScannerApplication.getContext().getPackageName() + ".fileprovider", new File(Path));
            }
            FreeScannerApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mUri)); //扫描文件并注册到数据库
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * bitmap is null whenever isok is false.
     */
    public interface onCallResultListner02_{
        void isResult(boolean isok, Bitmap bitmap);
    }
    public interface onCallResultListner03_{
        void isResult(boolean isok, File file);
    }

    public interface onCallResultListner_{
        void isResult(boolean isok);
    }
}
