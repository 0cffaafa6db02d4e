/*
 * Shares up to 16 byte arrays across the process: getBuf removes and hands out the first pooled
 * array big enough, else allocates, and returnBuf keeps an array only while fewer than 16 are
 * pooled.
 */
package com.tormelin.changdulib.util;

import java.util.ArrayDeque;

/** Reuses byte buffers for stream copies. */
public class ByteArrayPool {
    private static final ByteArrayPool INSTANCE = new ByteArrayPool();
    private static final int MAX_POOLED = 16;

    private final ArrayDeque<byte[]> pool = new ArrayDeque<>();

    public static ByteArrayPool getInstance() {
        return INSTANCE;
    }

    /** A buffer of at least size bytes. */
    public synchronized byte[] getBuf(int size) {
        for (byte[] buf : pool) {
            // The array can be longer than size, so callers must go by their own length.
            if (buf.length >= size) {
                pool.remove(buf);
                return buf;
            }
        }
        return new byte[size];
    }

    public synchronized void returnBuf(byte[] buf) {
        if (buf != null && pool.size() < MAX_POOLED) {
            pool.add(buf);
        }
    }
}
