package com.tormelin.bookread.text;

import java.util.ArrayList;

/**
 * The places jumped from, oldest first, with the one the reader is at; going back steps to the
 * previous one. Recording happens only from the newest place, so older ones are not lost.
 */
public class BookExcursionStateList {
    public static final int MAX_SIZE = 20;

    public final ArrayList<BookExcursionState> states = new ArrayList<>();
    public int index = -1;

    public void add(BookExcursionState state) {
        while (states.size() > index + 1) {
            states.remove(states.size() - 1);
        }
        states.add(state);
        if (states.size() > MAX_SIZE) {
            states.remove(0);
        }
        index = states.size() - 1;
    }

    public boolean isEmpty() {
        return states.isEmpty();
    }

    public boolean isAtEnd() {
        return index == states.size() - 1;
    }

    public boolean canAdd() {
        return isAtEnd();
    }

    public boolean hasPrevious() {
        return index > 0;
    }

    /** Steps back to the previous place and returns it, or null when there is none. */
    public BookExcursionState previous() {
        return hasPrevious() ? states.get(--index) : null;
    }
}
