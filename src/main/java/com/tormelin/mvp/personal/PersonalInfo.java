package com.tormelin.mvp.personal;

import android.graphics.Bitmap;

import com.tormelin.mvp.IPresent;
import com.tormelin.mvp.IView;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

/**
 * Contracts of a user's page (121): profile, recent books, other books and the user's comments,
 * one page of comments at a time.
 */
public interface PersonalInfo {

    interface Viewer extends IView {
        void onPersonDataLoaded(ProtocolData.Response_121 response);

        void addComments(ArrayList<ProtocolData.BookComment_Book> comments);

        void showUserInfo(ProtocolData.UserInfo user);

        void onLoadFinished(boolean hasNext);

        void stopRefreshing();
    }

    interface Presenter extends IPresent {
        void loadData(String userId, String nickName, String source, boolean isSelf);

        void loadMore();

        void handleCommentClick(ProtocolData.Comment_Item comment);

        /** Runs on a worker thread: the upload is synchronous. */
        void uploadBackground(Bitmap bitmap, boolean fromCamera);
    }
}
