package com.tormelin.bookread.text;

import android.content.Context;
import android.content.Intent;

import com.tormelin.bookdetail.BookDetailActivity;
import com.tormelin.zone.style.StyleActivity;

/**
 * Intents for the styled pages a book links to: the style page (given its code_visit_url by the
 * caller) and the book detail page (given the book id).
 */
public final class BookStyleIntent {

    public static Intent create(Context context) {
        return new Intent(context, StyleActivity.class);
    }

    public static Intent createDetailIntent(Context context) {
        return new Intent(context, BookDetailActivity.class);
    }
}
