package com.tormelin.zone.adapter.creator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tormelin.R;

/**
 * Title bar content whose title (R.id.topBarTitle) is centred or starts at the left.
 */
public class NavigationView extends FrameLayout {

    public NavigationView(Context context) {
        super(context);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 1 centres the title; any other value puts it at the start.
     */
    public void setTitleGravity(int gravity) {
        View title = findViewById(R.id.topBarTitle);
        if (title instanceof TextView) {
            ((TextView) title).setGravity(gravity == 1 ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
        }
    }
}
