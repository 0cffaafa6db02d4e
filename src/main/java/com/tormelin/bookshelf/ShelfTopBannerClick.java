/*
 * Callback interface with a single hook for a click on the shelf-top banner.
 */
package com.tormelin.bookshelf;

public interface ShelfTopBannerClick {
    void onBannerClick();
}
