package com.tormelin.frame.activity;

/**
 * Implemented by activities whose mode DayModeHelper reads through isDarkMode.
 */
public interface DarkModeAvailable {
    boolean isDarkMode();
}
