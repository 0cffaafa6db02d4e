/*
 * Shows a countdown in a TextView as hours, minutes and seconds, using a string resource as the
 * format. startCountDown clamps the seconds at zero and passes them to a CountDownWorker in
 * milliseconds. Each tick converts back to whole seconds for showRemaining, and completion is
 * forwarded to the caller's listener. Call release or cancelCountDown to stop the countdown.
 */
package com.tormelin.pay.money;

import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.pay.CountDownWorker;
import com.tormelin.pay.CountDownWorkerListener;

public class FirstChargeCountDownHelper{
    public String timeFormat;

    public CountDownWorker countDownWorker;

    public FirstChargeCountDownHelper() {
        timeFormat = ResourceExtractor.getString(R.string.time_format_h2m2s2);
        countDownWorker = new CountDownWorker(0);
    }

    public final void cancelCountDown() {
        if(countDownWorker != null) {
            countDownWorker.cancel();
        }
    }

    public void release(){
        cancelCountDown();
    }

    public void startCountDown(TextView textView, long remainTime, CountDownCompleteListener completeListener) {
        // A negative remaining time is treated as zero.
        remainTime = Math.max(remainTime, 0);
        if(countDownWorker != null) {
            countDownWorker.start(textView, remainTime * 1000, new CountDownWorkerListener() {
                @Override
                public void onComplete() {
                    if (completeListener != null) {
                        completeListener.onComplete();
                    }
                }

                @Override
                public void onTick(long millUntilFinished) {
                    // Integer division floors the milliseconds, so 1999 ms shows as 1 second.
                    showRemaining(textView, millUntilFinished / 1000);
                }
            });
        }

    }

    public void showRemaining(TextView textView, long remainTime) {
        if (textView == null) {
            return;
        }

        // Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds. Hours do not wrap, so 90000
        // seconds shows 25 hours.
        int hour = (int) (remainTime / 60 / 60);
        int minute = (int) (remainTime / 60 % 60);
        int second = (int) (remainTime % 60);

        // A leading space is placed before the formatted time.
        String value = " " + FormatStringUtils.format(timeFormat, hour, minute, second);
        textView.setText(value);
    }

    public interface CountDownCompleteListener{
        void onComplete();
    }
}
