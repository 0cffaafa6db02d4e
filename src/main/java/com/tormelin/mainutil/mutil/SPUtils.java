package com.tormelin.mainutil.mutil;

import com.tormelin.storage.KVFactory;

/** The speech settings store ("sp_name"). */
public class SPUtils {
    /** Blocks until the store's pending writes are on disk. */
    public static void commit() {
        KVFactory.get("sp_name").commit();
    }
}
