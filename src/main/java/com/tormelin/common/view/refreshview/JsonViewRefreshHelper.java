/*
 * Manages a pull-to-refresh header that is a real child of the parent, placed through its top
 * margin and its own content scroll, so draw(Canvas) stays empty. setHeaderMode must run first: it
 * inflates the floating (11) or scrolling (12) layout, and until then moveTo and the layout
 * updates return early. updateLayout measures the header, records headerHeight and positions it.
 * moveTo then scrolls either the header's content or the whole parent, and reset() animates the
 * offset it captured back to zero.
 */
package com.tormelin.common.view.refreshview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.math.MathUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.tormelin.R;
import com.nineoldandroids.animation.ValueAnimator;

public class JsonViewRefreshHelper implements RefreshHeader {

    public ViewGroup parent;
    // 11 为悬浮模式，12 为滚动模式
    public int headerMode = 12;

    public View headerView;

    public LottieAnimationView animationView;
    /**
     * 刷新视图高度
     */
    public int headerHeight;
    public int headerWidth;

    public int topPadding;

    public ValueAnimator resetAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
    public int offsetY = 0, savedOffset = 0;

    public JsonViewRefreshHelper(ViewGroup parent) {
        this.parent = parent;
        Context context = parent.getContext();
    }

    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec;
        if (p.width > 0) {
            childWidthSpec = View.MeasureSpec.makeMeasureSpec(p.width, View.MeasureSpec.EXACTLY);
        } else {
            childWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST);
        }
        int childHeightSpec;
        if (p.height > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(p.height, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    public int dragOffset;

    @Override
    public void moveTo(int x, int y) {
        if (headerView == null) {
            return;
        }

        if (headerMode == 11) {
            dragOffset = y;
            // updateLayout leaves the floating header's content scrolled up by headerHeight; the
            // drag undoes that. With headerHeight 120, y = -50 gives scrollY 70, so the bottom 50
            // px of content show at the view's top, and y = -120 shows all of it.
            headerView.scrollTo(x, y + headerHeight);
        } else {
            parent.scrollTo(x, y);
        }
    }

    @Override
    public void setHeaderMode(int mode) {
        // The first call still inflates for the default mode 12 because headerView is null until
        // then; a mode change removes the old view before inflating the other layout.
        if (headerMode == mode && headerView != null)
            return;

        headerMode = mode;
        if (headerView != null) {
            parent.removeView(headerView);
            headerView = null;
        }

        Context context = parent.getContext();
        if (mode == 11) {
            headerView = View.inflate(context, R.layout.mheaderjsonview_float, null);
        } else {
            headerView = View.inflate(context, R.layout.mheaderjsonview_scroll, null);
        }

        attachHeaderView();
    }

    @Override
    public void setTopPadding(int padding) {
        topPadding = padding;
        updateLayout();
        if (headerView != null) {
            headerView.requestLayout();
        }
    }

    @Override
    public void layoutHeader(int l, int t, int r, int b) {
        headerWidth = r - l;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setTopOffset(int offset) {
        if (offsetY == offset) {
            return;
        }
        offsetY = offset;
        if (headerView == null) {
            return;
        }

        // Only the floating header follows the top offset; in scroll mode the margin stays at the
        // -headerHeight set by updateLayout.
        if (headerMode == 11 && headerView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) headerView.getLayoutParams();
            layoutParams.topMargin = offset;
        }
    }

    @Override
    public int getOffset() {
        if (headerMode == 11) {
            return dragOffset;
        }
        return parent.getScrollY();
    }

    @Override
    public void startResetAnimation() {
        resetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Scales the offset captured by reset() rather than the live one, so the slide is
                // linear: a savedOffset of -200 is -100 at fraction 0.5. This must run before
                // reset(), and every call adds another listener.
                float offset = savedOffset;
                offset *= (float) animator.getAnimatedValue();
                moveTo(0, (int) offset);

                if ((int) offset == 0) {
                    animator.cancel();
                }
            }
        });
        resetAnimator.setDuration(500);
    }

    @Override
    public void cancelRefresh() {

    }

    @Override
    public int getHeaderHeight() {
        return headerHeight;
    }

    @Override
    public void startRefresh() {

    }

    @Override
    public void setPullProgress(int offset) {
        float progress = MathUtils.clamp(Math.abs((float) offset) / (getHeaderHeight() * 4), 0.0F, 1.0F);
    }

    public final void attachHeaderView() {
        if (headerView == null)
            return;

        animationView = headerView.findViewById(R.id.animation_view);

        parent.addView(headerView);
        updateLayout();
        // Moves the header to the end of the drawing order so it paints above the parent's other
        // children.
        headerView.bringToFront();
    }

    public void updateLayout() {
        if (headerView == null)
            return;

        // A padding of 0 or less leaves the header's existing top padding as it is.
        if (topPadding > 0) {
            headerView.setPadding(headerView.getPaddingLeft(), topPadding, headerView.getPaddingRight(), headerView.getPaddingBottom());
        }

        parent.setWillNotDraw(false);
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        // After addView the params come from the parent, so placement only happens when the parent
        // hands out margin layout params.
        if (headerView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) headerView.getLayoutParams();
            boolean scroll = headerMode == 12;
            // Scroll mode sets the top margin to -headerHeight with no content scroll; floating
            // mode uses offsetY as the margin and scrolls the content up by headerHeight, which
            // moveTo undoes as the drag grows.
            layoutParams.topMargin = scroll ? -headerHeight : offsetY;
            headerView.setScrollY(scroll ? 0 : headerHeight);
        }
    }

    @Override
    public void reset() {
        if (resetAnimator != null) {
            savedOffset = getOffset();
            resetAnimator.start();
        }
    }
}
