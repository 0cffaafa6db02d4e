package com.tormelin.zone.ndaction;

/**
 * listenbook: opens a book to be listened to, as readonline does; ReadMetaNdAction adds the auto-play extras for this name.
 */
public class ListenBookNdAction extends ReadOnlineNdAction {

    @Override
    public String getActionName() {
        return "listenbook";
    }
}
