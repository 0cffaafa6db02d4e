package com.tormelin.mainutil;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** The launcher badge, which Android takes from the app's notifications. */
public class BadgeUtils {
    /** 0 clears the badge with the app's notifications; otherwise notification carries the count. */
    public static void setBadgeCount(int count, Context context, Notification notification) {
        if (count <= 0) {
            NotificationManagerCompat.from(context).cancelAll();
        } else if (notification != null) {
            notification.number = count;
        }
    }
}
