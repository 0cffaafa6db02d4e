package com.tormelin.zone.adapter.creator.widget;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager listener with hooks for every scroll state change and for the pager coming to rest.
 */
public abstract class OnPageChangeCallBack implements ViewPager.OnPageChangeListener {

    public int currentPosition;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        onStateChanged(state);
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            onPageSettled(state);
        }
    }

    public void onStateChanged(int state) {
    }

    public void onPageSettled(int state) {
    }
}
