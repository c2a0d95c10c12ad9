/*
 * Stand-in for the chu widget library, which no registry here serves: a row of dots, one for each page, the
 * current one dark.
 */
package com.chu.mylibrary.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class YStickIndicator extends LinearLayout {
    private static final int CURRENT = 0xFF3F51B5;
    private static final int OTHER = 0xFFBDBDBD;

    public YStickIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTotalCount(int count) {
        removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(new View(getContext()), params);
        }
        setCurIndex(0);
    }

    public void setCurIndex(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == index ? CURRENT : OTHER);
        }
    }
}
