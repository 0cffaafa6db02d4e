/*
 * Adds horizontal gaps between RecyclerView items. getItemOffsets puts spacing, or startGap for
 * the first item, before each item; after the item it adds endGap or spacing only on the last item
 * or last grid row. fitToWidth recomputes spacing so the children spread across a given width
 * within minSpacing and maxSpacing. It then re-adds the decoration and re-measures the list when
 * the gap changed.
 */
package com.tormelin.bookread.text.readfile;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.common.view.ViewMeasureHelper;
import com.tormelin.mainutil.tutil.Utils;

public class HGapItemDecorator extends RecyclerView.ItemDecoration {

    /**
     * includeStart and includeEnd only matter when startGap or endGap, respectively, is not
     * positive.
     */
    public boolean includeStart = false;
    public boolean includeEnd = false;
    /**
     * Current gap in pixels; zero until setSpacing or fitToWidth assigns it.
     */
    public int spacing;
    public int startGap;
    public int endGap;
    public int minSpacing;
    public int maxSpacing;

    public HGapItemDecorator(int minSpacing, int maxSpacing) {
        this(minSpacing, maxSpacing, 0, 0);
    }

    public HGapItemDecorator(int minSpacing, int maxSpacing, int startGap, int endGap) {
        this.minSpacing = minSpacing;
        this.maxSpacing = maxSpacing;
        this.startGap = startGap;
        this.endGap = endGap;
    }

    /**
     * Defaults are a 16dp minimum and a maximum of three times 16dp, i.e. 48dp, converted by two
     * different dp helpers.
     */
    public HGapItemDecorator() {
        this(Utils.dpToPxCtx(16), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 16.0f) * 3);
    }

    public static HGapItemDecorator create() {
        return new HGapItemDecorator();
    }

    /**
     * Returns true when the new gap differs from the old one. Example: a container of 1000px after
     * margins, a measured width of 700px, no start or end gap and four children give (1000 - 700)
     * / 3 = 100, which is then clamped into [minSpacing, maxSpacing].
     */
    public static boolean fitToWidth(RecyclerView recyclerView, HGapItemDecorator decorator, int suggestWidth) {
        int oldGap = decorator.spacing;
        // The decoration is removed before measuring and added back with the new spacing.
        recyclerView.removeItemDecoration(decorator);
        // 重新布局宽度适应
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();

        int containerWidth = suggestWidth;

        if (params instanceof ViewGroup.MarginLayoutParams) {
            containerWidth = containerWidth - ((ViewGroup.MarginLayoutParams) params).leftMargin - ((ViewGroup.MarginLayoutParams) params).rightMargin;
        }

        int gap = decorator.minSpacing;
        int measuredWidth = ViewMeasureHelper.measureWidth(recyclerView);
        // Counts attached children, not adapter items.
        int itemCount = recyclerView.getChildCount();

        // When the content is already as wide as the container, or there is at most one child, the
        // gap falls back to minSpacing.
        if (containerWidth > measuredWidth && itemCount > 1) {
            gap = (containerWidth - measuredWidth - decorator.startGap - decorator.endGap) / (itemCount - 1);
            gap = MathUtils.clamp(gap, decorator.minSpacing, decorator.maxSpacing);
        }

        decorator.setSpacing(gap);
        recyclerView.addItemDecoration(decorator);

        boolean changed = oldGap != gap;
        if (changed) {
            // Re-measures only when the gap changed, using the container width as an AT_MOST bound
            // and an unspecified height.
            recyclerView.measure(View.MeasureSpec.makeMeasureSpec(containerWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }

        return changed;
    }

    public int getSpacing() {
        return spacing;
    }

    public HGapItemDecorator setSpacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    public HGapItemDecorator setIncludeStart(boolean includeStart) {
        this.includeStart = includeStart;
        return this;
    }

    public HGapItemDecorator setIncludeEnd(boolean includeEnd) {
        this.includeEnd = includeEnd;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        boolean first = position == 0;

        // A positive startGap replaces the first item's left offset; otherwise the first item gets
        // spacing only with includeStart, and every other item gets spacing.
        if (startGap > 0) {
            outRect.left = first ? startGap : spacing;
        } else {
            int start = (includeStart || !first) ? spacing : 0;
            outRect.left = start;
        }

        // In a grid, every item of the last row counts as last; the row is found by comparing span
        // group indexes with that of the final adapter item.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager mGridLayoutManager = (GridLayoutManager) parent.getLayoutManager();

            final int totalSpanCount = mGridLayoutManager.getSpanCount();

            // 行
            int spanIndex = mGridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(position, totalSpanCount);
            // 最后一行
            int lastIndex = mGridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(parent.getAdapter().getItemCount() - 1, totalSpanCount);
            // Items outside the last row return early, so their right offset stays at the 0 that
            // RecyclerView sets before calling the decoration.
            if (spanIndex != lastIndex) {
                return;
            }
        } else {
            if (position != parent.getAdapter().getItemCount() - 1) {
                return;
            }
        }

        outRect.right = 0;

        // The end item gets endGap when it is positive, otherwise spacing only with includeEnd,
        // otherwise 0.
        if (endGap > 0) {
            outRect.right = endGap;
        } else {
            if (includeEnd) {
                outRect.right = spacing;
            }
        }
    }
}
