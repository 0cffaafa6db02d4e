package com.tormelin.bookread.text.textpanel;

/** Something shown in the reader that follows the day and night modes and the skin. */
public interface DayModeChangeListener {
    void onDayModeChanged();

    default void onSkinChanged() {
        onDayModeChanged();
    }
}
