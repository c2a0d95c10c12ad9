/*
 * Robolectric tests of the app's start and of back handling. They check that launch shows the
 * splash, the two scan tabs, seven settings rows, and the scan and history fragments, which
 * page(1) switches between. Back must first leave the history page's select mode before it may
 * finish the activity.
 */
package com.selvobex.freescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selvobex.freescanner.AD.TouTiao.TTSplashActivity;
import com.selvobex.freescanner.Page.HistoryRecord;
import com.selvobex.freescanner.Page.SuperScan;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class StartTest extends AppTest {

    @Test
    public void opensOnItsThreePagesAndRunsTheSplash() {
        // The activity is built here directly so that the first started intent can be checked as
        // the splash. The ad stubs end a splash as soon as it shows, and the splash screen is
        // finishing once it is opened.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity activity = controller.get();

        Intent splash = started();
        assertEquals(TTSplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(open(TTSplashActivity.class, splash).isFinishing());

        TabLayout scanTabs = activity.findViewById(R.id.fra1_tab_layout);
        assertEquals("普通模式", scanTabs.getTabAt(0).getText());
        assertEquals("超级模式", scanTabs.getTabAt(1).getText());
        // Seven rows match positions 0 to 6 used in SettingsTest.
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.set_items)).getAdapter().getItemCount());
        // The fragment order is relied on: the scan page comes first and the history page second.
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        assertTrue(pages.get(0) instanceof SuperScan);
        assertTrue(pages.get(1) instanceof HistoryRecord);
        assertFalse(pages.get(0).isHidden());

        page(1);
        assertTrue(pages.get(0).isHidden());
        assertFalse(pages.get(1).isHidden());
        System.out.println("FreeScanner is up: " + pages.size() + " pages, " + scanTabs.getTabCount() + " scan tabs");
    }

    @Test
    public void backLeavesTheHistorySelectModeFirst() {
        // One stored row gives the history list an item to long-press, which turns on select mode
        // and shows his_record_all.
        record("a", "普通模式", R.drawable.result_icon, null);
        MainActivity activity = start();
        page(1);
        item(activity.findViewById(R.id.his_record_recyle01), 0).performLongClick();
        View all = activity.findViewById(R.id.his_record_all);
        assertEquals(View.VISIBLE, all.getVisibility());

        // The first back only leaves select mode; the second one finishes the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, all.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
