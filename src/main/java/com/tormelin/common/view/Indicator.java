package com.tormelin.common.view;

import androidx.viewpager.widget.ViewPager;

/** A view that shows which page of a ViewPager is current. */
public interface Indicator {
    void setViewPager(ViewPager viewPager);

    void notifyDataSetChanged();
}
