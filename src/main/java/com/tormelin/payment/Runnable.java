package com.tormelin.payment;

/**
 * A task the reader pages post to the UI thread; type tells the kind of work (0 for a plain one).
 */
public abstract class Runnable implements java.lang.Runnable {
    public final int type;

    public Runnable(int type) {
        this.type = type;
    }
}
