package com.tormelin.frame.receiver;

import android.content.BroadcastReceiver;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Remembers the receivers a page registered, so that only those are unregistered.
 */
public class ReceiverCheckHelper {

    private final Set<BroadcastReceiver> receivers = Collections.newSetFromMap(new WeakHashMap<>());

    public void register(BroadcastReceiver receiver) {
        if (receiver != null) {
            receivers.add(receiver);
        }
    }

    /** True when the receiver was registered here; it is forgotten then. */
    public boolean unregister(BroadcastReceiver receiver) {
        return receiver != null && receivers.remove(receiver);
    }
}
