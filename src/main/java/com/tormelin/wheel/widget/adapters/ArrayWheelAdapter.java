/*
 * Counts a null array as empty and returns null for any index outside it, which WheelView uses to
 * skip rows. CharSequence items are returned as they are, and others go through String.valueOf.
 */
package com.tormelin.wheel.widget.adapters;

import android.content.Context;

/** The items of a wheel, shown as their text. */
public class ArrayWheelAdapter<T> {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        T item = items[index];
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }
}
