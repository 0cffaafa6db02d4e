package com.tormelin.bookshelf.mvp;

import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.mvp.IPresent;

public interface BookShelfPresenter extends IPresent {
    /** A dragged item dropped on another one. */
    interface SwitchBookInterface {
        void onSwitchBook(BookShelfItem from, BookShelfItem to);
    }

    /** Loads the shelf again and asks for the shelf-top offers (3525). */
    void refresh();

    void reloadData();

    void onBooksChanged();

    void syncAfterLogin();

    void onPause();

    /** Leaves edit mode or the open folder; false when there is nothing to leave. */
    boolean onBackPressed();

    void onItemClick(BookShelfItem item);

    void onItemLongClick(BookShelfItem item);

    void switchEditMode(boolean editMode, BookShelfItem selectItem);

    void selectAll();

    void requestDelete();

    void deleteSelectedBooks(boolean deleteFile);

    /** Removes the book whose file is gone, or every such book. */
    void clearInvalidBooks(boolean clearAll, boolean deleteFile);

    /** Opens the move-to-folder panel with the folders the selected items can go to. */
    void moveToGroup();

    /** Makes a folder in class type and moves the selected items into it. */
    void createGroup(String type, String name);

    void moveSelectedTo(String type);
}
