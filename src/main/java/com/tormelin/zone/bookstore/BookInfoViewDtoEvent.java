package com.tormelin.zone.bookstore;

import android.view.View;

import com.tormelin.netprotocol.ProtocolData;

/**
 * Events of a book in a store list: shown, and opened.
 */
public interface BookInfoViewDtoEvent {

    void onExpose(View view, ProtocolData.BookInfoViewDto data, int itemPos);

    /**
     * Reports the book shown in view.
     */
    default void onItemClick(View view, ProtocolData.BookInfoViewDto data) {
        onExpose(view, data, 0);
    }

    void openBook(View view, ProtocolData.BookInfoViewDto data);
}
