/*
 * Paints a pull-to-refresh header straight onto the parent's canvas instead of adding it as a
 * child: the layout is inflated without a root, measured once for headerHeight, and drawn by
 * draw(Canvas) clipped to the exposed strip. Mode 12 moves content by scrolling the parent and
 * reads the offset back from scrollY; mode 11 keeps the offset in dragOffset and shifts the
 * drawing itself. One animator spins the bezier view while refreshing, and another shrinks the
 * offset to zero through moveTo once startResetAnimation has attached its listener and reset()
 * starts it.
 */
package com.tormelin.common.view.refreshview;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tormelin.R;
import com.tormelin.common.view.BezierView;
import com.nineoldandroids.animation.ValueAnimator;

public class FloatRefreshHeader implements com.tormelin.common.view.refreshview.RefreshHeader {

    public LinearLayout headerLayout;

    public BezierView bezierView;

    public ValueAnimator refreshAnimator;

    public ValueAnimator resetAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);

    /**
     * 刷新视图高度
     */
    public int headerHeight;

    public int headerWidth;

    public ViewGroup parent;

    public int dragOffset;

    public FloatRefreshHeader(final ViewGroup parent) {
        this.parent = parent;
        headerLayout = (LinearLayout) View.inflate(parent.getContext(), R.layout.mheaderview, null);
        bezierView = headerLayout.findViewById(R.id.loadingView);

        // ViewGroups skip their own drawing by default; clearing the flag lets the parent's draw
        // pass run so the header can be painted over it.
        parent.setWillNotDraw(false);
        measureView(headerLayout);
        headerHeight = headerLayout.getMeasuredHeight();

        // Sweeps 360 degrees from -90 every 2000 ms and repeats Integer.MAX_VALUE times, so it
        // keeps spinning until cancelRefresh(); each frame invalidates the parent because the
        // header is not a child and cannot redraw itself.
        refreshAnimator = ValueAnimator.ofFloat(-90.0F, 270.0F);
        refreshAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float v = (float) animator.getAnimatedValue();
                bezierView.setRotate(v);
                parent.postInvalidate();
            }
        });
        refreshAnimator.setDuration(2000);
        refreshAnimator.setRepeatCount(Integer.MAX_VALUE);
    }

    @Override
    public void setHeaderMode(int mode) {
        headerMode = mode;
        bezierView.setDrawBackground(mode == 11);
    }

    public int offsetY = 0;

    @Override
    public void setTopOffset(int offset) {
        offsetY = offset;
    }

    @Override
    public void setTopPadding(int padding) {
    }

    @Override
    public void layoutHeader(int l, int t, int r, int b) {
        headerWidth = r - l;
        headerLayout.layout(l, t, r, t + headerHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        int offset = getOffset();
        // The clip spans clipTop up to 0, so only negative offsets expose anything and never more
        // than the header. With headerHeight 150, an offset of -60 shows the bottom 60 px, -300 is
        // capped at -150 and shows it all, and 0 skips drawing.
        int clipTop = Math.max(offset, -headerHeight);
        if (clipTop == 0) {
            return;
        }
        canvas.save();
        // The parent is not scrolled in floating mode, so shifting by -offset (60 for an offset of
        // -60) brings the exposed strip down into the parent's top area; in scroll mode the
        // parent's scroll already does this.
        if (headerMode == 11) {
            canvas.translate(0, -offset);
        }
        canvas.translate(0, offsetY);
        canvas.clipRect(0, clipTop, headerWidth, 0);
        canvas.translate(0, -headerHeight);
        headerLayout.draw(canvas);
        canvas.restore();
    }

    // 11 为悬浮模式，12 为滚动模式
    public int headerMode = 12;

    @Override
    public void moveTo(int x, int y) {
        if (headerMode == 11) {
            dragOffset = y;
            parent.postInvalidate();
        } else {
            parent.scrollTo(x, y);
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
        // reset() only starts the animator, so this must run first; each call adds one more
        // listener. Each frame scales the current offset rather than the starting one, so the
        // shrink compounds: -200 at 0.9 becomes -180, then -144 at 0.8.
        resetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int offset = getOffset();
                offset = (int)((float) animator.getAnimatedValue() * offset);
                moveTo(0, offset);

                if (offset == 0) {
                    animator.cancel();
                }
            }
        });
        resetAnimator.setDuration(500);
    }

    @Override
    public void cancelRefresh() {
        refreshAnimator.cancel();
    }

    @Override
    public int getHeaderHeight() {
        return headerHeight;
    }

    @Override
    public void startRefresh() {
        refreshAnimator.start();
    }

    @Override
    public void setPullProgress(int offset) {
        // Progress is full once the pull is 2.5 times the header height: with headerHeight 100, an
        // offset of -150 gives 0.6 and -250 or more gives 1.0.
        float progress = Math.abs(offset) * 0.4f / getHeaderHeight();
        bezierView.setProgress(progress > 1.0f ? 1.0f : progress);
    }

    public final void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec;
        if (p.width > 0) {
            childWidthSpec = View.MeasureSpec.makeMeasureSpec(
                    p.width, View.MeasureSpec.EXACTLY);
        } else {
            childWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST);
        }
        int childHeightSpec;
        if (p.height > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(
                    p.height, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public void reset() {
        if (resetAnimator != null) {
            resetAnimator.start();
        }
    }
}
