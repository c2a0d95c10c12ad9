/*
 * Robolectric tests of the settings page, the third page of MainActivity. Each row is tapped by
 * its adapter position, and the dialogs, intents, opened pages and clipboard that follow are
 * checked. Positions 0 to 6 are fixed here, so changing the order of the rows changes which test
 * each tap reaches.
 */
package com.selvobex.freescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvobex.freescanner.AD.ADSDK;
import com.selvobex.freescanner.Page.Set_Page.Set_main;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

public class SettingsTest extends AppTest {

    private MainActivity settings() {
        MainActivity activity = start();
        page(2);
        return activity;
    }

    /**
     * Taps the row view at this adapter position in the set_items list.
     */
    private void row(MainActivity activity, int position) {
        tap(item(activity.findViewById(R.id.set_items), position));
    }

    @Test
    public void contactUsAsksThenCopiesTheAddressAndWritesAMail() {
        MainActivity activity = settings();
        assertEquals("联系我们", ((TextView) item(activity.findViewById(R.id.set_items), 0).findViewById(R.id.set_item_title)).getText().toString());
        // Row 0 asks first. Confirming copies the address to the clipboard, then starts an
        // ACTION_SENDTO mailto intent whose subject ends with the device brand. Its body names the
        // model and the Android release and ends with the qsn string.
        row(activity, 0);
        assertEquals("联系我们", shadowOf(dialog()).getTitle().toString());
        press(AlertDialog.BUTTON_POSITIVE);

        assertEquals("contact@mail.example", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        Intent mail = started();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:contact@mail.example"), mail.getData());
        assertEquals("《FreeScanner》" + Build.BRAND, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains(Build.MODEL) && body.contains("Android" + Build.VERSION.RELEASE));
        assertTrue(body.endsWith(app.getString(R.string.qsn)));
    }

    @Test
    public void theTwoListsShowThePermissionsTheAppAsksFor() {
        MainActivity activity = settings();
        // Rows 1 and 6 open the two list dialogs; the first names the camera permission the app
        // asks for.
        row(activity, 1);
        assertEquals("第三方SDK共享清单", shadowOf(dialog()).getTitle().toString());
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("android.permission.CAMERA"));
        row(activity, 6);
        assertEquals("个人信息收集清单", shadowOf(dialog()).getTitle().toString());
    }

    @Test
    public void checkUpdateOpensTheStorePageOrItsSearchOnXiaomi() {
        MainActivity activity = settings();
        row(activity, 2);
        assertEquals(Uri.parse("market://details?id=com.selvobex.freescanner"), started().getData());
        // Robolectric resets the ShadowBuild values between tests. The Xiaomi manufacturer turns
        // the same row into a store search instead of the details page.
        ShadowBuild.setManufacturer("Xiaomi");
        row(activity, 2);
        assertEquals(Uri.parse("market://search?q=FreeScanner"), started().getData());
    }

    @Test
    public void policyAndAgreementOpenTheChannelsPages() {
        MainActivity activity = settings();
        // Rows 3 and 4 start a page with its address in the url extra. WebViewActivity loads that
        // address and shows its title in the second child of the title bar, and the first child
        // closes it.
        row(activity, 3);
        Intent policy = started();
        assertEquals(ADSDK.HOST + "/freescanner/private.html", policy.getStringExtra("url"));
        WebViewActivity page = open(WebViewActivity.class, policy);
        assertEquals(ADSDK.HOST + "/freescanner/private.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("《隐私政策》", ((TextView) child(page.findViewById(R.id.web_titlebar), 1)).getText().toString());
        tap(child(page.findViewById(R.id.web_titlebar), 0));
        assertTrue(page.isFinishing());
        row(activity, 4);
        assertEquals(ADSDK.HOST + "/freescanner/server.html", started().getStringExtra("url"));

        // This value of the static nowCheckVersion switches both rows to the _mulin pages.
        ADSDK.nowCheckVersion = "OV_store";
        row(activity, 3);
        assertEquals(ADSDK.HOST + "/freescanner/private_mulin.html", started().getStringExtra("url"));
        row(activity, 4);
        assertEquals(ADSDK.HOST + "/freescanner/server_mulin.html", started().getStringExtra("url"));
    }

    @Test
    public void settingsScreenOpensAndBackClosesIt() {
        MainActivity activity = settings();
        row(activity, 5);
        Set_main screen = open(Set_main.class, started());
        assertEquals("设置", ((TextView) child(screen.findViewById(R.id.set_main_titlebar), 1)).getText().toString());
        tap(child(screen.findViewById(R.id.set_main_titlebar), 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void exitClosesEveryOpenScreen() {
        MainActivity activity = settings();
        Set_main screen = open(Set_main.class, new Intent(app, Set_main.class));
        // The exit button finishes both the main activity and the Set_main screen opened on top of
        // it.
        tap(activity.findViewById(R.id.set_b1));
        assertTrue(activity.isFinishing());
        assertTrue(screen.isFinishing());
    }
}
