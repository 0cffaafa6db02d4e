/*
 * Advances a ViewPager to the next page on a timer and wraps from the last page back to the first.
 * One posted Runnable, scrollTask, drives the cycle. scheduleNext removes any pending copy and
 * reposts it after scrollInterval. A touch pauses it on press and restarts it on release or
 * cancel, and a ViewShowingController callback starts or stops it as the view's showing state
 * changes. Page changes go through reflection into ViewPager's private setCurrentItemInternal so a
 * velocity can be passed, with the public setCurrentItem as the fallback.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AutoScrollViewPager extends ViewPager {

    public static final int DEFAULT_INTERVAL = 3000;
    public static final int DEFAULT_VELOCITY = 200;
    public InterceptTouchListener interceptListener;
    public OnPageChangeListener pageChangeListener;
    public int scrollInterval = DEFAULT_INTERVAL;
    public ViewShowingController visibilityController;
    public Field populatePendingField;
    public Method setCurrentItemInternalMethod;
    public boolean interceptEnabled = true;
    public boolean autoScroll = true;
    public int scrollVelocity = DEFAULT_VELOCITY;

    public AutoScrollViewPager(@NonNull Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        try {
            // The reflected field and method stay null when lookup fails; setCurrentItem checks
            // both and falls back to the public API.
            populatePendingField = ViewPager.class.getDeclaredField("mPopulatePending");
            populatePendingField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        try {
            setCurrentItemInternalMethod = ViewPager.class.getDeclaredMethod("setCurrentItemInternal",
                    new Class[]{int.class, boolean.class, boolean.class, int.class});
            setCurrentItemInternalMethod.setAccessible(true);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        //可视化检测
        visibilityController = new ViewShowingController(this, new ViewShowingController.ViewShowingCallBack() {
            @Override
            public void onShowingChanged(boolean visible) {
                updateScrolling(visible);
            }
        });
    }

    /**
     * Cancelling first keeps at most one scrollTask queued, so repeated calls restart the delay
     * instead of stacking timers.
     */
    public void scheduleNext() {
        cancelScroll();
        if (autoScroll) {
            postDelayed(scrollTask, scrollInterval);
        }
    }

    public final void updateScrolling(boolean visible) {
        if (!autoScroll) {
            return;
        }
        if (visible) {
            scheduleNext();
        } else {
            cancelScroll();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!interceptEnabled) {
            return false;
        }
        // Returns true when the listener claims the event, and otherwise lets the normal ViewPager
        // drag detection decide. With interceptEnabled false, child views get the whole gesture.
        return interceptListener != null && interceptListener.onInterceptTouchEvent(this, ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Pausing on down and resuming on up or cancel keeps an automatic page change from firing
        // while the user is dragging.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelScroll();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                scheduleNext();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public Runnable scrollTask = new Runnable() {

        @Override
        public void run() {
            // Stops without rescheduling while the view is not showing; the visibility callback
            // restarts the cycle through updateScrolling.
            if (!visibilityController.isShowing()) {
                return;
            }
            if (getAdapter() != null && getAdapter().getCount() > 0) {
                // Wraps around: with 3 pages and page 2 current, next is 0.
                int next = (getCurrentItem() + 1) % getAdapter().getCount();
                setCurrentItem(next, true, scrollVelocity);
                if (pageChangeListener != null) {
                    // The listener stored by setOnPageChangeListener is not handed to ViewPager,
                    // so it hears only about pages changed by this task.
                    pageChangeListener.onPageSelected(next);
                }
            }
            scheduleNext();
        }
    };

    public void cancelScroll() {
        removeCallbacks(scrollTask);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (visibilityController != null) {
            visibilityController.onVisibilityAggregated(isVisible);
        }
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        // scheduleNext posts nothing when autoScroll is false, so in that case this call only
        // cancels a pending scroll.
        visibilityController.setActive(autoScroll);
        scheduleNext();
    }

    public void setCurrentItem(int position, boolean smoothScroll, int velocity) {
        if (populatePendingField != null) {
            try {
                // Sets ViewPager's private mPopulatePending flag to false before moving; the
                // fourth argument of the internal call is the velocity.
                populatePendingField.setBoolean(this, false);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        if (setCurrentItemInternalMethod != null) {
            try {
                // Returns on success. Any failure of the reflective call falls through to the
                // public setCurrentItem, which always smooth-scrolls and ignores both smoothScroll
                // and velocity.
                setCurrentItemInternalMethod.invoke(this, position, smoothScroll, false, velocity);
                return;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        super.setCurrentItem(position, true);
    }

    public void setInterceptListener(InterceptTouchListener listener) {
        interceptListener = listener;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setScrollInterval(int scrollInterval) {
        this.scrollInterval = scrollInterval;
        // Restarts the delay so the new interval counts from now.
        scheduleNext();
    }

    public void setScrollVelocity(int scrollVelocity) {
        this.scrollVelocity = scrollVelocity;
    }
}
