/*
 * Static wrappers for an ObjectFactory: creation ignores the context and calls create(), and
 * release does nothing.
 */
package com.tormelin.common.data;

import android.content.Context;

public final class ObjectFactoryUtil {
    public ObjectFactoryUtil() {
    }

    public static Object createFromFactory(ObjectFactory factory, Context context) {
        return factory.create();
    }

    public static void releaseToFactory(ObjectFactory factory, Object data) {
    }
}
