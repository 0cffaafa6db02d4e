package com.tormelin.common;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivers results between screens by key: a screen registers listeners under a key, and any
 * other part dispatches a bundle to every listener of that key. Listeners are dropped with their
 * owner, which unregisters when it is destroyed.
 */
public class CallBackManager {

    public interface CallBackListener {
        Object onCallBack(Bundle data);
    }

    private static final CallBackManager INSTANCE = new CallBackManager();

    private static class Entry {
        final Object owner;
        final String key;
        final CallBackListener listener;

        Entry(Object owner, String key, CallBackListener listener) {
            this.owner = owner;
            this.key = key;
            this.listener = listener;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    public static CallBackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object owner, String key, CallBackListener listener) {
        entries.add(new Entry(owner, key, listener));
    }

    public synchronized void unregister(Object owner) {
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i).owner == owner) {
                entries.remove(i);
            }
        }
    }

    public void dispatch(String key, Bundle data) {
        List<CallBackListener> listeners = new ArrayList<>();
        synchronized (this) {
            for (Entry entry : entries) {
                if (entry.key != null && entry.key.equals(key)) {
                    listeners.add(entry.listener);
                }
            }
        }
        for (CallBackListener listener : listeners) {
            listener.onCallBack(data);
        }
    }
}
