/*
 * Sets vertical spacing for items of a grid RecyclerView from each item's span index. The first
 * span may get a top offset, middle spans a gap below, and the last span an optional bottom
 * offset. Settings are made through chained setters before the decorator is added. Left and right
 * offsets are never set here.
 */
package com.tormelin.bookread.text.readfile;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.mainutil.tutil.Utils;

public class VGapItemDecorator extends RecyclerView.ItemDecoration {

    /**
     * Bottom offset of middle spans, and the fallback size for the top and bottom offsets.
     */
    public int gap;
    public int paddingStart;
    public int paddingEnd;
    /**
     * Used only when positive; zero or less falls back to gap, and the same holds for bottomSize.
     */
    public int topSize;
    public int bottomSize;
    public boolean includeTop = false;
    public boolean includeBottom = false;

    public VGapItemDecorator() {
        this(Utils.dpToPxCtx(16), 3 * com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 16));
    }

    public VGapItemDecorator(int paddingStart, int paddingEnd) {
        this(paddingStart, paddingEnd, 0, 0);
    }

    public VGapItemDecorator(int paddingStart, int paddingEnd, int topSize, int bottomSize) {
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.topSize = topSize;
        this.bottomSize = bottomSize;
    }

    public static VGapItemDecorator create() {
        return new VGapItemDecorator();
    }

    public VGapItemDecorator setGap(int gap) {
        this.gap = gap;
        return this;
    }

    public VGapItemDecorator setIncludeTop(boolean includeTop) {
        this.includeTop = includeTop;
        return this;
    }

    public VGapItemDecorator setIncludeBottom(boolean includeBottom) {
        this.includeBottom = includeBottom;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Casts without a check, so the RecyclerView must use a GridLayoutManager.
        GridLayoutManager layoutManager = ((GridLayoutManager) parent.getLayoutManager());
        int spanCount = layoutManager.getSpanCount();
        int spanned = layoutManager.getSpanSizeLookup().getSpanIndex(position, spanCount);

        // the first span gets the top offset, middle spans a gap below, the last span the bottom offset
        outRect.top = 0;
        if (spanned == 0) {
            if (includeTop) {
                outRect.top = topSize > 0 ? topSize : gap;
            }
        }
        // Example with spanCount 4 and gap 8: span index 1 and 2 get bottom 8, index 0 gets 0, and
        // index 3 is decided below. With spanCount 2 there is no middle span, so gap serves only
        // as a fallback.
        outRect.bottom = (spanned > 0 && spanned < spanCount - 1) ? gap : 0;
        // With spanCount 1 the single span is both first and last, so it can get both the top and
        // the bottom offset.
        if (spanned == spanCount - 1) {
            if (includeBottom) {
                outRect.bottom = bottomSize > 0 ? bottomSize : gap;
            } else {
                outRect.bottom = 0;
            }
        }
    }
}
