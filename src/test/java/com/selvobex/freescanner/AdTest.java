/*
 * Checks when the ad SDK opens a splash screen and when it only reports a result, and checks the
 * HandleFunction01 and HandleUtils helpers for time text, view snapshots and screen starts. Each
 * test hands showAD or freshAD a listener that stores its flag in a shared slot, then reads that
 * slot and the started-activity queue. Gating cases covered: no network, a debuggable build, a
 * fresh install on a store channel value, and the ad type set through setADType.
 */
package com.selvobex.freescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.selvobex.freescanner.AD.ADSDK;
import com.selvobex.freescanner.AD.TouTiao.TTSplashActivity;
import com.selvobex.freescanner.Handle.HandleFunction01;
import com.selvobex.freescanner.Handle.HandleUtils;
import com.selvobex.freescanner.Page.Set_Page.Set_main;

import org.junit.Test;

public class AdTest extends AppTest {
    /**
     * One-element holder the listener lambdas write into, because a lambda cannot assign a local
     * variable. It starts as null, meaning nothing was heard, so the tests reset it to null before
     * reusing it.
     */
    private final Boolean[] heard = new Boolean[1];

    @Test
    public void withoutANetworkTheListenerHearsFalseAndNoScreenOpens() {
        // Clearing the active network info makes the device look offline to anything that asks
        // ConnectivityManager.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ADSDK.getInstance().showAD(app, false, flag -> heard[0] = flag);
        assertFalse(heard[0]);
        assertNull(started());
    }

    @Test
    public void freshAdHearsFalseWhenTheServerHasNoSettings() {
        ADSDK.getInstance().freshAD(app, flag -> heard[0] = flag);
        assertFalse(heard[0]);
    }

    @Test
    public void debuggableBuildsAndNewInstallsOnStoreChannelsShowNoSplash() {
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ADSDK.getInstance().showAD(app, true, flag -> heard[0] = flag);
        assertFalse(heard[0]);
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;

        // A first-install time of now, together with the store channel value, makes the app look
        // newly installed on that channel.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = System.currentTimeMillis();
        ADSDK.nowCheckVersion = "VV_store";
        heard[0] = null;
        ADSDK.getInstance().showAD(app, true, flag -> heard[0] = flag);
        assertFalse(heard[0]);
        assertNull(started());
    }

    @Test
    public void gdtTurnsStartNoAdAndEndAtOnce() {
        // With ad type 2, the first splash still opens TTSplashActivity. The next call is expected
        // to start nothing and report true at once.
        ADSDK.setADType(app, 2);
        ADSDK.getInstance().showAD(app, true, null);
        assertEquals(TTSplashActivity.class.getName(), started().getComponent().getClassName());
        ADSDK.getInstance().showAD(app, true, flag -> heard[0] = flag);
        assertNull(started());
        assertTrue(heard[0]);

        // Type 0 with the non-splash flag also starts nothing and reports true.
        ADSDK.setADType(app, 0);
        heard[0] = null;
        ADSDK.getInstance().showAD(app, false, flag -> heard[0] = flag);
        assertNull(started());
        assertTrue(heard[0]);
    }

    @Test
    public void helpersFormatTimeDrawViewsAndOpenScreens() {
        // 3,723,450 ms is 3,723 s plus 450 ms. 3,723 s gives 1 h, 2 min, 3 s, so "01:02:03", and
        // the 450 ms is shown as the two digits "45".
        StringBuilder[] time = HandleFunction01.getTimeFormat(3723450);
        assertEquals("01:02:03", time[0].toString());
        assertEquals("45", time[1].toString());
        TextView view = new TextView(app);
        view.setText("drawn");
        Bitmap bitmap = HandleFunction01.loadBitmapFromView(view);
        // The snapshot bitmap is expected to be as wide as FreeScannerApplication.mWidth, whatever
        // the view's own size.
        assertEquals(FreeScannerApplication.mWidth, bitmap.getWidth());

        HandleUtils.openUrlInBrowser(app, "https://nothing.example");
        assertNull(started());
        HandleFunction01.Jump_web(open(Set_main.class, new Intent(app, Set_main.class)), "title", "https://example.com");
        assertEquals("https://example.com", started().getStringExtra("url"));
        HandleFunction01.Jump_Common(app, Set_main.class);
        Intent intent = started();
        assertEquals(Set_main.class.getName(), intent.getComponent().getClassName());
        // Starting from the application context rather than an activity needs
        // FLAG_ACTIVITY_NEW_TASK on Android, so the test checks that this bit is set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
