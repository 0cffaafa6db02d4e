/*
 * Second step of BookCoverRunnable, posted through runOnMain: forwards the owner's activity
 * reference, book id, name and refKey, with the looked-up item and cover, to
 * TextViewerActivity.callProcessRefRequest.
 */
package com.tormelin.bookread.text;

import com.tormelin.bookshelf.BookShelfItem;

class BookCoverUiRunnable implements Runnable {
    private final BookCoverRunnable owner;
    private final BookShelfItem bookItem;
    private final String bookCover;

    BookCoverUiRunnable(BookCoverRunnable owner, BookShelfItem bookItem, String bookCover) {
        this.owner = owner;
        this.bookItem = bookItem;
        this.bookCover = bookCover;
    }

    @Override
    public void run() {
        TextViewerActivity.callProcessRefRequest(owner.activityRef, owner.bookId, owner.bookName, owner.refKey, bookItem, bookCover);
    }
}
