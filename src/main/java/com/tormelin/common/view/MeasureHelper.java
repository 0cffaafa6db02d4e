package com.tormelin.common.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.frame.FrameConst;

/**
 * Measures every item of a horizontal list away from the screen and fits the inner gap of its
 * decorator to a width: the gap grows so that the items fill the width and, with shrink, goes
 * down (not under minGap) when they overflow it.
 */
public final class MeasureHelper {

    public static void fitItemGap(RecyclerView.Adapter<?> adapter, int width, SimpleHGapItemDecorator decorator, int minGap, boolean fit, boolean shrink) {
        if (adapter != null) {
            measureAndFit(adapter, new FrameLayout(FrameConst.appContext), width, decorator, minGap, fit, shrink);
        }
    }

    public static void fitItemGap(RecyclerView list, int width, SimpleHGapItemDecorator decorator, int minGap, boolean fit, boolean shrink) {
        if (list != null && list.getAdapter() != null) {
            measureAndFit(list.getAdapter(), list, width, decorator, minGap, fit, shrink);
        }
    }

    /** The width of the list's items with the decorator's gaps, after fitting the gap when fit. */
    public static int measureContentWidth(RecyclerView list, int width, SimpleHGapItemDecorator decorator, int minGap, boolean fit, boolean shrink) {
        if (list == null || list.getAdapter() == null) {
            return 0;
        }
        int count = list.getAdapter().getItemCount();
        int itemsWidth = measureAndFit(list.getAdapter(), list, width, decorator, minGap, fit, shrink);
        return decorator.startGap + itemsWidth + decorator.innerGap * Math.max(count - 1, 0) + decorator.endGap;
    }

    @SuppressWarnings("unchecked")
    private static int measureAndFit(RecyclerView.Adapter adapter, ViewGroup parent, int width, SimpleHGapItemDecorator decorator, int minGap, boolean fit, boolean shrink) {
        int count = adapter.getItemCount();
        int itemsWidth = 0;
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            itemsWidth += ViewMeasureHelper.measureWidth(holder.itemView);
            if (holder.itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                itemsWidth += lp.leftMargin + lp.rightMargin;
            }
        }
        if (fit && count > 1) {
            int gap = (width - decorator.startGap - decorator.endGap - itemsWidth) / (count - 1);
            if (gap > decorator.innerGap) {
                decorator.innerGap = gap;
            } else if (shrink) {
                decorator.innerGap = Math.max(gap, minGap);
            }
        }
        return itemsWidth;
    }
}
