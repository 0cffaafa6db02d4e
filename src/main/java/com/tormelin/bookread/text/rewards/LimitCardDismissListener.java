package com.tormelin.bookread.text.rewards;

/** Told when the limit-free card dialog closes: whether the card was sent, and its free seconds. */
public interface LimitCardDismissListener {
    void onDismiss(boolean sendSuccess, int limitFreeSeconds);
}
