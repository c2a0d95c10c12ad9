/*
 * Stand-in for the youyi view SDK, which no registry here serves: a title bar with a back part, a title and a
 * menu part, each tap reported to its onItemClickListener. Their texts come from the layout (barBack, barTitle,
 * barMenu); the title is the activity's own when the layout gives none.
 */
package com.youyi.yyviewsdklibrary.View;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarView extends LinearLayout {
    private static final String ATTRS = "http://schemas.android.com/apk/res-auto";
    private onItemClickListener listener;

    public interface onItemClickListener {
        void onBackClick(View v);

        void onTitleClick(View v);

        void onMenuClick(View v);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFF3F51B5);
        String back = attrs.getAttributeValue(ATTRS, "barBack");
        String title = attrs.getAttributeValue(ATTRS, "barTitle");
        String menu = attrs.getAttributeValue(ATTRS, "barMenu");
        addView(part(back == null ? "返回" : back, v -> {
            if (listener != null) listener.onBackClick(v);
        }));
        TextView titleView = part(title == null ? activityTitle(context) : title, v -> {
            if (listener != null) listener.onTitleClick(v);
        });
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(part(menu == null ? "" : menu, v -> {
            if (listener != null) listener.onMenuClick(v);
        }));
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    private TextView part(CharSequence text, OnClickListener onClick) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(onClick);
        return view;
    }

    private static CharSequence activityTitle(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? ((Activity) context).getTitle() : "";
    }
}
