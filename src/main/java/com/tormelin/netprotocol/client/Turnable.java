package com.tormelin.netprotocol.client;

/**
 * An item that builds its display text from its fields; turn() runs once the fields are set.
 */
public interface Turnable {
    void turn();
}
