/*
 * Robolectric tests of the scanning flow in MainActivity and Result01. Each test starts the
 * activity through the AppTest helpers, picks the normal or super tab, and feeds decoded codes
 * straight into the camera view. It then checks what was started, toasted or shown and which
 * HisData rows were stored. The helpers share AppTest's app and controller, so an activity must be
 * started before see() can reach its views. The tests expect started() to give null when nothing
 * new has been started.
 */
package com.selvobex.freescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.selvobex.freescanner.Enity.HisData;
import com.selvobex.freescanner.Handle.HandleUtils;
import com.selvobex.freescanner.Page.Scan_Page.Result01;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ScanTest extends AppTest {

    /**
     * Selects the other tab first and then the wanted one, so a fresh tab selection happens even
     * when the wanted tab is already current. Only 0 and 1 work: for tab 1 it selects 0 and then
     * 1, while tab 2 would ask for index -1, get no tab and fail.
     */
    private MainActivity startWithCamera(int tab) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.fra1_tab_layout);
        tabs.getTabAt(1 - tab).select();
        tabs.getTabAt(tab).select();
        idle();
        return activity;
    }

    /**
     * Takes the first child of rim2 as the camera view and hands it one decoded code. If the
     * camera permission was not yet given, that child is not a RemoteView and the cast fails.
     */
    private void see(MainActivity activity, String code) {
        ((RemoteView) ((FrameLayout) activity.findViewById(R.id.rim2)).getChildAt(0)).onCodesSeen(new HmsScan[]{new HmsScan(code)});
        idle();
    }

    /**
     * Registers an app for ACTION_VIEW on exactly this URL, so that opening the link in super mode
     * resolves to something. A different URL would match nothing.
     */
    private void browser() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.example.browser";
        info.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/page")), info);
    }

    /**
     * Gives the bitmap as PNG bytes for storageFile. PNG is lossless, so the quality argument of
     * 100 does not change the result.
     */
    private byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void normalModeOpensResult01WithTheCodeOnce() {
        // The same code is seen twice, but only one Result01 start may follow (checked by the
        // assertNull below). The history row appears only once Result01 is opened with that
        // intent.
        MainActivity activity = startWithCamera(0);
        see(activity, "hello scanner");
        see(activity, "hello scanner");
        Intent intent = started();
        assertEquals(Result01.class.getName(), intent.getComponent().getClassName());
        assertEquals("hello scanner", intent.getStringExtra("scanresult"));
        assertEquals("普通模式", intent.getStringExtra("mode"));
        assertNull(started());
        open(Result01.class, intent);
        assertEquals(1, app.queryAll(HisData.class).size());

        // An empty code gives the error toast and starts nothing.
        see(activity, "");
        assertEquals("出错啦！", toast());
        assertNull(started());

        ((TabLayout) activity.findViewById(R.id.fra1_tab_layout)).getTabAt(1).select();
        activity.onBackPressed();
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(HashMap.class));
        see(start(), "Bar 二号 重启后");
        assertEquals("普通模式", started().getStringExtra("mode"));
    }

    @Test
    public void superModeOpensWebLinksAndKeepsThemInTheHistory() {
        // The browser must be registered before the scan, or the link has no app to open it.
        browser();
        MainActivity activity = startWithCamera(1);
        see(activity, "https://example.com/page");
        assertEquals(Uri.parse("https://example.com/page"), started().getData());
        List<HisData> rows = app.queryAll(HisData.class);
        assertEquals(1, rows.size());
        assertEquals("超级模式", rows.get(0).getMode());

        // The row written during the scan must show on the history page opened after a pause and
        // resume. Tapping it opens the same link again.
        controller.pause().resume();
        page(1);
        tap(item(activity.findViewById(R.id.his_record_recyle01), 0));
        assertEquals(Uri.parse("https://example.com/page"), started().getData());
    }

    @Test
    public void superModeTurnsAWeChatLinkIntoACodeAndStartsWeChat() {
        MainActivity activity = startWithCamera(1);
        see(activity, "https://u.wechat.com/abc");
        // A WeChat link asks for confirmation first; only the positive button goes on.
        assertEquals("是个人微信二维码，需要跳转么？", shadowOf(dialog()).getMessage().toString());
        press(AlertDialog.BUTTON_POSITIVE);

        // Confirming starts an intent for the com.tencent.mm package. The history row keeps the
        // link in data01 and the path of a 700-pixel-wide image, and a media-scanner broadcast is
        // sent.
        Intent weChat = started();
        assertEquals("com.tencent.mm", weChat.getComponent().getPackageName());
        HisData row = app.queryAll(HisData.class).get(0);
        Bitmap code = BitmapFactory.decodeFile(row.getPath());
        assertEquals(700, code.getWidth());
        assertEquals("https://u.wechat.com/abc", row.getData01());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));

        controller.pause().resume();
        page(1);
        // With the image file deleted, tapping the row still opens WeChat, and a 700-pixel image
        // exists again at the same path.
        assertTrue(new File(row.getPath()).delete());
        tap(item(activity.findViewById(R.id.his_record_recyle01), 0));
        assertEquals("com.tencent.mm", started().getComponent().getPackageName());
        assertEquals(700, BitmapFactory.decodeFile(row.getPath()).getWidth());

        // From here Robolectric throws ActivityNotFoundException for intents no activity resolves,
        // so toWeChatScan takes its not-installed branch and toasts. Before this line the WeChat
        // intent was accepted without any such app.
        shadowOf(app).checkActivities(true);
        com.selvobex.freescanner.Page.Scan_Page.Super.toWeChatScan(activity);
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", toast());
    }

    @Test
    public void superModeOnlyToastsWifiAndIgnoresCodesForThreeSeconds() {
        MainActivity activity = startWithCamera(1);
        // A Wi-Fi code only toasts: nothing is started and no row is written.
        see(activity, "WIFI:S:home;T:WPA;P:secret;;");
        assertEquals("wifi", toast());
        assertNull(started());
        assertTrue(app.queryAll(HisData.class).isEmpty());

        // The clock is not advanced, so this code arrives inside the pause that follows a Wi-Fi
        // code and starts nothing.
        see(activity, "plain text");
        assertNull(started());
    }

    @Test
    public void turningThePhoneKeepsTheScanPageAndResult01WithOneRow() {
        MainActivity activity = startWithCamera(1);
        // Robolectric recreates an activity on a configuration change unless that activity handles
        // the change itself. assertSame therefore shows MainActivity keeps its instance when
        // turned, and the same holds for Result01 below, which also adds no second row.
        controller.configurationChange(turned(activity));
        idle();
        assertSame(activity, controller.get());
        see(activity, "plain words");
        ActivityController<Result01> result = Robolectric.buildActivity(Result01.class, started()).setup();
        result.configurationChange(turned(result.get()));
        idle();
        assertFalse(result.get().isDestroyed());
        assertEquals(1, app.queryAll(HisData.class).size());

        // recreate does build a new instance. The loop drains whatever the rebuilt activity
        // starts, so that the next started() is the scan's Result01.
        controller.recreate();
        idle();
        assertFalse(controller.get().isDestroyed());
        while (started() != null) {
            idle();
        }
        see(controller.get(), "after restore");
        assertEquals("after restore", started().getStringExtra("scanresult"));
        assertNull(started());
    }

    /**
     * Copies the current configuration and swaps its sizes for landscape; for example 320x640 dp
     * becomes 640x320. The height has to be read from the live resources, because screenWidthDp in
     * the copy is already overwritten on the line before.
     */
    private static Configuration turned(Activity activity) {
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        config.screenWidthDp = config.screenHeightDp;
        config.screenHeightDp = activity.getResources().getConfiguration().screenWidthDp;
        return config;
    }

    @Test
    public void galleryImagesAreReadInBothModes() throws Exception {
        // A one-element array lets the lambda hand the bitmap out. The callback must have run
        // before png() reads it, or png() gets null.
        Bitmap[] code = new Bitmap[1];
        String text = "图库 Bar 四号：快递柜 3 号 取件码 880421";
        HandleUtils.generateCodeBtnClick02_(app, text, 300, (ok, bitmap) -> code[0] = bitmap);
        storageFile("code.png", png(code[0]));
        // A blank 300x300 image with no code in it, to make recognition fail.
        storageFile("blank.png", png(Bitmap.createBitmap(new int[300 * 300], 300, 300, Bitmap.Config.ARGB_8888)));
        // With storage access granted the gallery buttons go straight to the picker; the next test
        // covers the case without it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = startWithCamera(0);

        tap(activity.findViewById(R.id.img_btn));
        pick("code.png");
        Intent intent = started();
        assertEquals(text, intent.getStringExtra("scanresult"));
        assertEquals("普通模式", intent.getStringExtra("mode"));

        tap(activity.findViewById(R.id.img_btn));
        pick("blank.png");
        assertEquals("图片识别不了！", toast());

        // The super-mode gallery button reads the same image but reports the super mode.
        tap(activity.findViewById(R.id.super_img_btn));
        pick("code.png");
        assertEquals("超级模式", started().getStringExtra("mode"));
    }

    @Test
    public void galleryAsksFirstWithoutStorageAccess() throws Exception {
        // Without storage permission the gallery button first asks with a dialog. Confirming it
        // leads on to a file-choice dialog.
        storageFile("photo.jpg", new byte[0]);
        MainActivity activity = startWithCamera(0);
        tap(activity.findViewById(R.id.img_btn));
        assertEquals("是否打开存储访问权限？", shadowOf(dialog()).getTitle().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("选择文件", shadowOf(dialog()).getTitle().toString());
    }

    @Test
    public void torchButtonsSwitchTheLightAndTheirIcon() {
        MainActivity activity = startWithCamera(0);
        RemoteView camera = (RemoteView) ((FrameLayout) activity.findViewById(R.id.rim2)).getChildAt(0);
        // Both torch buttons drive the same camera view. Each pass ends with the icon back at off,
        // so the second button starts from the state the first one began in.
        for (int button : new int[]{R.id.flush_btn, R.id.super_flush_btn}) {
            ImageView torch = activity.findViewById(button);
            tap(torch);
            assertTrue(camera.getLightStatus());
            assertEquals(com.chu.mylibrary.R.drawable.flashlight_on, shadowOf(torch.getDrawable()).getCreatedFromResId());
            tap(torch);
            assertEquals(com.chu.mylibrary.R.drawable.flashlight_off, shadowOf(torch.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void withoutTheCameraTheScanPageAsksThenRequestsIt() {
        // Without the camera permission, starting the app shows the permission question at once.
        MainActivity activity = start();
        assertEquals("是否打开相机权限", shadowOf(dialog()).getTitle().toString());
        ((TabLayout) activity.findViewById(R.id.fra1_tab_layout)).getTabAt(1).select();
        // The super tab is chosen before answering, so the code seen after the grant is read in
        // super mode.
        idle();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric records the permission request but does not answer it, so the grant is
        // delivered by calling onRequestPermissionsResult with the recorded request code. Only
        // after that is the camera view added under rim2.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertTrue(((FrameLayout) activity.findViewById(R.id.rim2)).getChildAt(0) instanceof RemoteView);
        see(activity, "plain words");
        assertEquals("超级模式", started().getStringExtra("mode"));
    }

    @Test
    public void modeButtonListsFiveModesWithIcons() {
        MainActivity activity = start();
        Button style = activity.findViewById(R.id.superscan_style);
        // The popup holds five modes, each with an icon. Choosing the third one relabels the
        // button.
        tap(style);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        assertEquals(5, menu.size());
        for (int i = 0; i < menu.size(); i++) {
            assertNotNull(menu.getItem(i).getIcon());
        }
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(2));
        assertEquals("文件合成模式", style.getText().toString());
    }

    @Test
    public void result01ShowsStoresCopiesAndSharesTheCode() {
        // Opening Result01 directly with the two extras is enough to show the code and write a
        // history row, whose time is the one shown in result01_t3.
        Intent intent = new Intent(app, Result01.class).putExtra("scanresult", "shared text").putExtra("mode", "普通模式");
        Result01 result = open(Result01.class, intent);
        assertEquals("shared text", ((TextView) result.findViewById(R.id.result01_t2)).getText().toString());
        HisData row = app.queryAll(HisData.class).get(0);
        assertEquals("2131230878", row.getData02());
        assertEquals(row.getTime(), ((TextView) result.findViewById(R.id.result01_t3)).getText().toString());

        tap(result.findViewById(R.id.result01_copy));
        assertEquals("shared text", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());

        tap(result.findViewById(R.id.result01_t1));
        // Tapping result01_t1 swaps it for the image view.
        assertEquals(View.VISIBLE, result.findViewById(R.id.result01_img1).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.result01_t1).getVisibility());

        // Both share choices start a chooser, with the real share intent inside EXTRA_INTENT.
        // Choice 0 sends the text and choice 1 sends a stream.
        for (int choice = 0; choice < 2; choice++) {
            tap(result.findViewById(R.id.result01_share));
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(choice));
            Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
            if (choice == 0) {
                assertEquals("shared text", share.getStringExtra(Intent.EXTRA_TEXT));
            } else {
                assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
            }
        }
    }
}
