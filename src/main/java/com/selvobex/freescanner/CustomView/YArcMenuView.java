package com.selvobex.freescanner.CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.freescanner.Handle.HandleData;
import com.selvobex.freescanner.R;

import java.util.List;

/**
 * A round add button that opens its menu items above it, each its drawable with the word of the same place in the
 * layout's android:entries; tapping an item closes the menu and reports the item's drawable id. The button opens
 * the menu through a listener of its own, so the view's OnClickListener stays free for its owner.
 */
public class YArcMenuView extends LinearLayout {
    private final LinearLayout items;
    private final CharSequence[] words;
    private ClickMenuListener clickItemListener;

    public interface ClickMenuListener {
        void clickMenuItem(int id);
    }

    public YArcMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray entries = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        words = entries.getTextArray(0);
        entries.recycle();
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        items = new LinearLayout(context);
        items.setOrientation(VERTICAL);
        items.setVisibility(GONE);
        addView(items);
        TextView button = new TextView(context);
        button.setText("+");
        button.setTextSize(28);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(getResources().getColor(R.color.colorPrimary));
        button.setBackground(round);
        button.setOnClickListener(v -> items.setVisibility(items.getVisibility() == VISIBLE ? GONE : VISIBLE));
        addView(button, new LayoutParams(HandleData.dp(56), HandleData.dp(56)));
    }

    public void setMenuItems(List<Integer> menuItems) {
        items.removeAllViews();
        for (int i = 0; i < menuItems.size(); i++) {
            int id = menuItems.get(i);
            WordImageView item = new WordImageView(getContext());
            item.setImageResource(id);
            item.setContentDescription(words[i]);
            item.setOnClickListener(v -> {
                items.setVisibility(GONE);
                if (clickItemListener != null) {
                    clickItemListener.clickMenuItem(id);
                }
            });
            LayoutParams params = new LayoutParams(HandleData.dp(44), HandleData.dp(44));
            params.bottomMargin = HandleData.dp(8);
            items.addView(item, params);
        }
    }

    public void setClickItemListener(ClickMenuListener clickItemListener) {
        this.clickItemListener = clickItemListener;
    }
}
