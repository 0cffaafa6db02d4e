package com.tormelin.common.data;

import android.content.Context;

/** Creates the objects of a pool and cleans them up when they are given back. */
public interface ObjectFactory<T> {
    T create();

    /** Creation for a pool bound to a context, e.g. inflating a view. */
    T create(Context context);

    void release(T data);
}
