/*
 * Bottom-sheet popup base: full width, shown by show at the bottom of the decor view, with the
 * platform input-method slide animation.
 */
package com.tormelin.frame.window;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/** A full-width popup that slides up from the bottom of the page. */
public abstract class DownUpPopupWindow<VH extends AbsPopupWindow.ViewHolder> extends AbsPopupWindow<VH> {

    public DownUpPopupWindow(Context context, View contentView) {
        super(context, contentView);
    }

    @Override
    public int getAnimationStyle() {
        return android.R.style.Animation_InputMethod;
    }

    @Override
    public int getLayoutWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getGravity() {
        // AbsPopupWindow.show passes this gravity to showAtLocation with no offset.
        return Gravity.BOTTOM;
    }
}
