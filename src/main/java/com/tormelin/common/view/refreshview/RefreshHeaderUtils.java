/*
 * Final holder of a static adjustHeader helper taking a RefreshHeader and an int.
 */
package com.tormelin.common.view.refreshview;

public final class RefreshHeaderUtils {

    public static void adjustHeader(RefreshHeader header, int value) {
    }
}
