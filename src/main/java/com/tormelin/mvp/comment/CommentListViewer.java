/*
 * View side of a comment list: shows the book's info (6660), receives comment pages (6799) with a
 * reset flag, ends refresh or load-more, and opens a comment's detail.
 */
package com.tormelin.mvp.comment;

import com.tormelin.mvp.IView;
import com.tormelin.netprotocol.ProtocolData;

public interface CommentListViewer extends IView {
    /**
     * Overview of binding book info at the top of the comment list: the 6660 response is handed to
     * the view in full.
     */
    void bindBookInfo(ProtocolData.Response_6660 response);

    void updateComments(int commentProperty, ProtocolData.Response_6799 response, boolean reset);

    void finishRefresh();

    void finishLoadMore();

    void notifyCommentsChanged();

    void openCommentDetail(ProtocolData.DataItemList comment);

    void showCommentCount(String countDesc);
}
