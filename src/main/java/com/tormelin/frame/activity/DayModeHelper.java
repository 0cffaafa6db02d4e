/*
 * Reports whether an activity, or the activity owning a view, is in day mode; activities without
 * DarkModeAvailable count as day mode.
 */
package com.tormelin.frame.activity;

import android.app.Activity;
import android.view.View;

import com.tormelin.AndroidCompatUtils;

public class DayModeHelper {
    public static boolean isDayMode(Activity activity) {
        if (activity instanceof DarkModeAvailable) {
            return ((DarkModeAvailable) activity).isDayMode();
        }

        return true;
    }

    public static boolean isViewDayMode(View view){
        Activity activity = AndroidCompatUtils.getActivity(view);
        return isDayMode(activity);
    }
}
