/*
 * Creates a new HttpHelper and requires a non-null companion argument.
 */
package com.tormelin.activity_center;

import com.tormelin.extend.HttpHelper;

public final class HttpHelperFactory {

    public static HttpHelper create(HttpHelper.Companion companion) {
        // getClass() throws NullPointerException when companion is null, so this line works as a
        // null check.
        companion.getClass();
        return new HttpHelper();
    }
}
