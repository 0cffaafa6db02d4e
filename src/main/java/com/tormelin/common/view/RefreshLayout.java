/*
 * Each do* method forwards to one RefreshGroup call, with the complete ones going to resetHeader
 * and resetFooter. The two is* checks read the group's refreshState and footerState fields
 * directly.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RefreshGroup with the refresh entry points under their do*ViewRefresh names.
 */
public class RefreshLayout extends RefreshGroup {

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void doHeaderViewRefresh() {
        startHeaderRefresh();
    }

    public void doHeaderViewRefreshComplete() {
        resetHeader();
    }

    public void doFooterViewRefresh() {
        startFooterRefresh();
    }

    public void doFooterViewRefreshComplete() {
        resetFooter();
    }

    /**
     * Only STATE_REFRESHING counts; any other header state reads false.
     */
    public boolean isHeaderViewRefresh() {
        return refreshState == STATE_REFRESHING;
    }

    public boolean isFooterViewRefresh() {
        return footerState == STATE_REFRESHING;
    }
}
