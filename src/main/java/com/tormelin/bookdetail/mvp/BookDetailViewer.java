/*
 * Defines the view side of the book detail screen's MVP contract: the calls that show detail data
 * and book lists, replace items, signal a refresh, show status codes and loading, empty or retry
 * states.
 */
package com.tormelin.bookdetail.mvp;

import com.tormelin.bookdetail.adapter.BookDetailAdapterItem;
import com.tormelin.bookdetail.data.BookDetailData;
import com.tormelin.mvp.IView;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface BookDetailViewer extends IView {
    void showBookDetail(@NotNull BookDetailData bookDetailData);

    void updateItem(@NotNull BookDetailAdapterItem oldItem, @NotNull BookDetailAdapterItem newItem);

    void onDataRefreshed();

    void showBookList(@NotNull ArrayList<BookDetailData> bookDetailData);

    void showStatus(int state);

    void hideLoading();

    void showEmpty();

    void onRetry();
}
