/*
 * loadData stores the user parameters and requests page 1; loadMore requests the next page only
 * when none is in flight and the last page was full. Each reply clears loading, then page 1 goes
 * to onPersonDataLoaded and later pages to addComments, after which onLoadFinished gets hasNext.
 * uploadBackground posts the image synchronously and, on success, reloads page 1.
 */
package com.tormelin.mvp.personal;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.mvp.BasePresenter;
import com.tormelin.mvp.IModel;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * Loads a user's page (121) page by page of comments; the user's own first page is kept under
 * CACHE_KEY for the share page. Uploads a new page background (30011).
 */
public class PersonPresenter extends BasePresenter<PersonalInfo.Viewer, IModel> implements PersonalInfo.Presenter {
    public static final String CACHE_KEY = StorageUtils.getAbsolutePath("/temp/person_info.ndb");
    public static final int PAGE_SIZE = 10;

    public String userId, nickName, source;
    public boolean isSelf;
    /**
     * Last page loaded successfully; starts at 1 and advances only on a good reply.
     */
    public int pageIndex = 1;
    public boolean hasNext;
    /**
     * Set for the whole request, so loadMore ignores calls while one is pending; loadData does not
     * check it.
     */
    public boolean loading;

    public PersonPresenter(PersonalInfo.Viewer viewer) {
        super(viewer);
    }

    @Override
    public IModel createModel() {
        return null;
    }

    @Override
    public void loadData(String userId, String nickName, String source, boolean isSelf) {
        this.userId = userId;
        this.nickName = nickName;
        this.source = source;
        this.isSelf = isSelf;
        // Always restarts from page 1, even if a load-more is pending.
        request(1);
    }

    @Override
    public void loadMore() {
        if (loading || !hasNext) return;
        request(pageIndex + 1);
    }

    public final void request(final int page) {
        loading = true;
        NetWriter w = new NetWriter();
        w.append("UserId", userId);
        w.append("NickName", nickName);
        w.append("Source", source);
        w.append("pi", page);
        w.append("ps", PAGE_SIZE);
        HttpHelper.Builder<ProtocolData.Response_121> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.Response_121.class);
        builder.setUrl(w.url(121));
        builder.setTag(121);
        builder.setForcePull(true);
        // Only the user's own first page is written to CACHE_KEY; other users and later pages are
        // not stored.
        if (isSelf && page == 1) {
            builder.setFilePath(CACHE_KEY);
        }
        builder.setCallback(new HttpCallback<ProtocolData.Response_121>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_121 data) {
                // Cleared before the view check, so a reply that arrives after the view is gone
                // still unblocks loadMore.
                loading = false;
                PersonalInfo.Viewer view = getView();
                if (view == null) return;
                view.stopRefreshing();
                // A null reply only stops the refresh indicator, with no message.
                if (data == null) return;
                if (data.resultState != 10000) {
                    view.showMessage(data.errMsg);
                    return;
                }
                // A failed page leaves pageIndex as it was, so the next loadMore asks for the same
                // page again.
                pageIndex = page;
                // Example: 10 comments on a page of size 10 set hasNext, so another page is tried;
                // 7 comments, or none, end paging.
                hasNext = data.myComent != null && data.myComent.size() >= PAGE_SIZE;
                if (page == 1) {
                    view.onPersonDataLoaded(data);
                } else {
                    view.addComments(data.myComent);
                }
                view.onLoadFinished(hasNext);
            }

            @Override
            public void onError(int statusCode, @Nullable Throwable error) {
                loading = false;
                PersonalInfo.Viewer view = getView();
                if (view == null) return;
                view.stopRefreshing();
                view.showErrorMessage(statusCode);
            }
        });
        builder.get();
    }

    @Override
    public void handleCommentClick(ProtocolData.Comment_Item comment) {
        if (comment != null && getView() != null) {
            getView().executeAction(comment.href);
        }
    }

    @Override
    public void uploadBackground(Bitmap bitmap, boolean fromCamera) {
        if (bitmap == null) return;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Camera shots are compressed at JPEG quality 80, picked images at 100.
        bitmap.compress(Bitmap.CompressFormat.JPEG, fromCamera ? 80 : 100, out);
        HashMap<String, Object> params = new HashMap<>();
        params.put("bgimg", out.toByteArray());
        HttpHelper.Builder<ProtocolData.GetUserInfoResponse> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.GetUserInfoResponse.class);
        // post blocks the calling thread until the reply, and the outcome is handed to the view
        // through FrameConst.post.
        builder.setSyncRequest(true);
        builder.setTag(30011);
        builder.setUrl(new NetWriter().url(30011));
        builder.setParams(params);
        final ProtocolData.GetUserInfoResponse result = builder.post();
        FrameConst.post(() -> {
            PersonalInfo.Viewer view = getView();
            if (view == null) return;
            if (result != null && result.resultState == 10000) {
                // reloads the page so that the header shows the stored background
                request(1);
            } else {
                // A null reply or any other state shows the edit-failed message.
                view.showStringMessage(R.string.usergrade_edit_fail);
            }
        });
    }
}
