/*
 * Wraps the shelf in a ScrollView that snaps between two vertical offsets instead of scrolling
 * freely. scrollTo accepts only the shelf scroll-distance or search-distance dimension and turns
 * any other y into the scroll distance. onInterceptTouchEvent records where the press began. On
 * release, onTouchEvent shows the search area after a downward drag longer than TOUCH_SLOP, or
 * otherwise returns to the default offset when the ShowTopListener does not block it. Touch is
 * ignored after disableTouch or while the edit window is shown, and trackball events and scrolling
 * keys are swallowed.
 */
package com.tormelin.bookshelf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.tormelin.R;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;

public class BookShelfScrollView extends ScrollView {

    /**
     * 50dp converted to pixels once, when the class loads.
     */
    public static final int TOUCH_SLOP = Utils.dpToPxInt(50.0F);
    public float downY;
    /**
     * Both distances start from resources. setScrollDistance and setSearchDistance can change
     * them, but scrollTo lets through only the resource values, so any other y ends at the
     * scroll-distance dimension.
     */
    public int scrollDistance = Utils.getDimenPixels(R.dimen.shelf_scroll_distance);
    public int searchDistance = (int) ResourceExtractor.getDimension(R.dimen.shelf_search_distance);
    public boolean editWindowShow = false;
    public boolean touchEnable = true;
    public int scrollOffset = 0;


    public BookShelfTableLayout.ShowTopListener showTopListener;

    public BookShelfScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BookShelfScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public BookShelfScrollView(Context context) {
        super(context);
    }

    public void disableTouch() {
        touchEnable = false;
    }

    public void enableTouch() {
        touchEnable = true;
    }

    /**
     * The argument is not read. The view always snaps to scrollDistance, subject to scrollTo's
     * clamping.
     */
    public final void scrollToDefault(Object bool) {
        this.scrollTo(0, scrollDistance);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!editWindowShow) {
            if (touchEnable) {
                float y = ev.getY();
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    // downY is captured on ACTION_DOWN here so that onTouchEvent can measure the
                    // whole drag on ACTION_UP.
                    downY = y;
                }
                return super.onInterceptTouchEvent(ev);
            } else return false;
        } else return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnable) return false;
        float y = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dY = y - downY;
            // Only a downward drag longer than the slop opens search. If 50dp is 150px, pressing
            // at y 100 and lifting at y 300 gives dY 200 and shows search. Lifting at y 200 gives
            // dY 100 and falls to the default snap.
            if (downY < y && Math.abs(dY) > TOUCH_SLOP) {
                this.scrollTo(0, searchDistance);
            } else if (null == showTopListener || !showTopListener.isTopBlocked()) {
                // showTopListener为null时, 默认允许
                if (null != showTopListener) showTopListener.onTopScrollStart();
                this.scrollTo(0, scrollDistance);
            }
            return false;
        } else return super.onTouchEvent(ev);
    }

    public void setScrollDistance(int distance) {
        scrollDistance = distance;
    }

    public void setEditWindowShow(boolean flag) {
        editWindowShow = flag;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Both dimensions are read again on every call and compared exactly against y.
        if (y == Utils.getDimenPixels(R.dimen.shelf_scroll_distance)
                || y == (int) ResourceExtractor.getDimension(R.dimen.shelf_search_distance))
            super.scrollTo(x, y);
        else
            super.scrollTo(x, (int) ResourceExtractor.getDimension(R.dimen.shelf_scroll_distance));
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        // Returns true so trackball motion is consumed without scrolling the shelf.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Scrolling keys are consumed so they cannot scroll the shelf; other keys pass on.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_PAGE_UP:
            case KeyEvent.KEYCODE_PAGE_DOWN:
            case KeyEvent.KEYCODE_MOVE_HOME:
            case KeyEvent.KEYCODE_MOVE_END:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public void setSearchDistance(int distance) {
        searchDistance = distance;
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    public void setShowTopListener(BookShelfTableLayout.ShowTopListener showTopListener) {
        this.showTopListener = showTopListener;
    }
}
