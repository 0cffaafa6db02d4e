package com.tormelin.zone.style.view.form;

import com.tormelin.netprotocol.ProtocolData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the style lists that a comment of a form changed (type 2: voted for, 3: vote taken back),
 * so each updates the item it shows.
 */
public class RefreshEvent {

    public interface RefreshEventListener {
        void onRefresh(int type, ProtocolData.PortalForm form, String commentId);
    }

    private static final List<RefreshEventListener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void addListener(RefreshEventListener listener) {
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeListener(RefreshEventListener listener) {
        LISTENERS.remove(listener);
    }

    public static void post(int type, ProtocolData.PortalForm form, String commentId) {
        for (RefreshEventListener listener : LISTENERS) {
            listener.onRefresh(type, form, commentId);
        }
    }
}
