/*
 * Posts a local notification when it receives an intent whose notification_flag extra is non-zero.
 * The notification uses a custom RemoteViews layout with the app icon and formatted text, and
 * tapping it launches the Changdu activity as a launcher entry.
 */
package com.tormelin.home;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.tormelin.R;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.mainutil.mutil.NotificationUtils;
import com.tormelin.realvoice.notify.PlayingNotifier;

public class RepeatNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0, so such intents are ignored.
        if(intent.getIntExtra("notification_flag", 0) == 0)
            return;

        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Any earlier notification with this id is cancelled before the new one is posted under
        // the same id.
        manager.cancel(1236);

        String appName = context.getString(R.string.app_name);
        String title = FormatStringUtils.format(R.string.local_notification_text, appName);

        RemoteViews myRemoteView = new RemoteViews(context.getPackageName(), R.layout.local_notification_layout);
        myRemoteView.setImageViewResource(R.id.image, R.drawable.icon);
        myRemoteView.setTextViewText(R.id.text, title);

        // The text colour comes from PlayingNotifier.getTextColor for this context.
        NotificationUtils.setRemoteTextColor(myRemoteView, R.id.text, PlayingNotifier.getTextColor(context));

        Intent notifyIntent = new Intent(Intent.ACTION_MAIN);
        notifyIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        ComponentName componentName = new ComponentName(context.getPackageName(), Changdu.class.getName());
        notifyIntent.setComponent(componentName);

        // NEW_TASK is needed to start an activity from a receiver context; with MAIN/LAUNCHER,
        // RESET_TASK_IF_NEEDED opens the task as a launcher tap would.
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notifyIntent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = NotificationUtils.createBuilder(context);
        builder.setSmallIcon(R.drawable.icon);
        builder.setTicker(title);
        builder.setContentTitle(appName);
        builder.setContentIntent(contentIntent);
        builder.setContent(myRemoteView);
        Notification notification = builder.build();
        // Plain assignment, so these three flags replace whatever flags build() set.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_SHOW_LIGHTS;

        manager.notify(1236, notification);
	}

}
