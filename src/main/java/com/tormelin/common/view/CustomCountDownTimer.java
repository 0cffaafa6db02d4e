/*
 * Wraps an android.os.CountDownTimer and builds a new one on every start, because the platform
 * timer takes its duration and interval only in its constructor. restart stores the new values and
 * then starts. The abstract callbacks get the platform timer's ticks. Every method that touches
 * the timer field is synchronized on this object.
 */
package com.tormelin.common.view;

import android.os.CountDownTimer;

/**
 * A count down that can be started again with a new duration and interval (restart).
 */
public abstract class CustomCountDownTimer {
    private long millisInFuture;
    private long countDownInterval;
    private CountDownTimer timer;

    public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized CustomCountDownTimer start() {
        // Stops the previous timer first, so it does not keep calling back beside the new one.
        cancel();
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                CustomCountDownTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                CustomCountDownTimer.this.onFinish();
            }
        };
        timer.start();
        return this;
    }

    public synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
            // Dropping the reference makes a second cancel do nothing.
            timer = null;
        }
    }

    public synchronized void restart(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        start();
    }
}
