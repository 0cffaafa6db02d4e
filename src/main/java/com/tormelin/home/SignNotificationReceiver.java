/*
 * Shows a sign-in reminder notification when a broadcast carries a nonzero sign flag and the
 * logged-in, non-guest user is due for a tip. onReceive checks these gates on the calling thread.
 * It then uses the shared executor to read the cached 1304 response, pick server or default push
 * content, and build a PendingIntent to GuideActivity. createNotification chooses the text or
 * custom-layout builder by template. The finished notification is posted through
 * ApplicationInit.handler, which also records the sign time for the user.
 */
package com.tormelin.home;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.guide.GuideActivity;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.DateConstUtils;
import com.tormelin.mainutil.mutil.NotificationUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.NdDataHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.storage.KVFactory;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;

import java.util.Calendar;

public class SignNotificationReceiver extends BroadcastReceiver {
    /**
     * Returns null when no push info is given. Template 2 gives a standard title/text notification
     * and any other template value gives the custom RemoteViews layout; both share the icon, tap
     * intent and ticker set here.
     */
    public Notification createNotification(Context context, PendingIntent pendingIntent, ProtocolData.SignPushInfo signPushInfo) {
        if (signPushInfo == null)
            return null;

        NotificationCompat.Builder builder = NotificationUtils.createBuilder(context);
        builder.setSmallIcon(R.drawable.icon)
                .setContentIntent(pendingIntent)
                .setTicker(signPushInfo.title);

        if (signPushInfo.template == 2) {
            return buildTextNotification(context, builder, signPushInfo);
        } else {
            return buildCustomNotification(context, builder, signPushInfo);
        }
    }

    public Notification buildTextNotification(Context context, NotificationCompat.Builder builder, ProtocolData.SignPushInfo signPushInfo) {
        builder.setContentText(signPushInfo.subTitle);
        builder.setContentTitle(signPushInfo.title);

        Bitmap bitmap = null;
        // The remote right image is fetched at 36dp in both dimensions; when no URL is set or the
        // fetch returns null, the bundled sign icon's bitmap is used as the large icon instead.
        if (!StringUtil.isEmpty(signPushInfo.rightImg))
            bitmap = DrawablePulloverFactory.createDrawablePullover().pullDrawabeSync(context, signPushInfo.rightImg, Utils.dpToPxInt(36.0F),
                    com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 36.0F));
        if (bitmap == null)
            bitmap = ((BitmapDrawable) ResourceExtractor.getDrawable(R.drawable.icon_sign_nofication_right)).getBitmap();

        if (bitmap != null)
            builder.setLargeIcon(bitmap);

        return builder.build();
    }

    public Notification buildCustomNotification(Context context, NotificationCompat.Builder builder, ProtocolData.SignPushInfo signPushInfo) {
        // The title color also tints the app name and time views, so the header row matches the
        // title.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_sign_small);
        remoteViews.setTextViewText(R.id.content, signPushInfo.title);
        int titleColor = Color.BLACK;
        try {
            // Color.parseColor throws on a null or unrecognized string; catching Throwable falls
            // back to a fixed color rather than failing the whole notification.
            titleColor = Color.parseColor(signPushInfo.titleColor);
        } catch (Throwable e) {
            titleColor = Color.parseColor("#FF141414");
        }
        remoteViews.setTextColor(R.id.content, titleColor);
        remoteViews.setTextColor(R.id.app_name, titleColor);
        remoteViews.setTextColor(R.id.time, titleColor);

        remoteViews.setTextViewText(R.id.sub_content, signPushInfo.subTitle);
        int subTitleColor = Color.BLACK;
        try {
            subTitleColor = Color.parseColor(signPushInfo.subTitleColor);
        } catch (Throwable e) {
            subTitleColor = Color.parseColor("#FF555555");
        }
        remoteViews.setTextColor(R.id.sub_content, subTitleColor);

        Bitmap rightBitmap = null;
        // Right and background images are optional; a missing URL or a null fetch result leaves
        // the layout's own image in place.
        if (!StringUtil.isEmpty(signPushInfo.rightImg))
            rightBitmap = DrawablePulloverFactory.createDrawablePullover().pullDrawabeSync(context, signPushInfo.rightImg);
        if (rightBitmap != null)
            remoteViews.setImageViewBitmap(R.id.right_img_view, rightBitmap);

        Bitmap backgroundBitmap = null;
        if (!StringUtil.isEmpty(signPushInfo.backgroundImg))
            backgroundBitmap = DrawablePulloverFactory.createDrawablePullover().pullDrawabeSync(context, signPushInfo.backgroundImg);
        if (backgroundBitmap != null)
            remoteViews.setImageViewBitmap(R.id.background, backgroundBitmap);

        // The time view shows the current moment formatted as a relative date.
        remoteViews.setTextViewText(R.id.time, DateConstUtils.formatRelativeDate(Utils.formatDefaultDate(Calendar.getInstance().getTime()), false));

        return builder.setCustomContentView(remoteViews).build();
    }

    @Override
    public void onReceive(final Context context, Intent bootIntent) {
        // A missing extra reads as 0, so only broadcasts that set a nonzero flag go on.
        int pushSignFlag = bootIntent.getIntExtra("push_sign_notification_flag", 0);
        if (pushSignFlag == 0)
            return;

        // Each gate below returns silently: no session, a guest session, sign tips disabled, or
        // the user not due for a sign-in tip.
        final UserSessionInfo sessionInfo = SessionManage.sessionInfo;
        if (sessionInfo == null)
            return;

        if (sessionInfo.isGuest) {
            return;
        }

        if (!Utils.isSignTipEnabled()) {
            return;
        }

        if (!NdDataHelper.needSignInTip(sessionInfo.getUid())) {
            return;
        }

        // Cache reads, bitmap fetches and notification building run on the shared executor rather
        // than the receiver's calling thread.
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Notification notification = null;
                try {
                    //1304 拉取数据
                    HttpCacheHelper.Builder<ProtocolData.Response_1304> builder = new HttpCacheHelper.Builder<ProtocolData.Response_1304>()
                            .setDataClass(ProtocolData.Response_1304.class);
                    // The response is read from the local cache entry for request 1304; a null
                    // result is treated below as missing data.
                    builder.setCacheKey(DataCacheUtil.getNdDataPath(1304, null, null, ProtocolData.Response_1304.class));
                    builder.setSynchronous(true);
                    ProtocolData.Response_1304 response_1304 = (ProtocolData.Response_1304) builder.getCacheData();
                    // Only an explicit off switch in a cached response suppresses the push; with
                    // no cached response the default content is shown.
                    if (response_1304 != null && !response_1304.signPushIsOpen) {
                        return;
                    }

                    ProtocolData.SignPushInfo signPushInfo = response_1304 != null ? response_1304.signPushInfo : null;
                    // Default content uses id 0, the plain text template and local title and
                    // subtitle strings.
                    if (signPushInfo == null) { // 使用默认数据
                        signPushInfo = ProtocolData.getInstance().new SignPushInfo();
                        signPushInfo.id = 0;
                        signPushInfo.template = 2;//默认文本签到通知
                        signPushInfo.title = ResourceExtractor.getString(R.string.local_checkin_title);
                        signPushInfo.subTitle = ResourceExtractor.getString(R.string.local_checkin_subtitle);
                    }
                    if (StringUtil.isEmpty(signPushInfo.link)) {
                        // An empty link falls back to the stored default action, which is itself
                        // empty if it was never set.
                        signPushInfo.link = KVFactory.getDefault().getString("LOCAL_PUSH_DEFAULT_ACTION", "");
                    }
                    Intent intent = new Intent(context, GuideActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("act", signPushInfo.link);
                    intent.putExtra("push_title", signPushInfo.title);
                    intent.putExtra("push_text", signPushInfo.subTitle);
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot and
                    // replaces its extras with this push's link, title and subtitle.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                    notification = createNotification(context, pendingIntent, signPushInfo);
                } catch (Exception e) {
                    LogManager.logError(e);
                    AnalyticsSa.reportException(e);
                }
                if (notification == null)
                    return;

                final Notification finalNotification = notification;
                ApplicationInit.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The sign time is recorded before the notification is posted, so a
                            // failure in cancel or notify still counts the tip as sent for this
                            // user.
                            NdDataHelper.setLastSignTime(sessionInfo.getUid(), System.currentTimeMillis());
                            NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            // Cancelling and then notifying the fixed id 6666 replaces any earlier
                            // sign reminder instead of stacking copies.
                            notifyManager.cancel(6666);
                            // Assigning flags overwrites any flags the builder set: the reminder
                            // clears on tap, alerts only once and requests the light.
                            finalNotification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_SHOW_LIGHTS;
                            notifyManager.notify(6666, finalNotification);
                        } catch (Exception e) {
                            LogManager.logError(e);
                            AnalyticsSa.reportException(e);
                        }
                    }
                });
            }
        });
    }
}
