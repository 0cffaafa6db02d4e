package com.tormelin.zone.ndaction;

/**
 * readcomic: opens a comic, as readonline does (the reader picks the comic view from the book's resource type).
 */
public class ReadComicNdAction extends ReadOnlineNdAction {

    @Override
    public String getActionName() {
        return "readcomic";
    }
}
