package com.tormelin.net.poxy;

public interface IRequestTimeBack {
    /** Time of a successful request, in milliseconds. */
    void onRequestSuccessTime(long time);

    /** Time of every finished request, in milliseconds; listeners that need it override this. */
    default void onRequestTime(long time) {
    }
}
