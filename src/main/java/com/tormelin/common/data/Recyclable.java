package com.tormelin.common.data;

/** An object that clears its state when it goes back into a pool. */
public interface Recyclable {
    void onRelease();
}
