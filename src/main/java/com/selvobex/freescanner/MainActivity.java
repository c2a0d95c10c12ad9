/*
 * Places the three pages as fragments in one container, keeps all of them added and shows only the
 * page whose tab is selected, so each page keeps its state while hidden. The history page also
 * sits in its own field so that back can check its select mode. The splash ad starts through ADSDK
 * after the pages and tabs are set up.
 */
package com.selvobex.freescanner;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.selvobex.freescanner.AD.ADSDK;
import com.selvobex.freescanner.Page.HistoryRecord;
import com.selvobex.freescanner.Page.Set;
import com.selvobex.freescanner.Page.SuperScan;

/**
 * The start: the scan, history and settings pages, switched by the tabs below them, and the splash ad.
 */
public class MainActivity extends AppCompatActivity {
    private final HistoryRecord historyRecord = new HistoryRecord();
    /**
     * The index order is the tab order at the titles below: 0 scan, 1 history, 2 settings, and
     * onTabSelected uses the tab position as the index.
     */
    private final Fragment[] pages = {new SuperScan(), historyRecord, new Set()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A restore brings back the last pages; these new ones take their place.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            transaction.remove(restored);
        }
        for (Fragment page : pages) {
            transaction.add(R.id.main_pages, page);
        }
        // commitNow puts the pages in place before the tabs exist. The first added tab is selected
        // before the listener is attached, so no callback fires for it, and this hide is what
        // leaves page 0 as the only page shown.
        transaction.hide(pages[1]).hide(pages[2]).commitNow();
        TabLayout tabs = findViewById(R.id.main_tabs);
        for (String title : new String[]{"扫一扫", "历史记录", "设置"}) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                for (int i = 0; i < pages.length; i++) {
                    if (i == tab.getPosition()) {
                        transaction.show(pages[i]);
                    } else {
                        transaction.hide(pages[i]);
                    }
                }
                // A plain commit applies on the next main-thread pass, so fast tab switches queue
                // up in order.
                transaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        ADSDK.getInstance().showAD(this, true, null);
    }

    /**
     * Back leaves the history's select mode first.
     */
    @Override
    public void onBackPressed() {
        // The history page's select mode shows through its mHisRecordAll view, so back closes that
        // mode before it leaves the activity.
        if (historyRecord.mHisRecordAll.getVisibility() == View.VISIBLE) {
            historyRecord.bacop();
        } else {
            super.onBackPressed();
        }
    }
}
