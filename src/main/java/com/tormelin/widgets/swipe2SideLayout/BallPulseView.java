/*
 * Draws three filled circles in a row as a refresh-header indicator and pulses each one through
 * its own scale value. Three repeating ValueAnimators with staggered delays drive those scales.
 * startAnimation builds the animators lazily, re-attaches the update listeners kept in
 * animatorListeners and switches to animatingColor. stopAnimation strips those listeners, cancels
 * the animators, restores full scale and switches to normalColor. Of the RefreshHeader callbacks,
 * onStartAnimation starts the pulse, while finish, reset, pulling and releasing all stop it.
 */
package com.tormelin.widgets.swipe2SideLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;

import com.tormelin.mainutil.tutil.Utils;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BallPulseView extends View implements RefreshHeader {

    /**
     * Size in dp, used for both width and height of the square view.
     */
    public static final int DEFAULT_SIZE = 50;
    /**
     * Horizontal gap between neighbouring circles in pixels, set to 4 dp in the constructor.
     */
    private float spacing;
    private Paint paint;
    /**
     * One scale per circle, written by the animators and read by onDraw; 1 means full size.
     */
    private float[] scales = new float[]{1, 1, 1};
    private ArrayList<ValueAnimator> animators;
    /**
     * Each listener is stored so it can be attached again after stopAnimation removes all update
     * listeners.
     */
    private Map<ValueAnimator, ValueAnimator.AnimatorUpdateListener> animatorListeners = new HashMap<>();
    /**
     * The paint starts white rather than normalColor, so this color only shows after the first
     * stop call.
     */
    @ColorInt
    private int normalColor = 0xffeeeeee;
    private int animatingColor = 0xffe75946;

    public BallPulseView(Context context) {
        this(context, null);
    }

    public BallPulseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallPulseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int size = Utils.dpToPxFromContext(context,DEFAULT_SIZE);
        // FrameLayout params centre a 50 dp square, but only until a parent assigns its own
        // params.
        setLayoutParams(new FrameLayout.LayoutParams(size,size, Gravity.CENTER));
        spacing = Utils.dpToPxFromContext(context,4);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public View getView() {
        return this;
    }

    private void initAnimators() {
        animators = new ArrayList<>();

        // Start offsets in milliseconds; circle i waits delays[i], so the pulses ripple from left
        // to right.
        int[] delays = new int[]{120, 240, 360};
        for (int i = 0; i < 3; i++) {
            final int index = i;

            // Each cycle shrinks a circle to 0.3 and back to 1 over 750 ms, and a repeat count of
            // -1 means it repeats indefinitely.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[i]);
            ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The captured index makes each listener write only its own circle's slot;
                    // postInvalidate requests a redraw from any thread.
                    scales[index] = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            };
            animatorListeners.put(scaleAnim, updateListener);
            animators.add(scaleAnim);
        }
    }

    private boolean hasRunningAnimator() {
        for (ValueAnimator animator : animators) {
            if (animator != null && animator.isRunning()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onFinish() {
        stopAnimation();
    }

    @Override
    public void reset() {
        stopAnimation();
    }

    @Override
    public void onStartAnimation(float percent, float distance) {
        startAnimation();
    }

    @Override
    public void onPullingDown(float percent, float distance, float boundHeight) {
        stopAnimation();
    }

    @Override
    public void onPullReleasing(float percent, float distance, float boundHeight) {
        stopAnimation();
    }

    public void startAnimation() {
        if (animators == null) {
            initAnimators();
        }

        if (animators == null) {
            return;
        }

        // Skipping when one animator is already running avoids restarting the sequence and
        // attaching the same listener twice.
        if (hasRunningAnimator()) {
            return;
        }

        for (int i = 0; i < animators.size(); i++) {
            ValueAnimator animator = animators.get(i);
            ValueAnimator.AnimatorUpdateListener updateListener = animatorListeners.get(animator);
            if (updateListener != null) {
                animator.addUpdateListener(updateListener);
            }
            animator.start();
        }
        // Changing the paint does not trigger a redraw by itself; the update listeners redraw on
        // the next frame.
        setIndicatorColor(animatingColor);
    }

    public void stopAnimation() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                // isStarted also covers the start-delay phase, so animators still waiting to begin
                // are cancelled too.
                if (animator != null && animator.isStarted()) {
                    animator.removeAllUpdateListeners();
                    animator.cancel();
                }
            }
        }
        // Resetting to 1 makes the idle view show three full-size circles instead of freezing
        // mid-pulse.
        scales[0] = scales[1] = scales[2] = 1;
        setIndicatorColor(normalColor);
        postInvalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only cancels here; the update listeners stay attached.
        if (animators != null) {
            for (int i = 0; i < animators.size(); i++) {
                ValueAnimator animator = animators.get(i);
                animator.cancel();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a 50 px square and 4 px spacing, the radius is (50 − 8) / 6 = 7 and x = 25 − (14 +
        // 4) = 7, giving centres at 7, 25 and 43, so the circles span the full width.
        float radius = (Math.min(getWidth(), getHeight()) - spacing * 2) / 6;
        float x = getWidth() / 2 - (radius * 2 + spacing);
        float y = getHeight() / 2;
        for (int i = 0; i < 3; i++) {
            canvas.save();
            float translateX = x + radius * 2 * i + spacing * i;
            canvas.translate(translateX, y);
            // Translating first makes the scale shrink each circle about its own centre.
            canvas.scale(scales[i], scales[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    public void setIndicatorColor(int color) {
        // Only the paint changes here, with no invalidate; the next draw picks the color up.
        paint.setColor(color);
    }

    /**
     * set animating indicator color
     *
     * @param color color int
     */
    public void setAnimatingColor(@ColorInt int color) {
        // Takes effect on the next startAnimation call.
        animatingColor = color;
    }

    /**
     * set normal indicator color
     *
     * @param color color int
     */
    public void setNormalColor(@ColorInt int color) {
        // Takes effect on the next stopAnimation call.
        normalColor = color;
    }
}
