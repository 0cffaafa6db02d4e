/*
 * Builds notifications on one fixed channel and colours text in custom RemoteViews layouts.
 * createBuilder makes sure the channel exists on Android 8.0 and later before returning a builder
 * for it, and applyTextStyle reads its colour from the platform's notification title style.
 */
package com.tormelin.mainutil.mutil;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.tormelin.frame.FrameConst;

public class NotificationUtils {
    public static final String CHANNEL_ID = "default";

    /** A builder on the app's notification channel, which is made on first use. */
    public static NotificationCompat.Builder createBuilder(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Before Android 8.0 there are no channels, so NotificationCompat ignores the id. The
        // lookup keeps an existing channel from being created again, and a missing manager skips
        // creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
            // The channel is shown to the user under the app's label.
            CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT));
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID);
    }

    public static void setRemoteTextColor(RemoteViews views, int viewId, int color) {
        views.setTextColor(viewId, color);
    }

    /** Gives a text of a custom notification layout the system's notification title colour. */
    public static void applyTextStyle(RemoteViews views, int viewId) {
        TypedArray a = FrameConst.appContext.obtainStyledAttributes(android.R.style.TextAppearance_Material_Notification_Title,
                new int[]{android.R.attr.textColor});
        // Black is used when the style gives no text colour. recycle returns the TypedArray to the
        // pool and must follow the read.
        int color = a.getColor(0, Color.BLACK);
        a.recycle();
        views.setTextColor(viewId, color);
    }
}
