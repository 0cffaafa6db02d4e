/*
 * Keeps a copy of a string list, the selected index and a drag offset in pixels. onDraw paints the
 * items around the selected one, moved by the offset, with size and opacity falling off with
 * distance from the middle. A drag adds to the offset and steps the selection by one item each
 * time the offset passes half an item. Lifting or cancelling snaps the offset to 0 and reports the
 * selection.
 */
package com.tormelin.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical text picker: the middle item is the selected one and is drawn larger; dragging
 * scrolls the list and the listener hears the item selected when the finger lifts.
 */
public class PickerView extends View {

    public interface onSelectListener {
        void onSelect(String text, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> data = new ArrayList<>();
    private onSelectListener selectListener;
    private int selected;
    /**
     * Pixels the rows are shifted from rest. Moves keep it within half an item of 0, except at the
     * first or last item.
     */
    private float offset;
    private float lastY;
    private final float maxTextSize;
    private final float minTextSize;
    private int color = Color.BLACK;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Example: at a scaled density of 3, max is 60 px, min is 36 px and an item is 120 px
        // tall.
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        minTextSize = maxTextSize * 0.6f;
        paint.setTextAlign(Paint.Align.CENTER);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        linePaint.setColor(Color.LTGRAY);
    }

    private float itemHeight() {
        return maxTextSize * 2f;
    }

    public void setData(List<String> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // On an empty list, min gives -1 and max lifts it to 0, so selected is always 0 or a valid
        // index.
        selected = Math.max(0, Math.min(selected, data.size() - 1));
        offset = 0;
        invalidate();
    }

    public void setSelected(int position) {
        if (data.isEmpty()) {
            return;
        }
        selected = Math.max(0, Math.min(data.size() - 1, position));
        offset = 0;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        selectListener = listener;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    /** Lets go of the data and the listener when the screen goes away. */
    public void release() {
        selectListener = null;
        data.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unless the height is exact, the view asks for five items, which is 600 px with 120 px
        // items.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (itemHeight() * 5);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        // Rows drawn on each side: a 600 px view with 120 px items gives 2.5, cut to 2, plus 1, so
        // seven rows in all. The extra row fills the edge while dragging, and indices outside the
        // list are skipped.
        int half = (int) (getHeight() / h / 2) + 1;
        for (int i = -half; i <= half; i++) {
            int index = selected + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            float y = centerY + i * h + offset;
            // scale is 1 on the centre line and 0 at half the view's height or beyond. It sets the
            // text size from min to max and the alpha from 80 to 255.
            float scale = 1 - Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f));
            paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
            paint.setColor(color);
            paint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Moving the baseline by half of ascent plus descent centres the glyphs on y.
            canvas.drawText(data.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        float h = itemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps parents from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Example with 120 px items: an offset of +70 passes 60, so the previous item is
                // selected and the offset becomes -50. Dragging down selects earlier items.
                while (offset > h / 2 && selected > 0) {
                    offset -= h;
                    selected--;
                }
                while (offset < -h / 2 && selected < data.size() - 1) {
                    offset += h;
                    selected++;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                // The listener hears only on lift or cancel, not during the drag.
                if (selectListener != null) {
                    selectListener.onSelect(data.get(selected), selected);
                }
                return true;
            default:
                return true;
        }
    }
}
