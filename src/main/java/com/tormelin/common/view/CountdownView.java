/*
 * Counts down against an end time on the elapsed-realtime clock. The remaining time is worked out
 * from the clock on every tick rather than by counting ticks, so small delays do not add up.
 * startCountdown sets the end time and runs the tick at once. The tick posts itself again on the
 * view until nothing is left. Then it clears running and calls the end listener. Detaching drops
 * pending ticks, and attaching again while running starts them afresh.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Shows the time left as HH:MM:SS, updated every second, and tells its listener when it reaches
 * zero. The listener interfaces are shared with the other countdown views of the app.
 */
public class CountdownView extends AppCompatTextView {

    public interface OnCountdownEndListener<T extends View> {
        void onEnd(T view);
    }

    public interface CountDownListener<T extends View> extends OnCountdownEndListener<T> {
        void onInterval(T view, long remainTime);
    }

    /**
     * An elapsedRealtime value, so changes to the wall clock do not move the end.
     */
    private long endTime;
    private boolean running;
    private OnCountdownEndListener<CountdownView> endListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long remain = getRemainTime();
            show(remain);
            if (remain > 0) {
                // Waits a second at most, and less when under a second is left, so the last tick
                // lands on zero. With 400 ms left it waits 400 ms.
                postDelayed(this, Math.min(1000, remain));
            } else {
                running = false;
                if (endListener != null) {
                    endListener.onEnd(CountdownView.this);
                }
            }
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener<CountdownView> listener) {
        endListener = listener;
    }

    /** Counts down the given milliseconds; a time already past shows zero at once. */
    public void startCountdown(long millis) {
        // Drops any tick still pending, so a restart does not leave two chains of ticks running.
        removeCallbacks(tick);
        endTime = SystemClock.elapsedRealtime() + Math.max(0, millis);
        running = true;
        tick.run();
    }

    public void stopCountdown() {
        running = false;
        removeCallbacks(tick);
    }

    public long getRemainTime() {
        return Math.max(0, endTime - SystemClock.elapsedRealtime());
    }

    private void show(long millis) {
        // Rounds up to whole seconds: 1500 ms shows 00:00:02, and only 0 shows 00:00:00. Hours do
        // not wrap, so 100 hours shows 100:00:00.
        long seconds = (millis + 999) / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // running stays true across a detach. If the time ran out while detached, this tick shows
        // zero and calls the end listener at once.
        if (running) {
            removeCallbacks(tick);
            tick.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }
}
