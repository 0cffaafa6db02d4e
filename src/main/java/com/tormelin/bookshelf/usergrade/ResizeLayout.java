package com.tormelin.bookshelf.usergrade;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bottom input bar of the comment and paragraph-mark pages.
 */
public class ResizeLayout extends LinearLayout {

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
