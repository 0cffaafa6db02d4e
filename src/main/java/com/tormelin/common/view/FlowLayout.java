/*
 * Lays children out left to right and wraps to a new row when the next child would cross the right
 * padding edge, but only when the parent limits the width. onMeasure does all the work: it
 * measures each child, computes its position including padding and stores it in that child's
 * LayoutParams. onLayout then places each child at the stored position with its measured size, so
 * it relies on a measure pass having run first. Both spacings default to 15 dp.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;


/** 自动折行 Layout */
public class FlowLayout extends ViewGroup {
  public FlowLayout(Context context) {
    this(context, null);
  }

  public FlowLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initSpacing();
  }

  public int horizontalSpacing;
  public int verticalSpacing;

  public final void initSpacing() {
    // Adding 0.5 before truncation rounds to the nearest pixel, so 15 dp at density 1.5 gives 22.5
    // + 0.5 = 23 px.
    horizontalSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()) + 0.5f);
    verticalSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()) + 0.5f);
  }

  @Override
  public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    return p instanceof LayoutParams;
  }

  @Override
  public LayoutParams generateDefaultLayoutParams() {
    return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0);
  }

  @Override
  public LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
    // Params that fail checkLayoutParams are converted here when a child is added, keeping only
    // width and height, so breakBefore starts false.
    return new LayoutParams(p.width, p.height, 0);
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    View view = null;
    LayoutParams lp = null;
    int x, y;
    for (int i = 0, count = getChildCount(); i < count; i++) {
      view = getChildAt(i);
      lp = (LayoutParams) view.getLayoutParams();
      x = lp.positionX;
      y = lp.positionY;
      view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int layoutWidth = MeasureSpec.getSize(widthMeasureSpec);
    int parentWidthMode = MeasureSpec.getMode(widthMeasureSpec);
    /* 宽度有限制时才折行 */
    boolean wrapEnabled = parentWidthMode != MeasureSpec.UNSPECIFIED;

    int paddingLeft = getPaddingLeft();
    int paddingTop = getPaddingTop();
    int paddingRight = getPaddingRight();
    int paddingBottom = getPaddingBottom();

    int x = 0;
    int y = 0;
    int maxRowHeight = 0;
    boolean preLineBreak = false;

    View view = null;
    LayoutParams lp = null;
    for (int i = 0, count = getChildCount(); i < count; i++) {
      view = getChildAt(i);
      // get width/height
      measureChild(view, widthMeasureSpec, heightMeasureSpec);

      // && binds tighter than ||. A new row starts after a child with breakBefore set, or when a
      // child that is not first in its row would end past the right padding edge. A first child
      // wider than the row is placed anyway and overflows.
      boolean newLine = wrapEnabled
          && (preLineBreak || x > 0 && view.getMeasuredWidth() + (paddingLeft + x) + paddingRight > layoutWidth);
      if (newLine) {
        x = 0;
        y = y + maxRowHeight + horizontalSpacing;
        maxRowHeight = 0;
      }

      lp = (LayoutParams) view.getLayoutParams();
      lp.positionX = x + paddingLeft;
      lp.positionY = y + paddingTop;
      preLineBreak = lp.breakBefore;
      // Example with 300 px width, no padding and 15 px spacing: widths 120, 120 and 100 put the
      // first two at x 0 and 135; the third needs 270 + 100 > 300, so it moves to the next row at
      // x 0.
      x = view.getMeasuredWidth() + verticalSpacing + x;
      maxRowHeight = Math.max(maxRowHeight, view.getMeasuredHeight());
    }

    // With no children, y and maxRowHeight stay 0, so the height is just the vertical padding.
    int totalHeight = paddingTop + y + maxRowHeight + paddingBottom;
    // The width is the spec size, or the single row's width when unlimited, resolved against the spec.
    int totalWidth = wrapEnabled ? layoutWidth : paddingLeft + Math.max(0, x - verticalSpacing) + paddingRight;
    setMeasuredDimension(resolveSize(totalWidth, widthMeasureSpec), resolveSize(totalHeight, heightMeasureSpec));
  }

  public final void doNothing() {}

  /** Spacing added between rows. */
  public void setHorizontalSpacing(int horizontalSpacing) {
    this.horizontalSpacing = horizontalSpacing;
  }

  public void setVerticalSpacing(int verticalSpacing) {
    this.verticalSpacing = verticalSpacing;
  }

  public static class LayoutParams extends ViewGroup.LayoutParams {
    /** X position within the parent */
    public int positionX;

    /** Y position within the parent */
    public int positionY;

    /** Whether the element after this one starts on a new line */
    public boolean breakBefore;

    public LayoutParams(int width, int height) {
      super(width, height);
    }

    public LayoutParams(int width, int height, int extra) {
      super(width, height);
    }
  }
}
