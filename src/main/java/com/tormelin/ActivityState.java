package com.tormelin;

public interface ActivityState {
    /**
     * True between resume and pause.
     */
    boolean isActive();
}
