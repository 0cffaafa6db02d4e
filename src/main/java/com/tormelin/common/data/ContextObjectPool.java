package com.tormelin.common.data;

import android.content.Context;

/** A pool bound to a context; new objects are created with that context. */
public class ContextObjectPool<T> extends ObjectPool<T> {
    private final Context context;

    public ContextObjectPool(Context context, ObjectFactory<T> factory, int maxSize, boolean disableOverSizeCreate) {
        super(factory, maxSize, disableOverSizeCreate);
        this.context = context;
    }

    @Override
    public T delegateCreate() {
        return factory.create(context);
    }
}
