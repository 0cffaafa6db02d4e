package com.tormelin.utilfile.navigationbar;

import android.app.Activity;

public interface NavigationBarCompatible {

    /** A reading page, whose navigation bar follows its day or night look. */
    interface ReadView {
        /** Whether the page was opened from the bookshelf rather than from the book store. */
        default boolean isFromBookShelf() {
            return !((Activity) this).getIntent().getBooleanExtra("is_from_bookstore", false);
        }
    }
}
