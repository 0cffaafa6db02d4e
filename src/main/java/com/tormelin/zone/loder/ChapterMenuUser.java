/*
 * Drives the download button of the chapter list title bar, backed by the static batch in
 * ChapterMenuUserHelper. init must run before show, hide or updateProgress: it finds the button,
 * keeps its idle background and installs a result listener that forwards download results to
 * ROChapterActivity's handler. destroy removes that listener only if no later page has replaced
 * it. A click either queues the loader's page from the current chapter on or, while a batch runs,
 * offers stop and delete through listeners that the page sets.
 */
package com.tormelin.zone.loder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.bookread.text.ArrayItemPopUpWindow;
import com.tormelin.bookread.text.BookReadReceiver;
import com.tormelin.bookread.text.FullBookBuyPopupWindow;
import com.tormelin.common.ToastHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.ndaction.ReadOnlineNdAction;
import com.tormelin.zone.novelzone.IChapterLoader;
import com.tormelin.zone.novelzone.ROBookChapter;
import com.tormelin.zone.novelzone.ROChapterActivity;
import com.tormelin.zone.novelzone.ROChapterLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapter list page's download menu: the download button of its title bar (right_view2),
 * which fetches the shown page's chapters from the chosen one on, shows the batch's progress, and
 * while a batch runs offers to stop it or to delete the downloaded chapters.
 */
public class ChapterMenuUser {

    public interface OnStopDownloadListener {
        /**
         * flag 1: stop only the task of key; else stop the batch.
         */
        void onStop(int flag, String key);
    }

    public interface OnDeleteChapterListener {
        void onDelete();
    }

    public final Activity activity;
    public final String bookId;
    public final int pageType;
    public final String bookName;
    public final ROChapterLoader loader;
    public String fromId;
    public TextView menuView;
    public Drawable idleBackground;
    public OnStopDownloadListener stopDownloadListener;
    public OnDeleteChapterListener deleteChapterListener;
    /**
     * Holds the listener this instance installed. destroy clears the shared static field only
     * while it still holds this listener, so a newer page's listener survives an older page's
     * destroy.
     */
    private Object ownResultListener;

    public ChapterMenuUser(Activity activity, String bookId, int pageType, String bookName, ROChapterLoader loader) {
        this.activity = activity;
        this.bookId = bookId;
        this.pageType = pageType;
        this.bookName = bookName;
        this.loader = loader;
    }

    /**
     * At 100 or above, the downloading drawable gives way to a blank one.
     */
    public static int getProgressBackground(int progress) {
        return progress >= 100 ? R.drawable.blank : R.drawable.download_state_downloading;
    }

    /**
     * Opens the book's chapter list with its download menu.
     */
    public static void openChapterMenu(Activity activity, String bookId) {
        Intent intent = new Intent(activity, ROChapterActivity.class);
        intent.putExtra("bookid", bookId);
        intent.putExtra("key_primeval_url", ReadOnlineNdAction.buildReadUrl(bookId, null));
        activity.startActivity(intent);
    }

    public static void showFullBookBuy(Activity activity, String bookId, String chapterListId, IChapterLoader loader, FullBookBuyPopupWindow.FullBuyOperate operate) {
        // Any other loader type gives a popup with no book name and a price of 0.
        ROChapterLoader chapterLoader = loader instanceof ROChapterLoader ? (ROChapterLoader) loader : null;
        new FullBookBuyPopupWindow(activity, bookId, chapterLoader == null ? null : chapterLoader.bookName,
                chapterLoader == null ? 0 : chapterLoader.getFullBookPrice(), operate).show();
    }

    /**
     * The whole book was bought: the reader opens its chapters anew.
     */
    public static void updateFullBook(Context context, String book) {
        BookReadReceiver.notifyRefresh();
    }

    public void setOnStopDownloadListener(OnStopDownloadListener listener) {
        stopDownloadListener = listener;
    }

    public void setOnDeleteChapterListener(OnDeleteChapterListener listener) {
        deleteChapterListener = listener;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void init() {
        menuView = activity.findViewById(R.id.right_view2);
        idleBackground = menuView.getBackground();
        menuView.setOnClickListener(v -> onMenuClick());
        // Results are posted as MSG_DOWNLOAD_RESULT to the activity's handler. From an activity
        // that is not an ROChapterActivity, results are dropped.
        ChapterMenuUserHelper.resultListener = result -> {
            if (activity instanceof ROChapterActivity) {
                ROChapterActivity.ListenerHandler handler = ((ROChapterActivity) activity).listenerHandler;
                handler.sendMessage(handler.obtainMessage(ROChapterActivity.MSG_DOWNLOAD_RESULT, result));
            }
        };
        ownResultListener = ChapterMenuUserHelper.resultListener;
        // Starts from the idle look. If a batch started on an earlier page is still queued, its
        // current percent shows at once.
        resetDownloadState(false);
        if (ChapterMenuUserHelper.isDownloading()) {
            updateProgress(ChapterMenuUserHelper.getProgress());
        }
    }

    public void show() {
        menuView.setVisibility(View.VISIBLE);
    }

    public void hide(boolean animate) {
        menuView.setVisibility(View.GONE);
    }

    public void updateProgress(int progress) {
        // Clamped to 0..100, so 130 shows as 100 and -5 as 0.
        int percent = Math.max(0, Math.min(100, progress));
        menuView.setText(FormatStringUtils.format(R.string.batch_download_progress, percent));
        menuView.setBackgroundResource(getProgressBackground(percent));
    }

    /**
     * The batch ended: success shows 100% a moment before the download icon comes back.
     */
    public void resetDownloadState(boolean success) {
        if (success) {
            updateProgress(100);
            // The 300 ms delay keeps 100% in view before the idle icon returns.
            FrameConst.postDelayed(activity, this::showIdle, 300L);
        } else {
            showIdle();
        }
    }

    private void showIdle() {
        menuView.setText("");
        menuView.setBackground(idleBackground);
    }

    public void destroy() {
        if (ChapterMenuUserHelper.resultListener == ownResultListener) {
            ChapterMenuUserHelper.resultListener = null;
        }
    }

    private void onMenuClick() {
        if (ChapterMenuUserHelper.isDownloading()) {
            ArrayItemPopUpWindow popup = new ArrayItemPopUpWindow(activity, R.string.button_menu, R.array.guest_delete_download);
            popup.setOnItemClickListener((parent, view, position, id) -> {
                // Item 0 stops the whole batch (flag 0, null key) and item 1 deletes. Any position
                // only closes the popup after that.
                if (position == 0 && stopDownloadListener != null) {
                    stopDownloadListener.onStop(0, null);
                } else if (position == 1 && deleteChapterListener != null) {
                    deleteChapterListener.onDelete();
                }
                popup.dismiss();
            });
            popup.show();
            return;
        }
        ProtocolData.GetChaptersResponse page = loader.response;
        // With no loaded page the list is empty, so nothing is queued and the "all downloaded"
        // toast below shows.
        List<ROBookChapter> chapters = page == null || page.chapters == null ? new ArrayList<>() : page.chapters;
        int start = 0;
        ROBookChapter current = activity instanceof ROChapterActivity ? ((ROChapterActivity) activity).getCurrentChapter() : null;
        // Starts at the page's current chapter when it is in this page's list, otherwise at the
        // first chapter. For example, a current chapter at index 5 of 20 queues chapters 5 to 19.
        if (current != null && chapters.contains(current)) {
            start = chapters.indexOf(current);
        }
        // The helper skips chapters that are already queued or already on disk, so added can be
        // below the sublist size. 0 means every one was already there.
        int added = ChapterMenuUserHelper.download(chapters.subList(start, chapters.size()), page, loader.getResourceType(), fromId);
        if (added == 0) {
            ToastHelper.showToast(R.string.batch_buy_all_has_download);
        } else {
            // Shows the batch's percent right away.
            updateProgress(ChapterMenuUserHelper.getProgress());
        }
    }
}
