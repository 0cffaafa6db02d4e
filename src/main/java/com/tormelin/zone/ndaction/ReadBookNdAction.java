package com.tormelin.zone.ndaction;

/**
 * readbook: opens a book by its 1007 url, as readonline does (pages send it for books they know as files on the shelf).
 */
public class ReadBookNdAction extends ReadOnlineNdAction {

    @Override
    public String getActionName() {
        return "readbook";
    }
}
