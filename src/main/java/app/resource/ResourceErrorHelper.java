/*
 * Hands a failure to a dynamic resource callback's error handler, passing null as its second
 * argument.
 */
package app.resource;

import com.tormelin.resource.dynamic.auto_size.DynamicResourceCallBack;

public final class ResourceErrorHelper {

    public static void reportError(DynamicResourceCallBack callBack, Throwable e) {
        callBack.onError(e, null);
    }
}
