package com.tormelin.net.poxy;

public interface IRequestTimeBack {
    /** Time of every finished request, in milliseconds. */
    void onRequestTime(long time);

    /** Time of a successful request, in milliseconds. */
    void onRequestSuccessTime(long time);
}
