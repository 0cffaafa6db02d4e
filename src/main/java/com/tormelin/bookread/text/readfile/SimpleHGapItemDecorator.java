/*
 * RecyclerView decoration that spaces items with a start gap before the first item, an inner gap
 * between items, an end gap after the last, and an optional verticalGap. getItemOffsets clears the
 * rect, then chooses rules by layout manager: GridLayoutManager is handled by applyGridOffsets,
 * LinearLayoutManager uses position, orientation and reverse layout, and FlowLayoutManager sets
 * left, right and top. The fields are read on every call, so changes apply the next time offsets
 * are computed.
 */
package com.tormelin.bookread.text.readfile;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

public class SimpleHGapItemDecorator extends RecyclerView.ItemDecoration {

    public int startGap;
    public int innerGap;
    public int endGap;
    /**
     * Not set by the three-gap constructor, so it stays 0 until setVerticalGap or the copy
     * constructor sets it.
     */
    public int verticalGap;

    public SimpleHGapItemDecorator(int startGap, int innerGap, int endGap) {
        this.startGap = startGap;
        this.innerGap = innerGap;
        this.endGap = endGap;
    }

    public SimpleHGapItemDecorator(@NonNull SimpleHGapItemDecorator other) {
        this.startGap = other.startGap;
        this.endGap = other.endGap;
        this.innerGap = other.innerGap;
        this.verticalGap = other.verticalGap;
    }

    public int getStartGap() {
        return startGap;
    }

    public int getInnerGap() {
        return innerGap;
    }

    public int getEndGap() {
        return endGap;
    }

    public void setVerticalGap(int verticalGap) {
        this.verticalGap = verticalGap;
    }

    public void setStartGap(int startGap) {
        this.startGap = startGap;
    }

    public void setInnerGap(int innerGap) {
        this.innerGap = innerGap;
    }

    public void setEndGap(int endGap) {
        this.endGap = endGap;
    }

    @Override
    public void getItemOffsets(
            @NonNull Rect outRect,
            @NonNull View view,
            @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state
    ) {
        int itemPosition = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Requires an adapter to be attached; itemCount is used to find the last item.
        int itemCount = parent.getAdapter().getItemCount();
        // Cleared first, so any layout manager not handled below gets no offsets.
        outRect.set(0, 0, 0, 0);

        if (layoutManager instanceof GridLayoutManager) {
            applyGridOffsets((GridLayoutManager) layoutManager, outRect, itemPosition);
            return;
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            boolean isVertical = llm.getOrientation() == LinearLayoutManager.VERTICAL;
            boolean isFirst = itemPosition == 0;
            boolean isLast = itemPosition == itemCount - 1;
            boolean isReverseLayout = llm.getReverseLayout();

            // Vertical: the first item gets startGap on its leading edge, and each following item
            // gets innerGap on its trailing edge, or endGap if it is last. Reverse layout swaps
            // top and bottom.
            if (isVertical) {
                if (isReverseLayout) {
                    outRect.bottom = isFirst ? startGap : 0;
                    outRect.top = isLast ? endGap : innerGap;
                } else {
                    outRect.top = isFirst ? startGap : 0;
                    outRect.bottom = isLast ? endGap : innerGap;
                }
            } else {
                if (isReverseLayout) {
                    outRect.right = isFirst ? startGap : 0;
                    outRect.left = isLast ? endGap : innerGap;
                } else {
                    // Horizontal puts the inner gap on the left instead. With start 16, inner 8,
                    // end 16 and three items: item 0 gets left 16, item 1 gets left 8, item 2 gets
                    // left 8 and right 16.
                    outRect.left = isFirst ? startGap : innerGap;
                    outRect.right = isLast ? endGap : 0;
                }
            }
        }

        // Checked after the linear branch rather than as an else. If the manager also matched that
        // branch, these values overwrite left, right and top.
        if (layoutManager instanceof FlowLayoutManager) {
            boolean isFirst = itemPosition == 0;
            boolean isLast = itemPosition == itemCount - 1;
            outRect.left = isFirst ? startGap : 0;
            outRect.right = isLast ? endGap : innerGap;
            // Every flow item, including those in the first row, gets verticalGap above it.
            outRect.top = verticalGap;
        }
    }

    /**
     * 为 GridLayoutManager 应用 Gap 逻辑（支持垂直/水平、边缘分组判断）
     */
    public final void applyGridOffsets(GridLayoutManager grid, Rect outRect, int itemPosition) {
        int count = grid.getItemCount();
        int spanCount = grid.getSpanCount();
        GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
        // Without a lookup the rect stays all zero.
        if (lookup == null) return;

        boolean isVertical = grid.getOrientation() == GridLayoutManager.VERTICAL;

        int groupIndex = lookup.getSpanGroupIndex(itemPosition, spanCount);
        int spanIndex = lookup.getSpanIndex(itemPosition, spanCount);
        int spanSize = lookup.getSpanSize(itemPosition);

        if (isVertical) {
            boolean isLastColumn = (spanIndex + spanSize) == spanCount;

            boolean isFirstColumn = spanIndex == 0;
            // The inner gap is split across columns so that every item keeps equal width. With
            // spanCount 3, inner 12, start and end 16: column 0 gets left 16 and right 8, column 1
            // gets 4 and 4, column 2 gets 8 and 16. Each seam adds up to 12.
            outRect.left = innerGap * spanIndex / spanCount + (isFirstColumn ? startGap : 0);
            outRect.right = (isLastColumn ? endGap : 0) + innerGap - innerGap * (spanIndex + spanSize) / spanCount;

            // Rows after the first get verticalGap on top; the first row gets none.
            outRect.top = (groupIndex > 0 && verticalGap > 0) ? verticalGap : 0;
        } else {
            // In horizontal grids a group is a column, and the last column is the group of the
            // last item.
            boolean isLastGroup = groupIndex == lookup.getSpanGroupIndex(count - 1, spanCount);
            boolean isFirstGroup = groupIndex == 0;

            outRect.left = isFirstGroup ? startGap : innerGap;
            outRect.right = (isLastGroup ? endGap : 0);

            // verticalGap is split across spans the same way. With spanCount 2 and gap 10: span 0
            // gets top 0 and bottom 5, span 1 gets top 5 and bottom 0.
            outRect.top = verticalGap * spanIndex / spanCount;
            outRect.bottom = verticalGap - verticalGap * (spanIndex + spanSize) / spanCount;
        }
    }

    /**
     * 可外部动态设置间隙
     */
    public void setGaps(int start, int inner, int end) {
        this.startGap = start;
        this.innerGap = inner;
        this.endGap = end;
    }
}
