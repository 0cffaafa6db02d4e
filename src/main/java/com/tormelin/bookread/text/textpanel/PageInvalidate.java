package com.tormelin.bookread.text.textpanel;

/** Told when a page, or every page, has to be drawn again. */
public interface PageInvalidate {
    void onInvalidateAll();

    void onPageInvalidate(PageBitmap pageBitmap);
}
