/*
 * Clips everything this layout and its children draw to a rounded rectangle the size of the view,
 * so content that animates past the edges stays inside. The corner radius lives in clipRadius, and
 * the outline provider reads it each time the outline is rebuilt.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/** Clips its children, such as a sweeping highlight, to its bounds with rounded corners. */
public class ClipRectForAnimateViewGroup extends FrameLayout {
    private float clipRadius;

    public ClipRectForAnimateViewGroup(Context context) {
        this(context, null);
    }

    public ClipRectForAnimateViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), clipRadius);
            }
        });
        setClipToOutline(true);
    }

    public void setClipRadius(float radius) {
        clipRadius = radius;
        // The outline is cached, so without this call the new radius would not show until
        // something else rebuilt the outline.
        invalidateOutline();
    }
}
