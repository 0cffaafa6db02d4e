/*
 * Drives one conversation screen. updateEntryState sets the current user on the model, marks their
 * messages read and checks the block list in the background, then loads page 0 from the local
 * store. In loadPage and updateEntryState, database work runs on ExecutorUtil's executor and the
 * results are posted back with FrameConst.post before the model or view is touched. Most network
 * actions go through request, which calls its success callback only on result state 10000 and
 * while a view is attached. send handles the upload itself so it can record success or failure,
 * and blank mirrors the block state that the next toggle reverses.
 */
package com.tormelin.bookshelf.usergrade;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormelin.R;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.mvp.BasePresenter;
import com.tormelin.mvp.IModel;
import com.tormelin.mvp.personal.PersonActivity;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.UniformData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.personal.MessageMetaDBHelper;
import com.tormelin.zone.personal.MessageMetaData;
import com.tormelin.zone.personal.MsgTransform;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

/**
 * A conversation with one user: messages come from the local store page by page, a sent text or
 * picture is stored first and then sent (6001). The official account (SAM_UID) offers hot
 * questions (6007), service closing (6004), help votes (6006) and ratings (6005); other users can
 * be blocked (6002) and reported (6003).
 */
public class SamsDetailPresenter extends BasePresenter<SamsDetail.Viewer, SamsDetail.Model> implements SamsDetail.Presenter {
    /**
     * getTimingPage maps these two accounts to their own page ids.
     */
    public static final String SAM_UID = "37535164";
    public static final String NOTICE_UID = "112056314";
    /**
     * Messages per page read from the local store.
     */
    public static final int PAGE_SIZE = 20;

    public final HttpHelper httpHelper = new HttpHelper();
    /**
     * Set by the block-list check when a conversation opens and after each accepted 6002 toggle;
     * loadFirstPage sends the opposite of it.
     */
    public boolean blank;

    public SamsDetailPresenter(SamsDetail.Viewer viewer) {
        super(viewer);
    }

    /**
     * Returns one id for SAM_UID, another for NOTICE_UID and a third for any other user, a null
     * entry included.
     */
    public static long getTimingPage(MessageMetaData.Entry userEntry) {
        String uid = userEntry == null ? null : userEntry.uid;
        return SAM_UID.equals(uid) ? 60000011L : NOTICE_UID.equals(uid) ? 60000012L : 60000015L;
    }

    @Override
    public IModel createModel() {
        return new SamsDetailModel();
    }

    public final String uid() {
        MessageMetaData.Entry entry = getModel().getCurrentEntry();
        return entry == null ? null : entry.uid;
    }

    @Override
    public void updateEntryState(MessageMetaData.Entry entry, boolean isOpen) {
        ((SamsDetailModel) getModel()).currentEntry = entry;
        ExecutorUtil.getExecutor().execute(() -> {
            MessageMetaDBHelper.setReadState(entry.uid);
            final boolean inBlank = MessageMetaDBHelper.checkUserIsInBlank(entry.uid);
            // The block state is applied in the posted task, after the background check; by then
            // the screen may have closed, so the view is checked for null.
            FrameConst.post(() -> {
                blank = inBlank;
                if (getView() != null) getView().showEntryChanged(entry, entry, inBlank);
            });
        });
        loadPage(0);
        if (SAM_UID.equals(entry.uid)) {
            // Hot questions are asked for the official account only; the callback runs only on
            // state 10000 with a view present, and a null problemList shows nothing.
            request(6007, new NetWriter(), ProtocolData.GetHostProblemResponse.class, data -> {
                if (data.problemList != null) getView().showHostProblem(data);
            });
        }
    }

    public final void loadPage(final int pageIndex) {
        final String uid = uid();
        // With no current user there is nothing to load, and loading stays false.
        if (uid == null) return;
        // Set before the read starts and cleared when its result is posted, so loadPreviousPage
        // does not start a second read meanwhile.
        getModel().setLoading(true);
        ExecutorUtil.getExecutor().execute(() -> {
            final UniformData<MessageMetaData.Entry> data = MessageMetaDBHelper.getMessage(uid, pageIndex, PAGE_SIZE);
            // Applied to the page's messages on the background thread, before they reach the
            // model.
            MsgTransform.updateXmlMsgTranform(data.content);
            FrameConst.post(() -> {
                getModel().setLoading(false);
                SamsDetail.Viewer view = getView();
                // If the screen closed, the page is dropped without touching the model; loading
                // was already cleared above.
                if (view == null) return;
                getModel().onDataLoaded(data);
                view.showEntries(getModel().getEntries());
                if (pageIndex > 0) {
                    // keeps the message read before the older page came in at the top
                    view.showCount(data.content.size());
                }
            });
        });
    }

    @Override
    public void loadPreviousPage() {
        SamsDetailModel model = (SamsDetailModel) getModel();
        if (!model.loading && model.hasMore()) {
            // Asks for the page after the last one loaded, which holds older messages; after
            // pageIndex 0 it loads page 1.
            loadPage(model.getPagination().pageIndex + 1);
        }
    }

    @Override
    public void refresh() {
        MessageMetaData.Entry entry = getModel().getCurrentEntry();
        if (entry == null) return;
        // Marking as read runs in the background, apart from the reload.
        ExecutorUtil.getExecutor().execute(() -> MessageMetaDBHelper.setReadState(entry.uid));
        loadPage(0);
    }

    /** Sends a text, or the picture at a local path. */
    @Override
    public void showMessage(String text) {
        MessageMetaData.Entry user = getModel().getCurrentEntry();
        // Empty or null text, or no open conversation, sends nothing.
        if (TextUtils.isEmpty(text) || user == null) return;
        final MessageMetaData.Entry entry = new MessageMetaData.Entry();
        entry.uid = user.uid;
        entry.nickName = user.nickName;
        entry.headUrl = user.headUrl;
        entry.msg = text;
        entry.isReply = true;
        entry.isRead = true;
        // -1 is the value before any answer; onSent replaces it with 1 or 0.
        entry.sendSuccess = -1;
        // A null old entry appends the message at the end of the model's list and selects it, so
        // the view shows it before it is stored or sent.
        getModel().replaceEntry(null, entry);
        getView().showEntries(getModel().getEntries());
        ExecutorUtil.getExecutor().execute(() -> {
            // The message is stored before the send is posted, so a failed send still leaves it in
            // the store for resend.
            MessageMetaDBHelper.addMessage(entry);
            MessageMetaDBHelper.updateSendState(-1, entry, null, 0);
            FrameConst.post(() -> send(entry));
        });
    }

    @Override
    public void resend(String uid, MessageMetaData.Entry entry) {
        send(entry);
    }

    public final void send(final MessageMetaData.Entry entry) {
        NetWriter w = new NetWriter();
        w.append("ToUid", entry.uid);
        HashMap<String, Object> params = null;
        // A message holding the path of an existing file is sent as a picture; other text, or a
        // file that cannot be read, goes as "Msg" text.
        File file = new File(entry.msg);
        if (file.exists()) {
            try {
                params = new HashMap<>();
                params.put("img", Files.readAllBytes(file.toPath()));
            } catch (Exception e) {
                params = null;
                w.append("Msg", entry.msg);
            }
        } else {
            w.append("Msg", entry.msg);
        }
        HttpHelper.Builder<ProtocolData.BaseResponse> builder = httpHelper.newBuilder();
        builder.setDataClass(ProtocolData.BaseResponse.class);
        builder.setUrl(w.url(6001));
        builder.setTag(6001);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.BaseResponse>() {
            @Override
            public void onPulled(@Nullable ProtocolData.BaseResponse data) {
                // Success needs a response with state 10000; a response with another state also
                // shows its errMsg, while a null response counts as failed without a message.
                boolean ok = data != null && data.resultState == 10000;
                if (data != null && !ok && getView() != null) getView().showMessage(data.errMsg);
                onSent(entry, ok);
            }

            @Override
            public void onError(int statusCode, @Nullable Throwable error) {
                onSent(entry, false);
            }
        });
        // Pictures go as a POST carrying the bytes; text goes as a GET with everything in the URL.
        if (params != null) {
            builder.setParams(params);
            builder.post();
        } else {
            builder.get();
        }
    }

    public final void onSent(final MessageMetaData.Entry entry, boolean ok) {
        // Changes the entry in place (for messages from showMessage, the same object the model
        // holds), then stores the state in the background.
        entry.sendSuccess = ok ? 1 : 0;
        ExecutorUtil.getExecutor().execute(() -> MessageMetaDBHelper.updateSendState(entry.sendSuccess, entry, null, 0));
        if (getView() != null) getView().onRefreshDone();
    }

    /** Leaves the conversation, handing its latest message back to the list of conversations. */
    @Override
    public void deleteSelected() {
        // Hands the current user and the newest message (selectedEntry) to the view; nothing is
        // deleted here.
        getView().showEntryUpdate(getModel().getCurrentEntry(), getModel().getSelectedEntry());
    }

    /** Stores a message whose content the user edited (the rating's comment). */
    @Override
    public void removeEntry(MessageMetaData.Entry oldEntry) {
        MessageMetaDBHelper.updateMessageMsgColumn(oldEntry);
    }

    @Override
    public void updateEntry(String content, MessageMetaData.Entry entry) {
        MsgTransform.addOrUpdateContentTag(entry, content);
        MessageMetaDBHelper.updateMessageMsgColumn(entry);
    }

    /** Rates the service (104); a rated message shows as a note (105). */
    @Override
    public void submitEntry(int purpose, String mail_id, String account, String skey, MessageMetaData.Entry mertData) {
        NetWriter w = new NetWriter();
        w.append("Type", purpose);
        w.append("Name", mail_id);
        w.append("Discuss", account);
        w.append("Content", skey);
        // A message without msgTrans sends a null ChatGuid.
        w.append("ChatGuid", mertData.msgTrans == null ? null : mertData.msgTrans.chatGuid);
        request(6005, w, ProtocolData.BaseResponse.class, data -> {
            // Only after the server accepts the rating does the message get type 105 and get
            // stored.
            MsgTransform.addOrUpdateMessageTypeTag(mertData, MsgTransform.MSG_TYPE_105);
            MessageMetaDBHelper.updateMessageMsgColumn(mertData);
            getView().onRefreshDone();
        });
    }

    /** Opens the page of the user with this id. */
    @Override
    public void search(String query) {
        // Only a context that is an Activity can start PersonActivity; otherwise nothing happens.
        if (getView() != null && getView().getContext() instanceof Activity) {
            PersonActivity.start((Activity) getView().getContext(), query, null);
        }
    }

    /** Reports the user. */
    @Override
    public void loadMore() {
        NetWriter w = new NetWriter();
        w.append("UserId", uid());
        request(6003, w, ProtocolData.BaseResponse.class, data -> getView().showMessageText(data.errMsg));
    }

    /** The official account's help page; for other users, blocks or unblocks them. */
    @Override
    public void loadFirstPage() {
        final MessageMetaData.Entry user = getModel().getCurrentEntry();
        // The notice account offers neither help nor blocking, and without a user nothing happens.
        if (user == null || NOTICE_UID.equals(user.uid)) return;
        if (SAM_UID.equals(user.uid)) {
            getView().showEmpty();
            return;
        }
        // The target state is fixed before the request, so the callback stores the state that was
        // sent; e.g. blank false sends Op 1 and then adds the user to the block list.
        final boolean toBlank = !blank;
        NetWriter w = new NetWriter();
        w.append("UserId", user.uid);
        w.append("Op", toBlank ? 1 : 0);
        request(6002, w, ProtocolData.BaseResponse.class, data -> {
            blank = toBlank;
            // The store changes in the background while the view is told at once.
            ExecutorUtil.getExecutor().execute(() -> {
                if (toBlank) {
                    MessageMetaDBHelper.addToBlank(user.uid, user.nickName, user.headUrl);
                } else {
                    MessageMetaDBHelper.deleteFromBlank(user.uid);
                }
            });
            getView().showEntryStatus(user, toBlank);
        });
    }

    /** Closes the conversation with the official service. */
    @Override
    public void loadNextPage() {
        NetWriter w = new NetWriter();
        w.append("UserId", uid());
        request(6004, w, ProtocolData.BaseResponse.class, data -> getView().dismissDialog());
    }

    @Override
    public void cancelRequest() {
        httpHelper.cancelAll();
    }

    /** Votes whether an answer (100) helped. */
    @Override
    public void markEntry(MessageMetaData.Entry entry, boolean isOpen) {
        NetWriter w = new NetWriter();
        w.append("MsgId", entry.msgId_s);
        // isOpen true sends and stores 1, false sends and stores 2.
        w.append("Vote", isOpen ? 1 : 2);
        request(6006, w, ProtocolData.BaseResponse.class, data -> {
            MsgTransform.addOrUpdateVoteTag(entry, isOpen ? 1 : 2);
            MessageMetaDBHelper.updateMessageMsgColumn(entry);
            getView().onRefreshDone();
        });
    }

    public interface OnSuccess<T> {
        void onSuccess(T data);
    }

    /** Runs onSuccess on state 10000 while the page is open; shows the server's message otherwise. */
    public final <T extends ProtocolData.Response> void request(int action, NetWriter w, Class<T> cls, OnSuccess<T> onSuccess) {
        HttpHelper.Builder<T> builder = httpHelper.newBuilder();
        builder.setDataClass(cls);
        builder.setUrl(w.url(action));
        builder.setTag(action);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<T>() {
            @Override
            public void onPulled(@Nullable T data) {
                SamsDetail.Viewer view = getView();
                // A closed screen or a null response ends here without a message; every request
                // made here is a GET.
                if (view == null || data == null) return;
                if (data.resultState == 10000) {
                    onSuccess.onSuccess(data);
                } else {
                    view.showMessage(data.errMsg);
                }
            }

            @Override
            public void onError(int statusCode, @Nullable Throwable error) {
                // Any transport error shows the same message, whatever the status code.
                if (getView() != null) getView().showErrorCode(R.string.network_request_error);
            }
        });
        builder.get();
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled before the base class tears down.
        cancelRequest();
        super.onDestroy();
    }
}
