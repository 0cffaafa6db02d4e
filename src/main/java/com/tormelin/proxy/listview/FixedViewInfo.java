package com.tormelin.proxy.listview;

import android.view.View;

/** A header or footer view fixed at the top or bottom of a list, with its item data. */
public class FixedViewInfo {
    public final View view;
    public final Object data;
    public final boolean isSelectable;

    public FixedViewInfo(View view, Object data, boolean isSelectable) {
        this.view = view;
        this.data = data;
        this.isSelectable = isSelectable;
    }
}
