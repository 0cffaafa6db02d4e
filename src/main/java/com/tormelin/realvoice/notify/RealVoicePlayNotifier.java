/*
 * Connects the audiobook service to a PlayingNotifier. Each show builds a fresh notifier whose
 * stop and play/pause buttons broadcast actionButtonClick intents carrying a button id; a
 * RealVoiceServiceReceiver hears them and forwards them to the IVoiceControl. init must register
 * that receiver before the buttons do anything, and release unregisters it. While playing, the
 * notification keeps the service in the foreground. When paused, it stays shown but the service
 * leaves the foreground.
 */
package com.tormelin.realvoice.notify;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;

import com.tormelin.realvoice.RealVoiceActivity;
import com.tormelin.realvoice.service.IVoiceControl;
import com.tormelin.widgets.receivers.ReceiverCompat;

/**
 * The audiobook service's notification. Its buttons reach the service through
 * RealVoiceServiceReceiver; while playing it keeps the service in the foreground.
 */
public class RealVoicePlayNotifier {
    /**
     * One fixed id, so every show replaces the same notification and cancel removes it.
     */
    public static final int NOTIFICATION_ID = 1237;
    public final Service service;
    public final RealVoiceServiceReceiver receiver;
    /**
     * Guards release, so unregisterReceiver runs only for a receiver that init registered and runs
     * at most once.
     */
    public boolean registered;

    public RealVoicePlayNotifier(Service service, IVoiceControl control) {
        this.service = service;
        this.receiver = new RealVoiceServiceReceiver(control);
    }

    public void init() {
        IntentFilter filter = new IntentFilter(RealVoiceServiceReceiver.actionButtonClick);
        ReceiverCompat.registerReceiver(service, receiver, filter, false);
        registered = true;
    }

    public void show(String bookId, String bookName, String chapterName, boolean playing, boolean isXmly) {
        Intent open = new Intent(service, RealVoiceActivity.class);
        open.putExtra(RealVoiceActivity.bookIdKey, bookId);
        open.putExtra(RealVoiceActivity.ximalayaKey, isXmly);
        // NEW_TASK is required to start an activity from a service context, and SINGLE_TOP reuses
        // the player if it is already on top.
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same request
        // code, so a tap always opens the book from the latest show.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // The button id doubles as the request code. The stop and play/pause intents differ only
        // in extras, so equal codes would collapse them into a single PendingIntent.
        PlayingNotifier notifier = new PlayingNotifier(service,
                PendingIntent.getBroadcast(service, RealVoiceServiceReceiver.buttonStop, button(RealVoiceServiceReceiver.buttonStop), flags),
                PendingIntent.getBroadcast(service, RealVoiceServiceReceiver.buttonPause, button(RealVoiceServiceReceiver.buttonPause), flags),
                PendingIntent.getActivity(service, 0, open, flags), NOTIFICATION_ID);
        notifier.bookName = bookName;
        notifier.chapterName = chapterName;
        notifier.playing = playing;
        notifier.show(playing ? service : null, null);
        if (!playing) {
            // false keeps the paused notification on screen while the service leaves the
            // foreground.
            service.stopForeground(false);
        }
    }

    public Intent button(int id) {
        Intent intent = new Intent(RealVoiceServiceReceiver.actionButtonClick);
        // setPackage limits the broadcast to this app.
        intent.setPackage(service.getPackageName());
        intent.putExtra(RealVoiceServiceReceiver.extraButtonId, id);
        return intent;
    }

    public void cancel() {
        // Drops the foreground state with its notification. The explicit cancel also removes a
        // notice posted by notify while paused.
        service.stopForeground(true);
        new PlayingNotifier(service, null, null, null, NOTIFICATION_ID).cancel();
    }

    public void release() {
        cancel();
        if (registered) {
            service.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
