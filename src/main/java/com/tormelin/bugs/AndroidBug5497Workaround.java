/*
 * Registers a global layout listener on the first child of the activity's content frame. On each
 * layout pass it compares the bottom of the window's visible frame with the last value seen. When
 * more than a quarter of the root view's height is hidden, the child's height is pinned to that
 * bottom; otherwise it returns to MATCH_PARENT. If the frame has no child, nothing is registered.
 */
package com.tormelin.bugs;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Works round Android issue 5497: in full-screen activities adjustResize does not resize the
 * content when the soft keyboard shows. The content's height is set to the visible area instead.
 */
public class AndroidBug5497Workaround {
    private final View childOfContent;
    /**
     * Held in a field so that clear removes the same instance that was added.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener listener = this::possiblyResizeChildOfContent;
    private int usableHeightPrevious;

    public static AndroidBug5497Workaround assistActivity(Activity activity) {
        return new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        if (childOfContent != null) {
            childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        if (usableHeightNow != usableHeightPrevious) {
            ViewGroup.LayoutParams params = childOfContent.getLayoutParams();
            int fullHeight = childOfContent.getRootView().getHeight();
            // With a root height of 2000, a visible bottom of 1200 hides 800, which is more than
            // 500, so the height becomes 1200. A bottom of 1900 hides only 100, so the height goes
            // back to MATCH_PARENT.
            params.height = fullHeight - usableHeightNow > fullHeight / 4 ? usableHeightNow : ViewGroup.LayoutParams.MATCH_PARENT;
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    /** Stops following layout changes. */
    public void clear() {
        if (childOfContent != null) {
            childOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }
}
