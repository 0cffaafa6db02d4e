package com.tormelin.frame.activity;

/**
 * Implemented by activities whose mode DayModeHelper reads through isDayMode: true in day mode, false in night mode.
 */
public interface DarkModeAvailable {
    boolean isDayMode();
}
