package com.tormelin;

import android.app.Activity;

/**
 * A screen that hands out its activity and shows or hides the waiting overlay.
 */
public interface ActivityHolder {
    Activity getActivity();

    void showWaiting(int type);

    void hideWaiting();
}
