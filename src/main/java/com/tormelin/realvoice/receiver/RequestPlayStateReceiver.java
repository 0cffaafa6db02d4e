package com.tormelin.realvoice.receiver;

import android.content.BroadcastReceiver;

/**
 * Hears the requests ("com.tormelin.media.request.state") for the audiobook player's state: the
 * operation extra 0 asks for the state, 1 stops the book named by the id extra.
 */
public abstract class RequestPlayStateReceiver extends BroadcastReceiver {
}
