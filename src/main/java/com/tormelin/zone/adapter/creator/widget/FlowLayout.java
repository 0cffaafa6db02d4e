/*
 * Lays out children left to right in rows. A child moves to a new row when it would pass the
 * available width or when the previous child's layout params ask for a break. onMeasure does all
 * the placement work: it measures each child, stores the child's top-left corner in its
 * FlowLayout.LayoutParams, and adds up row heights into the measured height. onLayout only reads
 * those stored corners back. The gaps between items and between rows come from the two spacing
 * fields, each set to 15dp at construction. A positive maxLine limits the number of rows, and
 * children past the limit are parked far away rather than removed.
 */
package com.tormelin.zone.adapter.creator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {
    public int horizontalSpacing;
    /**
     * Row limit. Zero or less means no limit, because onMeasure checks it only when it is
     * positive.
     */
    public int maxLine;
    public int verticalSpacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    @Override
    public FlowLayout.LayoutParams generateDefaultLayoutParams() {
        return new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, 0);
    }

    @Override
    public FlowLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        // Copies only width and height, so newLine always starts false here.
        return new FlowLayout.LayoutParams(lp.width, lp.height, 0);
    }

    public final void setDefaultSpacing() {
        // Converts 15dp to pixels and rounds to the nearest pixel by adding 0.5 before truncating;
        // at density 2.0 this gives 30 px.
        horizontalSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15F, getResources().getDisplayMetrics()) + 0.5F);
        verticalSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15F, getResources().getDisplayMetrics()) + 0.5F);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false for other param types makes ViewGroup convert them through
        // generateLayoutParams, which lets onMeasure and onLayout always cast to
        // FlowLayout.LayoutParams.
        return p instanceof FlowLayout.LayoutParams;
    }

    public final void onSpacingReset() {
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places each child at the x and y stored by the last measure pass, and those values
        // already include padding. A measure pass must therefore have run before this.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childAt = getChildAt(i);
            FlowLayout.LayoutParams lp = (FlowLayout.LayoutParams) childAt.getLayoutParams();
            int left = lp.x;
            int top = lp.y;
            int right = left + childAt.getMeasuredWidth();
            int bottom = top + childAt.getMeasuredHeight();
            childAt.layout(left, top, right, bottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Wrapping is enabled only when the width mode is not UNSPECIFIED (value 0); under
        // UNSPECIFIED all children stay on one row.
        boolean flag = MeasureSpec.getMode(widthMeasureSpec) != 0;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int childCount = getChildCount();
        // childLeft and childTop are the next free position inside the padding, and rowHeight is
        // the tallest child seen so far on the current row.
        int childLeft = 0;
        int childTop = 0;
        int rowHeight = 0;
        int lineCount = 0;
        boolean newLine = false;
        int lastIndex = 0;
        int index = 0;
        for (; index < childCount; index++) {
            View childAt = getChildAt(index);
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            // A child after the first wraps when the previous child asked for a new line or this
            // child's right edge plus padding would pass the width.
            boolean shouldWrap = (flag) && index > 0
                    && (newLine || childAt.getMeasuredWidth() + (paddingLeft + childLeft) + paddingRight > widthSize);
            if (shouldWrap) {
                // 压行
                lineCount++;
                // With maxLine 2, the first wrap makes lineCount 1 and placement continues; the
                // second wrap makes it 2 and stops the loop, so only two rows are kept.
                if ((maxLine > 0) && (lineCount >= maxLine)) {
                    break;
                }
            }
            // A wrapped child starts at column 0 one row lower: with childTop 0, rowHeight 40 and
            // verticalSpacing 30 it lands at top 70.
            int left = shouldWrap ? 0 : childLeft;
            int top = shouldWrap ? (childTop + rowHeight + verticalSpacing) : childTop;
            rowHeight = shouldWrap ? 0 : rowHeight;

            FlowLayout.LayoutParams layoutParams = (FlowLayout.LayoutParams) childAt.getLayoutParams();
            layoutParams.x = left + paddingLeft;
            layoutParams.y = top + paddingTop;
            // This child's flag decides whether the next child wraps.
            newLine = layoutParams.newLine;

            // Advances past this child plus the spacing: left 0, width 100 and spacing 30 give a
            // next childLeft of 130.
            childLeft = left + childAt.getMeasuredWidth() + horizontalSpacing;
            childTop = top;
            rowHeight = Math.max(rowHeight, childAt.getMeasuredHeight());
            lastIndex = index;
        }
        // Covers the last row and the padding, with no vertical spacing below the last row. With
        // no children this is only the padding.
        int measuredHeight = paddingTop + childTop + rowHeight + paddingBottom;
        // lastIndex is the last child that was placed, so after a break every child from the one
        // that would have opened the extra row onward is parked.
        int excessIndex = lastIndex + 1;
        if (excessIndex < childCount) {
            // Children past the line limit are moved out of sight
            for (int i = excessIndex; i < childCount; i++) {
                FlowLayout.LayoutParams layoutParams = (FlowLayout.LayoutParams) getChildAt(i).getLayoutParams();
                layoutParams.x = 9999;
                layoutParams.y = 9999;
            }
        }
        // Width reports the full available size, not the widest row. resolveSize then fits both
        // values to the parent's specs.
        setMeasuredDimension(resolveSize(widthSize, widthMeasureSpec), resolveSize(measuredHeight, heightMeasureSpec));
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDefaultSpacing();
    }

    /**
     * Holds the position computed in onMeasure (padding included) and newLine, which forces the
     * following child onto a new row.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public boolean newLine;
        public int x;
        public int y;

        public LayoutParams(int w, int h) {
            super(w, h);
        }

        /**
         * The third argument is not stored.
         */
        public LayoutParams(int w, int h, int ignored) {
            super(w, h);
        }
    }
}
