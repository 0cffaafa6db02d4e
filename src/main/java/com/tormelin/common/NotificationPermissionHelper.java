package com.tormelin.common;

import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.tormelin.frame.FrameConst;
import com.tormelin.home.Changdu;

/**
 * Notification permission state. When the app comes to the front, check notices a permission
 * that the user has just turned on in the system settings.
 */
public class NotificationPermissionHelper {
    public static boolean permissionGranted;

    public static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(FrameConst.appContext).areNotificationsEnabled();
    }

    public static void check() {
        boolean enabled = isNotificationEnabled();
        if (enabled && !permissionGranted) {
            Changdu.onNotificationPermissionGranted();
        }
        permissionGranted = enabled;
    }

    /** Opens this app's notification page of the system settings. */
    public static void openNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, FrameConst.appContext.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FrameConst.appContext.startActivity(intent);
    }
}
