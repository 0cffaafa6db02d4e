/*
 * The presenter loads by book id, either refreshing or fetching the next page; the viewer shows
 * the current user's own rank with two action links, updates the list in a given style, toggles
 * load-more, and ends loading.
 */
package com.tormelin.mvp.fans;

import com.tormelin.mvp.IModel;
import com.tormelin.mvp.IPresent;
import com.tormelin.mvp.IView;
import com.tormelin.mvp.fans.data.FansRankAdapterData;
import com.tormelin.netprotocol.ProtocolData;

import java.util.List;

/**
 * Contracts of a book's fans rank (400141), loaded page by page.
 */
public interface Fans {
    interface Viewer extends IView {
        void setLoadMoreEnabled(boolean enabled);

        void showCurrentUserInfo(ProtocolData.CurrentUserFansModel curUserInfo, String firstActionUrl, String secondActionUrl);

        void updateFansList(boolean isRefresh, List<FansRankAdapterData> dataList, int style);

        void finishLoading(boolean isRefresh);
    }

    interface Presenter extends IPresent {
        void loadData(boolean isRefresh, long bookId);
    }

    interface Model extends IModel {
    }
}
