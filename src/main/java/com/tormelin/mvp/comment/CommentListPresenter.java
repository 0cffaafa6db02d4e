/*
 * The implementation sends bookId and the comment type with every list request, so both are set
 * before loadData, refresh or loadMore. The vote and reply methods take one row of the list.
 */
package com.tormelin.mvp.comment;

import android.os.Bundle;

import com.tormelin.mvp.IPresent;
import com.tormelin.netprotocol.ProtocolData;

public interface CommentListPresenter extends IPresent {
    void setBookId(String bookId);

    void setCommentType(int type);

    void loadData();

    void refresh(boolean reset);

    void loadMore();

    void onCommentCallback(Bundle data);

    void upVote(ProtocolData.DataItemList item);

    void cancelUpVote(ProtocolData.DataItemList item);

    void dislike(ProtocolData.DataItemList item);

    void reply(ProtocolData.DataItemList item);
}
