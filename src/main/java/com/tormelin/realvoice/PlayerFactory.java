package com.tormelin.realvoice;

import android.content.Context;

/**
 * The one audiobook player of the app.
 */
public class PlayerFactory {
    private static IVoicePlayer player;

    public static synchronized IVoicePlayer create(Context context) {
        if (player == null) {
            player = new RealVoiceMediaPlayer(context);
        }
        return player;
    }

    /** The player made by create, null when there is none. */
    public static synchronized IVoicePlayer getPlayer() {
        return player;
    }

    public static synchronized void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
