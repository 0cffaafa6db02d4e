/*
 * Shows the text of an ArrayWheelAdapter around currentItem, with a row height of twice the font's
 * line height. A drag adds to a pixel offset and steps currentItem through setCurrentItem, so
 * listeners hear each single step during the drag. Lifting snaps the offset back to 0. An optional
 * foreground drawable is painted over the middle row.
 */
package com.tormelin.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tormelin.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/** A vertical wheel of text items; dragging turns it and the item in the middle is the current one. */
public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Listeners are called in the order added; one added twice is called twice.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    private int visibleItems = 5;
    private Drawable foreground;
    private float lastY;
    private float offset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    private int itemHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The line height is cut to an int before doubling, so 18.7 px gives 36.
        return (int) (fm.descent - fm.ascent) * 2;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        offset = 0;
        // Pulls currentItem back into range without telling listeners. For example, 7 with a new
        // count of 5 becomes 4, and an empty adapter gives 0.
        if (currentItem >= count()) {
            currentItem = Math.max(0, count() - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setWheelForeground(int resource) {
        foreground = ContextCompat.getDrawable(getContext(), resource);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (count() == 0) {
            return;
        }
        // Clamped, so -3 becomes 0. Listeners hear only a real change, and the copy lets one of
        // them add a listener while being called.
        index = Math.max(0, Math.min(count() - 1, index));
        offset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unless the height is exact, it is visibleItems rows.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : itemHeight() * visibleItems;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = itemHeight();
        float centerY = getHeight() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textOffset = -(fm.ascent + fm.descent) / 2;
        // One row past the visible half on each side: 5 visible items give 3, so rows -3 to 3 are
        // asked for. The adapter's null for out-of-range indices skips them.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            CharSequence text = adapter == null ? null : adapter.getItemText(currentItem + i);
            if (text == null) {
                continue;
            }
            float y = centerY + i * h + offset;
            // Runs from 0 on the centre line to 1 at visibleItems/2 rows away, so the alpha goes
            // from 255 down to 76.
            float distance = Math.min(1f, Math.abs(y - centerY) / (h * (visibleItems / 2f)));
            // The colour is picked by row, not by position, so the current item stays black while
            // dragged off centre.
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            paint.setAlpha((int) (255 * (1 - 0.7f * distance)));
            canvas.drawText(text, 0, text.length(), getWidth() / 2f, y + textOffset, paint);
        }
        if (foreground != null) {
            foreground.setBounds(0, (int) (centerY - h / 2f), getWidth(), (int) (centerY + h / 2f));
            foreground.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel leaves the touch to other views.
        if (!isEnabled() || count() == 0) {
            return false;
        }
        int h = itemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                while (offset > h / 2f && currentItem > 0) {
                    offset -= h;
                    // setCurrentItem zeroes the offset, so this keeps the remainder. With 40 px
                    // rows, an offset of 50 becomes 10 and the loop stops.
                    setCurrentItemKeepingOffset(currentItem - 1);
                }
                while (offset < -h / 2f && currentItem < count() - 1) {
                    offset += h;
                    setCurrentItemKeepingOffset(currentItem + 1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // currentItem stays where the drag left it; only the partial shift is dropped.
                offset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void setCurrentItemKeepingOffset(int index) {
        float keep = offset;
        setCurrentItem(index);
        offset = keep;
    }
}
