/*
 * Moves the detail screen's scroll view down below the title bar by setting its top margin to the
 * title bar height plus the navigation bar's top padding, then requesting a new layout. It reads
 * activity.scrollView, so it must run after initView has set that field.
 */
package com.tormelin.integral.exchange;

import android.view.ViewGroup;

import com.tormelin.R;
import com.tormelin.bookread.text.textpanel.TypesetConfig;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.frameutil.ResourceExtractor;

class TopMarginAdjuster implements Runnable{
    private final ExchangeDetailActivity activity;

    public TopMarginAdjuster(ExchangeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TypesetConfig.init(activity);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) activity.scrollView.getLayoutParams();
        float smartBarHeight = SmartBarUtils.getNavigationBarPaddingTop(activity);
        layoutParams.topMargin = (int) (ResourceExtractor.getDimension(R.dimen.syt_title_bar_height) + smartBarHeight);
        activity.scrollView.requestLayout();
    }
}
