package com.tormelin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A container that takes the focus, so key events reach it and its children while it shows. */
public class KeyEventDispatchWrapper extends FrameLayout {

    public KeyEventDispatchWrapper(Context context) {
        this(context, null);
    }

    public KeyEventDispatchWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }
}
