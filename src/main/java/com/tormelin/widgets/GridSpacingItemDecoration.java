/*
 * Derives each child's column from its adapter position and gives it left and right offsets whose
 * sum is the same in every column, so all columns stay equally wide. Vertical spacing goes below
 * every row, plus above the first, with includeEdge; without it, spacing goes above every row
 * except the first. Every item is assumed to fill exactly one span.
 */
package com.tormelin.widgets;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the cells of a vertical grid, split so that all columns stay equally wide.
 * includeEdge also puts the gaps around the outside. With autoSpacing, cells of a fixed width
 * share the free row width as their horizontal gap instead.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int horizontalSpacing;
    public final int verticalSpacing;
    public final boolean includeEdge;
    public boolean autoSpacing;

    public GridSpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A child being removed, or not bound to an adapter item, reports a position of -1 and
        // gets no offsets.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        int spacing = horizontalSpacing;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // This counts the horizontal gaps in one row; the gaps > 0 check avoids dividing by zero
        // for a single column without edges.
        int gaps = includeEdge ? spanCount + 1 : spanCount - 1;
        if (autoSpacing && params.width > 0 && parent.getWidth() > 0 && gaps > 0) {
            // Example: a width of 1000 with no padding, cells 300 wide, 3 columns and edges give a
            // free width of 100 over 4 gaps, so spacing is 25. A negative free width is clamped to
            // 0.
            int free = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight() - params.width * spanCount;
            spacing = Math.max(0, free / gaps);
        }
        if (includeEdge) {
            // With spacing 30 and 3 columns, left/right come out as 30/10, 20/20 and 10/30. Each
            // column loses 40, and neighbouring offsets add up to 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        } else {
            // With the same numbers, left/right come out as 0/20, 10/10 and 20/0. Each column
            // loses 20, the outer edges get 0, and the inner gaps are 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = verticalSpacing;
            }
        }
    }
}
