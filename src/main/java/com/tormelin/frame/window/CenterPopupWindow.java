/*
 * Centred popup base that keeps the default centre gravity and width and uses the platform dialog
 * animation.
 */
package com.tormelin.frame.window;

import android.content.Context;
import android.view.View;

/** A popup in the middle of the page. */
public abstract class CenterPopupWindow<VH extends AbsPopupWindow.ViewHolder> extends AbsPopupWindow<VH> {

    public CenterPopupWindow(Context context, View contentView) {
        super(context, contentView);
    }

    @Override
    public int getAnimationStyle() {
        return android.R.style.Animation_Dialog;
    }
}
