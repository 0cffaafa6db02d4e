package com.tormelin.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.tormelin.common.view.NavigationBar;

/** The navigation bar as a layout places it in the comment screen. */
public class NavigationBarStub extends NavigationBar {

    public NavigationBarStub(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
