/*
 * Callback pair for a countdown: a tick with the remaining milliseconds, then completion.
 */
package com.tormelin.pay;

public interface CountDownWorkerListener {
    public void onTick(long millisUntilFinished);

    public void onComplete();
}
