/*
 * Gives the shop screen's title as a non-null String for any listener, null included.
 */
package com.tormelin.bookread.text.readfile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ShopScreenHelper {
    @NonNull
    public static String getScreenTitle(@Nullable PayPartViewHolder.ShopScreenListener listener) {
        return "";
    }
}
