// Stand-in for FlowLayoutManager (com.xiaofeng.flowlayoutmanager), which no registry serves: lays
// items out left to right and wraps them onto new lines, up to maxLines lines (0: no limit).
package com.xiaofeng.flowlayoutmanager;

import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

public class FlowLayoutManager extends RecyclerView.LayoutManager {
    private final int maxLines;
    private Alignment alignment = Alignment.LEFT;

    public FlowLayoutManager() {
        this(0);
    }

    public FlowLayoutManager(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setAlignment(Alignment alignment) {
        this.alignment = alignment;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int top = getPaddingTop();
        int lines = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = itemWidth(view);
            if (!line.isEmpty() && lineWidth + w > width) {
                top += layoutLine(line, lineWidth, width, top);
                lines++;
                line.clear();
                lineWidth = 0;
            }
            if (maxLines > 0 && lines >= maxLines) {
                removeAndRecycleView(view, recycler);
                continue;
            }
            line.add(view);
            lineWidth += w;
        }
        if (!line.isEmpty()) {
            layoutLine(line, lineWidth, width, top);
        }
    }

    private int itemWidth(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
    }

    /** Lays one line out from top and returns its height. */
    private int layoutLine(List<View> line, int lineWidth, int width, int top) {
        int left = getPaddingLeft() + (alignment == Alignment.CENTER ? Math.max(0, (width - lineWidth) / 2) : 0);
        int height = 0;
        for (View view : line) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            height = Math.max(height, getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin);
        }
        for (View view : line) {
            int w = itemWidth(view);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            layoutDecoratedWithMargins(view, left, top, left + w, top + getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin);
            left += w;
        }
        return height;
    }
}
