/*
 * Stand-in for the chu widget library, which no registry here serves: a popup menu of titles, with icons when
 * they are given; choosing an item reports it.
 */
package com.chu.mylibrary.tools;

import android.content.Context;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.List;

public class Pop_tools {

    public interface Onpoptener {
        void result(boolean ispass, MenuItem item);
    }

    public static void showPopupMenu(Context context, View anchor, List<String> titles, Onpoptener onpoptener) {
        showPopupMenu(context, anchor, titles, null, onpoptener);
    }

    public static void showPopupMenu(Context context, View anchor, List<String> titles, int[] icons, Onpoptener onpoptener) {
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        for (int i = 0; i < titles.size(); i++) {
            MenuItem item = popupMenu.getMenu().add(Menu.NONE, i, i, titles.get(i));
            if (icons != null) {
                item.setIcon(icons[i]);
            }
        }
        if (icons != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popupMenu.setForceShowIcon(true);
        }
        popupMenu.setOnMenuItemClickListener(item -> {
            onpoptener.result(true, item);
            return true;
        });
        popupMenu.show();
    }
}
