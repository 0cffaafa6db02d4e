/*
 * getItemOffsets reserves room for the line after each item, and onDraw paints into that room, so
 * both must skip the same positions. Both skip the last adapter item and any child without an
 * adapter position, such as a view being removed.
 */
package com.tormelin.mvp.personal.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of the given thickness and colour after each item but the last: horizontal lines
 * (orientation 0) under the rows of a vertical list, vertical lines (1) right of the items of a
 * horizontal row; margin insets both ends of each line.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public final int orientation;
    public final float size;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set by the caller after construction; it defaults to 0, so lines then run the full width or
     * height.
     */
    public int margin;

    public RecycleViewDivider(Context context, int orientation, float size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Offsets are whole pixels, so a fractional thickness is rounded up: a size of 1.5
        // reserves 2 px, enough for the line drawn at 1.5.
        int gap = (int) Math.ceil(size);
        // Uses the state's item count so the last item gets no gap: with 4 items, positions 0 to 2
        // get one.
        if (position < 0 || position >= state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == HORIZONTAL) {
            outRect.set(0, 0, 0, gap);
        } else {
            outRect.set(0, 0, gap, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0 || position >= state.getItemCount() - 1) continue;
            if (orientation == HORIZONTAL) {
                // A horizontal line starts at the child's bottom edge, inside the gap reserved
                // below it, and spans the parent's width between its paddings, less margin on each
                // side.
                int top = child.getBottom();
                c.drawRect(parent.getPaddingLeft() + margin, top, parent.getWidth() - parent.getPaddingRight() - margin, top + size, paint);
            } else {
                // A vertical line starts at the child's right edge and runs the child's height,
                // less margin at the top and bottom.
                int left = child.getRight();
                c.drawRect(left, child.getTop() + margin, left + size, child.getBottom() - margin, paint);
            }
        }
    }
}
