package com.tormelin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A LinearLayout that reports to a listener when it passes its pressed state to its children. */
public class ILinearLayout extends LinearLayout {
    private OnDispatchSetPressedListener listener;

    public ILinearLayout(Context context) {
        super(context);
    }

    public ILinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDispatchSetPressedListener(OnDispatchSetPressedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        if (listener != null) {
            listener.onDispatchSetPressed(this, pressed);
        }
    }
}
