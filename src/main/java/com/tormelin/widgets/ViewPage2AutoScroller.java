package com.tormelin.widgets;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Moves a ViewPager2 to its next page every 3 s while auto scroll is on and the pager is showing.
 * A drag stops the timer until the pager is idle again. The callback, if any, hears the pages that
 * auto scroll selects.
 */
public class ViewPage2AutoScroller {
    public static final int INTERVAL = 3000;
    private final ViewPager2 viewPager;
    private final ViewPager2.OnPageChangeCallback callback;
    private final ViewShowingController showingController;
    private boolean dragging;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (viewPager.getAdapter() == null || viewPager.getAdapter().getItemCount() <= 1) {
                return;
            }
            int next = (viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getItemCount();
            viewPager.setCurrentItem(next, true);
            if (callback != null) {
                callback.onPageSelected(next);
            }
            schedule();
        }
    };

    public ViewPage2AutoScroller(ViewPager2 viewPager, ViewPager2.OnPageChangeCallback callback) {
        this.viewPager = viewPager;
        this.callback = callback;
        showingController = new ViewShowingController(viewPager, showing -> schedule(), false, true);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                dragging = state == ViewPager2.SCROLL_STATE_DRAGGING;
                schedule();
            }
        });
    }

    public void setAutoScroll(boolean autoScroll) {
        showingController.setActive(autoScroll);
        schedule();
    }

    private void schedule() {
        viewPager.removeCallbacks(scrollTask);
        if (showingController.isShowing() && !dragging) {
            viewPager.postDelayed(scrollTask, INTERVAL);
        }
    }
}
