/*
 * Draws one dot per page of the bound ViewPager's adapter, sizing itself from the page count and
 * redrawing when the selected page changes. Nothing is drawn until setViewPager is called, or
 * while the pager has no adapter, because the count is 0 then. Adapter swaps request a new layout,
 * since the measured width depends on the count.
 */
package com.tormelin.widgets.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/** A centred row of dots, one per page of a ViewPager; the current page's dot is filled white. */
public class CirclePageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private ViewPager viewPager;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius is 3dp and gap is 6dp, converted to pixels: at density 2 they are 6px and 12px.
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        pager.addOnAdapterChangeListener((p, oldAdapter, newAdapter) -> requestLayout());
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Width is the dot diameters plus the gaps between dots. For 3 pages at density 2 that is
        // 3*12 + 2*12 = 60px, plus padding. Math.max stops a count of 0 from giving a negative
        // gap.
        int width = (int) Math.ceil(count * 2 * radius + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        float total = count * 2 * radius + (count - 1) * gap;
        // Centres the whole row in the view and starts x at the first dot's centre. With a 100px
        // width and a 60px row, x starts at 20 + 6 = 26.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        // The modulo keeps the highlighted index within 0..count-1 even if the pager's current
        // item is past the count.
        int current = viewPager.getCurrentItem() % count;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
