package com.tormelin.zone.search;

import android.view.View;

/**
 * Told when a hot word is shown.
 */
public interface OnHotWordViewExpose<T> {

    void onExpose(View view, int position, T item);
}
