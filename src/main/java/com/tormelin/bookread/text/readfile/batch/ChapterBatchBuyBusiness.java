package com.tormelin.bookread.text.readfile.batch;

import android.app.Activity;
import android.text.TextUtils;

import com.tormelin.bookread.text.BookReadReceiver;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.HalfScreenAction;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.zone.ndaction.NdActionHandler;

import java.lang.ref.WeakReference;

/**
 * Buys several chapters at once from the pay wall (the half-screen batch buttons, styles 2 and
 * 6): runs the button's purchase link, or opens its page when it has no link. Once the purchase
 * went through, the reader reloads the chapter, now bought.
 */
public final class ChapterBatchBuyBusiness {

    /** Told how the batch purchase ended. */
    public interface OnBatchBuyListener {
        default void onBatchBuySuccess(BookChapterInfo chapterInfo) {
        }

        default void onBatchBuyFailed(BookChapterInfo chapterInfo) {
        }
    }

    private ChapterBatchBuyBusiness() {
    }

    /**
     * Starts the batch purchase of the action for the chapter. A retry (after a failed purchase)
     * confirms the charge first, so no second confirmation is asked.
     */
    public static void startBatchBuy(Activity activity, HalfScreenAction action, final BookChapterInfo chapterInfo,
                                     boolean isRetry, final OnBatchBuyListener listener) {
        if (activity == null || action == null) {
            if (listener != null) {
                listener.onBatchBuyFailed(chapterInfo);
            }
            return;
        }
        if (TextUtils.isEmpty(action.link)) {
            if (!TextUtils.isEmpty(action.href)) {
                ActionFactory.executeAction(activity, action.href);
            } else if (listener != null) {
                listener.onBatchBuyFailed(chapterInfo);
            }
            return;
        }
        if (isRetry) {
            Utils.setChargeConfirmFlag(true);
        }
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        ActionFactory.executeAction(activity, action.link, new NdActionHandler(0) {
            @Override
            public void onExecuteSuccess() {
                if (activityRef.get() == null) {
                    return;
                }
                BookReadReceiver.sendRefresh(false, 1, chapterInfo);
                if (listener != null) {
                    listener.onBatchBuySuccess(chapterInfo);
                }
            }
        });
    }
}
