/*
 * Static registry of book listeners: register skips null and duplicates, unregister removes one
 * listener, and notifyBookChanged calls every registered listener with the book id.
 */
package com.tormelin.mainutil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells the open book screens that a book's data changed, so they reload it. */
public class BookObserver {
    /**
     * A copy-on-write list lets a listener unregister itself during notification without breaking
     * the loop over the listeners.
     */
    private static final List<BookObservable> observers = new CopyOnWriteArrayList<>();

    public interface BookObservable {
        void onBookChanged(String bookId);
    }

    public static void register(BookObservable observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void unregister(BookObservable observer) {
        observers.remove(observer);
    }

    public static void notifyBookChanged(String bookId) {
        for (BookObservable observer : observers) {
            observer.onBookChanged(bookId);
        }
    }
}
