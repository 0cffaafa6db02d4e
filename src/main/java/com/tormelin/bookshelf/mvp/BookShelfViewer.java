package com.tormelin.bookshelf.mvp;

import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.mvp.IView;
import com.tormelin.netprotocol.ProtocolData;

import java.util.List;

public interface BookShelfViewer extends IView {
    /** The items of the shelf class type, the selected ones and the edit state. */
    void updateShelfBooks(List<BookShelfItem> books, List<BookShelfItem> selectItems, String type, boolean editMode);

    /** Prepares the folders of class type for the move-to-folder panel. */
    void loadBooksAsync(List<BookShelfItem> list, String type);

    void showEditMessage(String errorMessage);

    void showDeleteDialog(List<BookShelfItem> books);

    /** Offers to remove a book whose file is gone. */
    void showDeleteOptions(BookShelfItem item);

    void onItemChanged(BookShelfItem item);

    /** Redraws the item of a download (by its id). */
    void updateFilterText(String filterText);

    void onDataChanged();

    void onResponse3525(ProtocolData.Response_3525 response);

    void refreshParentTab();

    void onResumeRefresh();

    void setSwitchBookInterface(BookShelfPresenter.SwitchBookInterface switchBookInterface);
}
