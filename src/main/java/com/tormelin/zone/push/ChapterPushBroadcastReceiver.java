/*
 * Posts a per-book new-chapter notification and handles the broadcast that starts a chapter update
 * check. showNotification adds NOTIFICATION_ID_BASE to a PandaChapterInfo's numeric bookID. That
 * one id serves as both the notification id and the PendingIntent request code, so each book keeps
 * a single notification and a single tap intent. createContentIntent opens GuideActivity with an
 * "act" extra, and rewrites hrefs that NdAction rejects into a read-online action. onReceive moves
 * the work onto an IO thread, initializes the application, then runs the update check.
 */
package com.tormelin.zone.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.WorkerThread;
import androidx.core.app.NotificationCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.NDActionActivityLinkHandler;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.guide.GuideActivity;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.mainutil.mutil.MathUtils;
import com.tormelin.mainutil.mutil.NotificationUtils;
import com.tormelin.netprotocol.data.PandaChapterInfo;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.ReadOnlineNdAction;

// 追更提醒通知栏广播接收器
public class ChapterPushBroadcastReceiver extends BroadcastReceiver {

    /**
     * The action string is prefixed with the package name, so apps with different package names
     * get different actions.
     */
    public static String getChapterPushAction(Context context) {
        return context.getPackageName() + ".zone.chapter.push.ChapterPush";
    }

    /**
     * Offset added to the numeric book ID; for bookID "12" the notification id is 12 + 5369 =
     * 5381.
     */
    public static final int NOTIFICATION_ID_BASE = 5369;

    public static PendingIntent createContentIntent(Context context, int id, PandaChapterInfo item) {
        Intent intent = new Intent(context, GuideActivity.class);
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        intent.setFlags(flags);
        String href = item.href;
        if (!NdAction.isValid(href)) {
            // 非完整支持的 act，转换为阅读界面跳转
            int index = 1;
            // chapterNum is treated as 1-based and passed on as index - 1, so "5" opens index 4; a
            // missing, non-numeric or unparsable chapterNum keeps 1 and opens index 0.
            try {
                if (MathUtils.isNumber(item.chapterNum)) {
                    index = Integer.parseInt(item.chapterNum);
                }
            }
            catch (Throwable e) {
                LogManager.logError(e);
                AnalyticsSa.reportException(e);
            }

            // The activity link is parsed from the original href, even though that href was
            // rejected as a full action.
            String activityLink = NDActionActivityLinkHandler.INSTANCE.parseActivityLink(NdAction.Entity.parse(item.href, null));
            href = ReadOnlineNdAction.buildReadAction(item.bookID, item.bookName, index - 1, activityLink);
        }
        intent.putExtra("act", href);
        // The request code is per book, so FLAG_UPDATE_CURRENT refreshes only that book's pending
        // intent and leaves the intents of other books as they are.
        return PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @WorkerThread
    public static void showNotification(NotificationManager manager, PandaChapterInfo item) {
        if (manager == null) {
            return;
        }

        if (item == null || StringUtil.isEmpty(item.bookID))
            return;

        // id stays 0 when bookID is not numeric or fails to parse, and such items are skipped
        // below.
        int id = 0;
        try {
            if (MathUtils.isNumber(item.bookID))
            {
                id = Integer.parseInt(item.bookID);
            }
        }
        catch (Throwable e)
        {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
        }

        if (id == 0)
            return;

        id += NOTIFICATION_ID_BASE;
        // The earlier notification for the same book is cancelled first, so only the newest
        // chapter is shown.
        manager.cancel(id);

        String content = FormatStringUtils.format(R.string.lanel_notify_content, item.bookName, item.lastChapterName);
        Context context = ApplicationInit.appContext;

        NotificationCompat.Builder builder = NotificationUtils.createBuilder(context);
        String subtitle = FormatStringUtils.format(R.string.lanel_notify_content_2, item.lastChapterName);
        builder.setSmallIcon(R.drawable.icon);
        builder.setTicker(content);
        builder.setContentTitle(item.bookName);
        builder.setContentText(subtitle);
        builder.setContentIntent(createContentIntent(context, id, item));
        Notification notification = builder.build();
        // Assigning the flags replaces any the builder set; auto-cancel removes the notification
        // once it is tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_SHOW_LIGHTS;
        manager.notify(id, notification);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is ignored; the receiver only schedules ensureInit followed by checkUpdates
        // on an IO thread, in that order, so the check runs after initialization.
        KotlinUtils.INSTANCE.runOnIo(null, new Runnable() {
            @Override
            public void run() {
                ApplicationInit.ensureInit(ApplicationInit.appContext, true);
                ChapterPushHelper.checkUpdates();
            }
        });
    }
}
