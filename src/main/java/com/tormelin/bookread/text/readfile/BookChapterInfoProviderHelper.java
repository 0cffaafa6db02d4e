package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Finds the chapter being read from a context whose activity is a {@link BookChapterInfoProvider}. */
public final class BookChapterInfoProviderHelper {

    private BookChapterInfoProviderHelper() {
    }

    /** The provider behind the context (unwrapping context wrappers), or null. */
    public static BookChapterInfoProvider getProvider(Context context) {
        Context c = context;
        while (c != null) {
            if (c instanceof BookChapterInfoProvider) {
                return (BookChapterInfoProvider) c;
            }
            if (c instanceof Activity || !(c instanceof ContextWrapper)) {
                break;
            }
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == c) {
                break;
            }
            c = base;
        }
        return null;
    }

    /** The chapter the provider behind the context shows, or null. */
    public static BookChapterInfo getChapterInfo(Context context) {
        BookChapterInfoProvider provider = getProvider(context);
        return provider == null ? null : provider.getCurrentBookChapterInfo();
    }
}
