package com.tormelin.common.view.refreshview;

import android.graphics.Canvas;

/**
 * The pull-to-refresh header of a RefreshGroup: it follows the pull (moveTo), shows the refresh
 * and animates back to rest (reset, set up by startResetAnimation).
 */
public interface RefreshHeader {
    void setHeaderMode(int mode);

    void setTopOffset(int offset);

    void setTopPadding(int padding);

    void layoutHeader(int l, int t, int r, int b);

    void draw(Canvas canvas);

    void moveTo(int x, int y);

    int getOffset();

    void startResetAnimation();

    void cancelRefresh();

    int getHeaderHeight();

    void startRefresh();

    void setPullProgress(int offset);

    void reset();
}
