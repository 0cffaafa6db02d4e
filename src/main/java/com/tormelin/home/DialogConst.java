package com.tormelin.home;

import java.util.HashSet;

/**
 * State of the home pop-ups for this run of the app.
 */
public class DialogConst {
    public static boolean isShowing = false;
    public static boolean isShowingInterestTag = false;
    /**
     * Set when the app returns to the foreground; the home screen refreshes and clears it.
     */
    public static boolean foregroundResumed = false;
    public static final HashSet<String> shownKeys = new HashSet<>();

    public static void markShown(String key) {
        shownKeys.add(key);
    }

    public static boolean hasShown(String key) {
        return shownKeys.contains(key);
    }

    public static void reset() {
        shownKeys.clear();
        isShowingInterestTag = false;
        foregroundResumed = false;
    }
}
