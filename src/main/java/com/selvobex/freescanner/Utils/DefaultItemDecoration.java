/*
 * getItemOffsets reserves a strip width pixels wide on the right of each item and height pixels
 * high below it, and onDraw paints those strips in one colour under the items. Both methods ask
 * excluded about the holder's view type, so an excluded item gets neither the room nor a painted
 * strip.
 */
package com.selvobex.freescanner.Utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Dividers of one colour right of and below every item: width pixels wide, height pixels high. Items of the
 * excluded view types get none.
 */
public class DefaultItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int width;
    private final int height;
    private final int[] excludeViewTypes;

    public DefaultItemDecoration(int color, int width, int height, int... excludeViewTypes) {
        paint.setColor(color);
        this.width = width;
        this.height = height;
        this.excludeViewTypes = excludeViewTypes;
    }

    /**
     * Checks the types one by one; with no types given, nothing is excluded.
     */
    private boolean excluded(View view, RecyclerView parent) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        for (int type : excludeViewTypes) {
            if (holder.getItemViewType() == type) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (excluded(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else {
            // Left and top stay 0, so no line is drawn before the first column or the first row.
            outRect.set(0, 0, width, height);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (excluded(child, parent)) {
                continue;
            }
            // The right strip runs height pixels past the bottom to fill the corner: for a child
            // 100 wide and 50 high at the origin, with width 2 and height 3, it covers x 100 to
            // 102 and y 0 to 53.
            canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + width, child.getBottom() + height, paint);
            // The bottom strip spans only the child's own width, since the corner is already
            // filled above.
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
        }
    }
}
