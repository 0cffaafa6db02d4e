/*
 * Builds a custom-layout notification that shows the book and chapter names, with a play/pause and
 * a stop button bound to the caller's pending intents, and then either posts it or makes a service
 * foreground with it. Callers set bookName, chapterName and playing before calling show. Each show
 * rebuilds the whole RemoteViews and notification from those fields, so a change appears only
 * after show is called again. The fixed notificationId lets a later show replace the notice and
 * lets cancel remove it.
 */
package com.tormelin.realvoice.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.tormelin.R;
import com.tormelin.mainutil.mutil.NotificationUtils;

/**
 * The "now playing" notification (listen_notify_view) with a play/pause and a stop button.
 */
public class PlayingNotifier {
    public final Context context;
    public final PendingIntent stopIntent;
    public final PendingIntent playIntent;
    public final PendingIntent contentIntent;
    public final int notificationId;
    public String bookName;
    public String chapterName;
    public boolean playing;

    public PlayingNotifier(Context context, PendingIntent stopIntent, PendingIntent playIntent, PendingIntent contentIntent, int notificationId) {
        // Only the application context is kept, so the notifier never holds on to the activity or
        // service that made it; it is used only for the package name, resources and system
        // services.
        this.context = context.getApplicationContext();
        this.stopIntent = stopIntent;
        this.playIntent = playIntent;
        this.contentIntent = contentIntent;
        this.notificationId = notificationId;
    }

    /** The colour the system gives notification titles. */
    public static int getTextColor(Context context) {
        // Reads textColor from the platform's notification-title text appearance, falling back to
        // black when no colour is resolved; the TypedArray is recycled before the value is
        // returned.
        TypedArray a = context.obtainStyledAttributes(android.R.style.TextAppearance_Material_Notification_Title,
                new int[]{android.R.attr.textColor});
        int color = a.getColor(0, Color.BLACK);
        a.recycle();
        return color;
    }

    /**
     * With a service the notification makes it a foreground service; without one it is only
     * posted. A tap sends intent (the content intent when null).
     */
    public void show(Service service, PendingIntent intent) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.listen_notify_view);
        // A custom RemoteViews layout does not take the system title style, so both text views are
        // coloured to match ordinary notification titles.
        int textColor = getTextColor(context);
        views.setTextViewText(R.id.tv_book_name, bookName);
        views.setTextViewText(R.id.tv_chapter_name, chapterName);
        views.setTextColor(R.id.tv_book_name, textColor);
        views.setTextColor(R.id.tv_chapter_name, textColor);
        views.setImageViewResource(R.id.iv_book_cover, R.drawable.icon);
        // The icon shows what a tap would do: pause while playing, play otherwise. Both states
        // send the same playIntent.
        views.setImageViewResource(R.id.btn_play, playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        views.setImageViewResource(R.id.btn_stop, android.R.drawable.ic_menu_close_clear_cancel);
        views.setOnClickPendingIntent(R.id.btn_play, playIntent);
        views.setOnClickPendingIntent(R.id.btn_stop, stopIntent);

        NotificationCompat.Builder builder = NotificationUtils.createBuilder(context);
        // setOnlyAlertOnce keeps repeated show calls under the same id from sounding again, and
        // ongoing is set only while playing, so a paused notice can be swiped away.
        builder.setSmallIcon(R.drawable.icon)
                .setContentTitle(bookName)
                .setContentText(chapterName)
                .setContent(views)
                .setContentIntent(intent != null ? intent : contentIntent)
                .setOnlyAlertOnce(true)
                .setOngoing(playing);
        Notification notification = builder.build();
        // startForeground both posts the notification under notificationId and makes the service
        // foreground. Without a service it is only posted.
        if (service != null) {
            service.startForeground(notificationId, notification);
        } else {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
        }
    }

    /**
     * Needs only the context and the id, so an instance built with null intents can remove the
     * notice.
     */
    public void cancel() {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }
}
