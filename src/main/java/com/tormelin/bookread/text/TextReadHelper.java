/*
 * Keeps a static, synchronized pool of at most MAX_POOL_SIZE TypesetInfo objects: obtain takes the
 * last pooled one or makes a new one, and recycle resets an object through its own recycle call
 * before pooling it. clear and reset both empty the pool.
 */
package com.tormelin.bookread.text;

import com.tormelin.bookread.text.textpanel.TypesetInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A pool of typeset results shared by the reader's pages, so turning pages does not allocate new
 * line tables each time.
 */
public final class TextReadHelper {
    public static final int MAX_POOL_SIZE = 64;
    public static final ArrayList<TypesetInfo> pool = new ArrayList<>();

    public static TypesetInfo obtainTypesetInfo() {
        synchronized (pool) {
            return pool.isEmpty() ? new TypesetInfo() : pool.remove(pool.size() - 1);
        }
    }

    public static void recycleTypesetInfo(TypesetInfo info) {
        if (info == null) {
            return;
        }
        info.recycle();
        synchronized (pool) {
            // The contains check stops an object recycled twice from being handed to two pages at
            // once; beyond 64 entries the extras are simply not kept.
            if (pool.size() < MAX_POOL_SIZE && !pool.contains(info)) {
                pool.add(info);
            }
        }
    }

    public static void recycleTypesetInfos(List<TypesetInfo> infos) {
        if (infos == null) {
            return;
        }
        for (TypesetInfo info : infos) {
            recycleTypesetInfo(info);
        }
    }

    public static void reset() {
        clear();
    }

    public static void clear() {
        synchronized (pool) {
            pool.clear();
        }
    }
}
