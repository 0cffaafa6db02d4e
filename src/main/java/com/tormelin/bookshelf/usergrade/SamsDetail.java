/*
 * Groups the model, presenter and view contracts for a paged list of MessageMetaData.Entry items
 * as nested interfaces built on IModel, IPresent and IView. The Model holds the entries, a current
 * and a selected entry, and pagination, and it takes loaded data through onDataLoaded. The
 * Presenter exposes loading, paging, search and per-entry actions, and the Viewer receives
 * entries, changes, counts, error codes and empty states.
 */
package com.tormelin.bookshelf.usergrade;

import com.tormelin.mvp.IModel;
import com.tormelin.mvp.IPresent;
import com.tormelin.mvp.IView;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.UniformData;
import com.tormelin.zone.personal.MessageMetaData;

import java.util.List;

public class SamsDetail {
    public interface Model extends IModel {
        MessageMetaData.Entry getCurrentEntry();

        MessageMetaData.Entry getSelectedEntry();

        List<MessageMetaData.Entry> getEntries();

        BaseNdData.Pagination getPagination();

        void onDataLoaded(UniformData<MessageMetaData.Entry> uniformData);

        boolean hasMore();

        void setLoading(boolean isLoading);

        /**
         * Takes the old and the new entry as a pair, the same shape the Viewer's showEntryUpdate
         * and showEntryChanged use.
         */
        void replaceEntry(MessageMetaData.Entry entry,MessageMetaData.Entry newEntry);
    }

    public interface Presenter extends IPresent {
        void deleteSelected();

        void removeEntry(MessageMetaData.Entry oldEntry);

        void updateEntry(String content, MessageMetaData.Entry entry);

        /**
         * The last four parameters are passed as given, together with the entry they apply to.
         */
        void submitEntry(int purpose, String mail_id, String account, String skey, MessageMetaData.Entry mertData);

        void search(String query);

        void loadMore();

        void loadFirstPage();

        void cancelRequest();

        void refresh();

        void loadNextPage();

        void loadPreviousPage();

        void resend(String uid, MessageMetaData.Entry entry);

        void markEntry(MessageMetaData.Entry entry, boolean isOpen);

        void updateEntryState(MessageMetaData.Entry entry, boolean isOpen);

        void showMessage(String text);
    }

    /**
     * Because Viewer also extends MessageListener, every implementation must provide onMessage as
     * well as showMessageText.
     */
    public interface Viewer extends IView,MessageListener {

        void showEntries(List<MessageMetaData.Entry> entries);

        void showEntryUpdate(MessageMetaData.Entry oldEntry, MessageMetaData.Entry newEntry);

        void showMessageText(String txt);

        void showEmpty();

        void showErrorCode(int errorCode);

        void showHostProblem(ProtocolData.GetHostProblemResponse resp);

        void showEntryChanged(MessageMetaData.Entry oldEntry, MessageMetaData.Entry newEntry, boolean isAdd);

        void showCount(int count);

        void dismissDialog();

        void showEntryStatus(MessageMetaData.Entry entry,boolean isOpen);

        void onRefreshDone();

        void showEmptyState(boolean noData);
    }

    /**
     * A separate one-method type, so code that needs only onMessage can take it without depending
     * on the whole Viewer.
     */
    public interface MessageListener {
        void onMessage(String text);
    }
}
