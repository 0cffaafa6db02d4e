/*
 * onNestedPreScroll makes this container consume vertical scroll until its scrollY reaches
 * stopScrollY, and offers its parent only what is left. fling splits a fling at the same boundary:
 * one part moves this view, and the rest is converted back to a velocity for the list. stopScrollY
 * is computed lazily on a nested pre-scroll once the sign panel stub has been replaced by a real
 * view. Until then it stays 0, and scrolls and flings pass through unchanged. onMeasure keeps the
 * shelf list exactly as tall as this view.
 */
package com.tormelin.bookshelf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.frame.Utils;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.FlingUtil;

/**
 * Nested scrolling container for the shelf content.
 * Scrolls the sign panel out of view first, then hands the remaining scroll to the inner list.
 */
public class ShelfNestedScrollView extends NestedScrollView {

    /**
     * 13 dp, converted in onFinishInflate; stays 0 if the conversion throws.
     */
    public int topOffsetPx = 0;
    /**
     * The boundary equals topOffsetPx + sign panel height + the list's top margin. For example, 39
     * px (13 dp at density 3) + a 300 px panel + a 12 px margin gives 351.
     */
    public int stopScrollY = 0;
    public RecyclerView shelfList;
    public View signPanel;

    public ShelfNestedScrollView(@NonNull Context context) {
        this(context, null);
    }

    public ShelfNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShelfNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void fling(int velocityY) {
        // Example: scrollY 200, stopScrollY 351 and a fling worth 500 px. diff 151 is flung on
        // this view, and the remaining 349 px, as a velocity, goes to shelfList in the same
        // direction as velocityY.
        if (stopScrollY != 0 && shelfList != null) {
            double offset = FlingUtil.getFlingDistance(getContext(), velocityY);
            // At or past stopScrollY the container flings only back toward the sign panel.
            if (this.getScrollY() < stopScrollY) {
                if (this.getScrollY() + offset <= stopScrollY) {
                    super.fling(velocityY);
                } else if (this.getScrollY() + offset > stopScrollY) {
                    int diff = stopScrollY - this.getScrollY();

                    int velocity = FlingUtil.getVelocityByDistance(getContext(), diff);
                    if (velocityY > 0) {
                        super.fling(velocity);
                    } else {
                        super.fling(-velocity);
                    }

                    double dx = (offset - diff);

                    dx = FlingUtil.getVelocityByDistance(getContext(), dx);

                    if (velocityY > 0) {
                        shelfList.fling(0, (int) dx);
                    } else {
                        shelfList.fling(0, (int) dx * -1);
                    }
                }
            } else if (velocityY < 0) {
                super.fling(velocityY);
            }
        } else {
            super.fling(velocityY);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        shelfList = findViewById(R.id.shelf_list);
        try {
            topOffsetPx = Utils.dpToPx(13.0f);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures once. If the list's layout height differs from this view's measured height, it
        // is set to match and the view is measured again. Any throwable is reported to analytics
        // instead of propagating.
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (shelfList != null) {
                int measuredHeight = this.getMeasuredHeight();
                ViewGroup.LayoutParams lp = shelfList.getLayoutParams();
                if (measuredHeight != lp.height) {
                    lp.height = measuredHeight;
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        } catch (Throwable e) {
            AnalyticsSa.reportException(e);
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // While sign_panel_stub is still an AsyncViewStub or a ViewStub nothing is computed, and
        // the next call tries again.
        if (stopScrollY == 0 && signPanel == null) {
            View panel = findViewById(R.id.sign_panel_stub);
            if (panel instanceof AsyncViewStub || panel instanceof ViewStub) {
                // panel not inflated yet, do nothing
            } else {
                ViewGroup.LayoutParams lp = shelfList.getLayoutParams();
                int layoutMarginTop = 0;
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    layoutMarginTop = ((MarginLayoutParams) lp).topMargin;
                }
                signPanel = panel;
                stopScrollY = topOffsetPx + signPanel.getMeasuredHeight() + layoutMarginTop;
            }
        }

        // For example, with scrollY 340, stopScrollY 351 and dy 30, only 11 px are scrolled and
        // reported as consumed, and super is offered 19.
        if (stopScrollY != 0 && signPanel.isShown() && this.getScrollY() < stopScrollY) {
            if (this.getScrollY() + dy < stopScrollY) {
                this.scrollBy(0, dy);
                consumed[1] = dy;
            } else if (this.getScrollY() + dy > stopScrollY) {
                int offset = stopScrollY - this.getScrollY();
                this.scrollBy(0, offset);
                consumed[1] = offset;
            }
        }
        // Called last so the parent is offered only the scroll this view has not consumed.
        int selfConsumed = consumed[1];
        consumed[1] = 0;
        super.onNestedPreScroll(target, dx, dy - selfConsumed, consumed, type);
        consumed[1] += selfConsumed;
    }

}
