/*
 * Drives a book's comment list screen. loadData asks for the book head and the first page, refresh
 * and loadMore fetch pages of the chosen tab, and vote sends likes, unlikes and dislikes. Every
 * call goes through request, which reaches the view only while it is attached and hands a reply to
 * its handler only when the result state is 10000. Loaded pages build up in comments, and
 * pageIndex tracks the last page that had rows.
 */
package com.tormelin.mvp.comment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormelin.R;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mvp.BasePresenter;
import com.tormelin.mvp.IModel;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.sessionmanage.SessionManage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A book's comments (6799) page by page under the chosen tab, with the book's head (6660); likes
 * and dislikes go to 6663.
 */
public class CommentListPresenterImpl extends BasePresenter<CommentListViewer, IModel> implements CommentListPresenter {
    /**
     * Rows asked for per page, sent as "ps".
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Shared by every request so onDestroy can cancel them all together.
     */
    public final HttpHelper httpHelper = new HttpHelper();
    public String bookId;
    public int commentType = CommentConst.TYPE_DEFAULT;
    /**
     * Moves forward only when a page returns rows, so after an empty page, loadMore asks for that
     * same page again.
     */
    public int pageIndex = 1;
    /**
     * Later pages are appended to the item list of this response's first group.
     */
    public ProtocolData.Response_6799 comments;

    public CommentListPresenterImpl(CommentListViewer viewer) {
        super(viewer);
    }

    /** The names of a support list, joined with the divider its text uses. */
    public static String joinSupportList(List<String> names) {
        // Inverse of the split in setVoted: both use the zan_divider string.
        return TextUtils.join(ResourceExtractor.getString(R.string.zan_divider), names);
    }

    @Override
    public IModel createModel() {
        // No model: requests go through httpHelper directly, so getModel yields null here.
        return null;
    }

    @Override
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public void setCommentType(int type) {
        commentType = type;
    }

    @Override
    public void loadData() {
        NetWriter w = new NetWriter();
        w.append("BookId", bookId);
        // The head and the first page are requested together, and their replies arrive
        // independently.
        request(6660, w, ProtocolData.Response_6660.class, data -> getView().bindBookInfo(data));
        refresh(true);
    }

    @Override
    public void refresh(boolean reset) {
        // Page 1 replaces everything shown; reset is passed on to the view.
        load(1, reset);
    }

    @Override
    public void loadMore() {
        load(pageIndex + 1, false);
    }

    public final void load(final int page, final boolean reset) {
        NetWriter w = new NetWriter();
        w.append("BookId", bookId);
        w.append("CommentProperty", commentType);
        w.append("pi", page);
        w.append("ps", PAGE_SIZE);
        request(6799, w, ProtocolData.Response_6799.class, data -> {
            // An empty page changes nothing, neither the rows nor pageIndex.
            if (data.commentDataList == null || data.commentDataList.isEmpty()) return;
            // Example: with pages 1 and 2 shown (40 rows), page 3 with 20 rows leaves 60 rows and
            // takes page 3's pagination.
            if (page > 1 && comments != null) {
                // the next page goes after the rows shown
                comments.commentDataList.get(0).dataItemList.addAll(data.commentDataList.get(0).dataItemList);
                comments.pagination = data.pagination;
            } else {
                // Page 1, or a later page with nothing loaded yet, replaces the whole list.
                comments = data;
            }
            pageIndex = page;
            getView().updateComments(commentType, comments, reset);
        });
    }

    /** A comment or reply was posted elsewhere: the list is loaded again where it stands. */
    @Override
    public void onCommentCallback(Bundle data) {
        // Reloads from page 1 without the reset flag.
        refresh(false);
    }

    @Override
    public void upVote(ProtocolData.DataItemList item) {
        vote(item, 0, () -> setVoted(item, true));
    }

    @Override
    public void cancelUpVote(ProtocolData.DataItemList item) {
        // Sends the same request as upVote; the two differ in the hasUpVote value sent as
        // StateType and in the local update.
        vote(item, 0, () -> setVoted(item, false));
    }

    /** A disliked comment leaves the list. */
    @Override
    public void dislike(ProtocolData.DataItemList item) {
        vote(item, 1, () -> {
            // The row is removed from the first group, where every page's rows were put.
            if (comments != null) comments.commentDataList.get(0).dataItemList.remove(item);
        });
    }

    @Override
    public void reply(ProtocolData.DataItemList item) {
        getView().openCommentDetail(item);
    }

    public final void vote(ProtocolData.DataItemList item, int supportType, Runnable onSuccess) {
        NetWriter w = new NetWriter();
        w.append("CommentId", item.commentID);
        // StateType carries the vote state from before the change, because setVoted flips it only
        // after success.
        w.append("StateType", item.hasUpVote);
        w.append("IsParagraph", item.isParagraph);
        w.append("SupportType", supportType);
        // The reply is not read beyond its result state. onSuccess runs before
        // notifyCommentsChanged so that the view redraws the updated row.
        request(6663, w, ProtocolData.Response_7701.class, data -> {
            onSuccess.run();
            getView().notifyCommentsChanged();
        });
    }

    /** The user joins (first) or leaves the comment's supporters, and the count follows. */
    public final void setVoted(ProtocolData.DataItemList item, boolean voted) {
        // With no session, the name is empty.
        String me = SessionManage.sessionInfo == null ? "" : SessionManage.sessionInfo.userName;
        List<String> names = new ArrayList<>();
        if (!TextUtils.isEmpty(item.supportList)) {
            // Names are trimmed, and empty pieces are dropped.
            for (String s : Arrays.asList(item.supportList.split(ResourceExtractor.getString(R.string.zan_divider)))) {
                if (!TextUtils.isEmpty(s.trim())) names.add(s.trim());
            }
        }
        int count;
        try {
            // A null or non-numeric count is read as 0, since parseInt throws
            // NumberFormatException for both.
            count = Integer.parseInt(item.upCount);
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (voted) {
            // Example: names [A, B] with count 2 become [me, A, B] and 3. Cancelling removes the
            // first "me", and the count never goes below 0.
            names.add(0, me);
            count++;
        } else {
            names.remove(me);
            count = Math.max(0, count - 1);
        }
        item.hasUpVote = voted ? 1 : 0;
        item.upCount = String.valueOf(count);
        item.supportList = joinSupportList(names);
    }

    public interface OnSuccess<T> {
        void onSuccess(T data);
    }

    /**
     * Issues a GET for the action's URL, tagged with the action number and forced to pull past any
     * cache.
     */
    public final <T extends ProtocolData.Response> void request(int action, NetWriter w, Class<T> cls, OnSuccess<T> onSuccess) {
        HttpHelper.Builder<T> builder = httpHelper.newBuilder();
        builder.setDataClass(cls);
        builder.setUrl(w.url(action));
        builder.setTag(action);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<T>() {
            @Override
            public void onPulled(@Nullable T data) {
                // A null view means the presenter was destroyed, so the reply is dropped.
                CommentListViewer view = getView();
                if (view == null) return;
                view.finishRefresh();
                view.finishLoadMore();
                if (data == null) return;
                // Both indicators are stopped whichever started the request, and a null body ends
                // quietly.
                if (data.resultState == 10000) {
                    onSuccess.onSuccess(data);
                } else {
                    view.showMessage(data.errMsg);
                }
            }

            @Override
            public void onError(int statusCode, @Nullable Throwable error) {
                CommentListViewer view = getView();
                if (view == null) return;
                view.finishRefresh();
                view.finishLoadMore();
                view.showErrorMessage(statusCode);
            }
        });
        builder.get();
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled before the view is dropped, so no callback runs after
        // destruction.
        httpHelper.cancelAll();
        super.onDestroy();
    }
}
