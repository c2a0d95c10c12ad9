/*
 * Static helpers that start other screens from a caller's Context: a contact dialog that leads to
 * a prefilled email, in-app web pages, the app store listing, other activities and the browser.
 * The email, store and bitmap helpers also read the shared FreeScannerApplication singleton for
 * clipboard, context and screen size. loadBitmapFromView lays a detached view out at screen width
 * before drawing it into a new bitmap. getTimeFormat splits a millisecond count into a clock
 * string and a separate hundredths string.
 */
package com.selvobex.freescanner.Handle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.selvobex.freescanner.FreeScannerApplication;
import com.selvobex.freescanner.R;
import com.selvobex.freescanner.Utils.PhoneUtil;
import com.selvobex.freescanner.WebViewActivity;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

public class HandleFunction01 {
    /**
     * Only the confirm button continues, to sendMail; cancel just closes the dialog.
     */
    public static void feedback(Context context) {
        YYSDK.getInstance().showSure(context, "联系我们", "我们的邮箱：contact@mail.example", "取消", "现在去发邮件", true, true, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                sendMail(context);
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {

            }
        });
    }

    private static void sendMail(Context context) {
        try {
            // The address is copied and toasted before the mail intent starts, so the user still
            // has it if no mail app opens. Any exception, such as nothing handling ACTION_SENDTO,
            // ends in the warning toast instead of a crash.
            FreeScannerApplication.getInstance().CopyToClipboard("contact@mail.example");
            ToastUtil.success("邮箱地址复制成功！");
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // Body holds device model and Android version, then the text of R.string.qsn.
            String content = "【手机品牌】" + PhoneUtil.getModel() + "\n【手机版本】: Android" + PhoneUtil.getSystemVersion() + "\n" + FreeScannerApplication.getContext().getString(R.string.qsn);
            intent.setData(Uri.parse("mailto:contact@mail.example"));  //收件地址也可以在这里
            // Subject is the app name wrapped by getString, followed by the phone brand.
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + PhoneUtil.getBrand()); //邮件主题
            intent.putExtra(Intent.EXTRA_TEXT, content); //body
            // NEW_TASK lets this start from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.warning("出错了");
            e.printStackTrace();
        }
    }

    /**
     * Resolves the resource through the application context and wraps it in title brackets, so X
     * becomes 《X》.
     */
    private static String getString(int id) {
        return "《" + FreeScannerApplication.getContext().getString(id) + "》";
    }

    /**
     * WebViewActivity is started with title and url extras. No NEW_TASK flag is added, so the
     * context should be an Activity, unlike in Jump_Common.
     */
    public static void Jump_web(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void go_new(Context context) {
        // When YYPerUtils.isXiaoMi() is true the store is searched by display name; otherwise the
        // details page is opened by package name. A missing store app lands in either catch and
        // shows an error toast.
        if (YYPerUtils.isXiaoMi()) {
            try {
                Uri uri = Uri.parse("market://search?q=" + context.getString(R.string.app_name));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.err("搜索失败");
            }
        } else {
            try {
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.err("搜索失败");
            }
        }
    }

    public static <T> void Jump_Common(Context context, Class<T> t) {
        Intent intent = new Intent(context, t);
        // Only non-Activity contexts need NEW_TASK; an Activity starts the target in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static Bitmap loadBitmapFromView(View v) {
        // Layout must come first: a detached view has zero size, and createBitmap throws on a zero
        // width or height.
        layoutView(v);
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.TRANSPARENT);
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    private static void layoutView(View v) {
        // Width is pinned to the stored screen width, while height may grow up to 10000 pixels, so
        // content taller than the screen is kept up to that cap.
        int width = FreeScannerApplication.mWidth;
        int height = FreeScannerApplication.mHeight;
        v.layout(0, 0, width, height);
        int mMeasuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int mMeasuredHeight = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        v.measure(mMeasuredWidth, mMeasuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    public static Bitmap convertBitmapTo(String filePath) {
        // Returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(filePath);
    }


    public static void openUrlInBrowser(Context context,String url){
        Uri uri =Uri.parse(url);
        Intent intent =new Intent(Intent.ACTION_VIEW, uri);
        // Starts only if some app handles the URI; otherwise nothing happens and no message is
        // shown.
        if(intent.resolveActivity(context.getPackageManager())!=null){
            context.startActivity(intent);
        }
    }




    /**
     * Returns ["HH:MM:SS", "hh"], the second entry being hundredths. Example: 3725430 ms gives
     * 3725 seconds, hours 1, minutes 62 % 60 = 2, seconds 5, and 372543 % 100 = 43, so "01:02:05"
     * and "43". Hours are not wrapped, so 100 or more prints three digits.
     */
    public static StringBuilder[] getTimeFormat(long timeMs) {
        long totalSeconds = timeMs / 1000;
        // 得到full秒数
        int seconds = (int) (totalSeconds % 60);
        // 得到full分钟数（不包括小时)
        int minutes = (int) (totalSeconds / 60) % 60;
        // 得到full小时数
        int hours = (int) (totalSeconds / 3600);

        // 得到百分之一秒数
        int hundredths = (int) (timeMs / 10 % 100);

        StringBuilder[] times = new StringBuilder[2];

        times[0] = new StringBuilder();
        times[1] = new StringBuilder();
        // Each field gets a leading '0' below 10 to keep two digits.
        if (hours < 10) {
            times[0].append('0');
        }
        times[0].append(String.valueOf(hours));
        times[0].append(':');
        if (minutes < 10) {
            times[0].append('0');
        }
        times[0].append(String.valueOf(minutes));
        times[0].append(':');
        if (seconds < 10) {
            times[0].append('0');
        }
        times[0].append(String.valueOf(seconds));


        if (hundredths < 10) {
            times[1].append('0');
        }
        times[1].append(hundredths);

        return times;
    }

}
