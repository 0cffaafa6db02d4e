package com.tormelin.common.view;

import android.view.View;

/** Hears when a layout passes its pressed state on to its children. */
public interface OnDispatchSetPressedListener {
    void onDispatchSetPressed(View view, boolean pressed);
}
