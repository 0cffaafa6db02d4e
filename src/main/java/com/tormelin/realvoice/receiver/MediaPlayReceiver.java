package com.tormelin.realvoice.receiver;

import android.content.Context;
import android.content.Intent;

/**
 * Broadcasts, inside the app, what the audiobook player is doing, answering the requests that
 * RequestPlayStateReceiver hears.
 */
public class MediaPlayReceiver {
    public static final String ACTION_PLAY_STATE = "com.tormelin.media.play.state";
    public static final String ACTION_PLAY_PROGRESS = "com.tormelin.media.play.progress";

    private static void send(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void notifyPlaying(Context context, String bookId, boolean isVoice) {
        send(context, new Intent(ACTION_PLAY_STATE).putExtra("playing", true).putExtra("bookId", bookId).putExtra("isVoice", isVoice));
    }

    public static void notifyPaused(Context context, boolean isVoice) {
        send(context, new Intent(ACTION_PLAY_STATE).putExtra("playing", false).putExtra("isVoice", isVoice));
    }

    /** position and duration in seconds; link opens the player on the book. */
    public static void notifyProgress(Context context, String bookId, String bookName, String cover, String link,
                                      int position, int duration) {
        send(context, new Intent(ACTION_PLAY_PROGRESS).putExtra("bookId", bookId).putExtra("bookName", bookName)
                .putExtra("cover", cover).putExtra("link", link).putExtra("position", position).putExtra("duration", duration));
    }
}
