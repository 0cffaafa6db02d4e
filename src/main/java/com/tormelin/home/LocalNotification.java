package com.tormelin.home;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tormelin.ApplicationInit;
import com.tormelin.zone.push.ChapterPushBroadcastReceiver;

/**
 * Reminders posted while the app stays in the background: the sign-in reminder a day later, the
 * come-back reminder three days later and, each hour, the followed books' new chapters.
 * Returning to the app cancels them.
 */
public class LocalNotification {
    public static final long SIGN_DELAY = 24 * 3600 * 1000L;
    public static final long REPEAT_DELAY = 3 * 24 * 3600 * 1000L;

    public static void send() {
        AlarmManager manager = (AlarmManager) ApplicationInit.appContext.getSystemService(Context.ALARM_SERVICE);
        long now = System.currentTimeMillis();
        manager.set(AlarmManager.RTC, now + SIGN_DELAY, signIntent());
        manager.set(AlarmManager.RTC, now + REPEAT_DELAY, repeatIntent());
        manager.setInexactRepeating(AlarmManager.RTC, now + AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_HOUR, chapterIntent());
    }

    public static void cancelAll() {
        AlarmManager manager = (AlarmManager) ApplicationInit.appContext.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(signIntent());
        manager.cancel(repeatIntent());
        manager.cancel(chapterIntent());
    }

    /** The ChapterPush broadcast: its receiver asks the server (1013) for the followed books' new chapters. */
    public static PendingIntent chapterIntent() {
        Intent intent = new Intent(ChapterPushBroadcastReceiver.getChapterPushAction(ApplicationInit.appContext));
        intent.setClass(ApplicationInit.appContext, ChapterPushBroadcastReceiver.class);
        return PendingIntent.getBroadcast(ApplicationInit.appContext, 1013, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent signIntent() {
        Intent intent = new Intent(ApplicationInit.appContext, SignNotificationReceiver.class);
        intent.putExtra("push_sign_notification_flag", 1);
        return PendingIntent.getBroadcast(ApplicationInit.appContext, 6666, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent repeatIntent() {
        Intent intent = new Intent(ApplicationInit.appContext, RepeatNotificationReceiver.class);
        intent.putExtra("notification_flag", 1);
        return PendingIntent.getBroadcast(ApplicationInit.appContext, 1236, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
