package com.tormelin.pay.shop;

import android.view.View;
import android.widget.TextView;

import com.tormelin.R;

/**
 * The offer countdown of a pay panel as two-digit hours, minutes and seconds, one digit per view.
 */
public class CountDownViewHolder {
    private static final int[] DIGIT_IDS = {R.id.hour0, R.id.hour1, R.id.minute0, R.id.minute1, R.id.second0, R.id.second1};

    private final TextView[] digits = new TextView[DIGIT_IDS.length];
    private long seconds;

    public CountDownViewHolder(long seconds) {
        this.seconds = seconds;
    }

    /** Finds the digits in the panel, or else in the page around it. */
    public void bind(View panel) {
        for (int i = 0; i < DIGIT_IDS.length; i++) {
            View view = panel.findViewById(DIGIT_IDS[i]);
            if (view == null) {
                view = panel.getRootView().findViewById(DIGIT_IDS[i]);
            }
            digits[i] = view instanceof TextView ? (TextView) view : null;
        }
        updateCountDown(seconds);
    }

    public void updateCountDown(long seconds) {
        this.seconds = Math.max(seconds, 0);
        long[] parts = {Math.min(this.seconds / 3600, 99), this.seconds / 60 % 60, this.seconds % 60};
        for (int i = 0; i < parts.length; i++) {
            setDigit(i * 2, parts[i] / 10);
            setDigit(i * 2 + 1, parts[i] % 10);
        }
    }

    private void setDigit(int index, long value) {
        if (digits[index] != null) {
            digits[index].setText(String.valueOf(value));
        }
    }
}
