/*
 * Routes each incoming MsgInfo after first recording it through
 * MessageMetaDBHelper.addRecvMessage. If PushMng is not paused and has a listener, the message
 * goes straight to every listener on the UI thread. Otherwise it is queued in pending and
 * announced with a system notification. pause and resume bracket the time a listening page is
 * away: resume, like refresh, flushes the queue through syncMessages, and refresh also removes the
 * notification. Listeners sit in a copy-on-write list so they may register or unregister during a
 * callback, while the queue is guarded by its own lock.
 */
package com.tormelin.sdkpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.tormelin.frame.FrameConst;
import com.tormelin.netprotocol.data.MsgInfo;
import com.tormelin.zone.personal.MessageMetaDBHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 站内消息推送：新消息存入本地消息库，消息页在前台时直接通知页面，否则暂存并在通知栏提醒
 */
public class PushMng {
    /**
     * One id is used for every message notification, so each new one replaces the last instead of
     * stacking. It is also the PendingIntent request code.
     */
    public static final int NOTIFICATION_ID = 0x7101;
    private static final String CHANNEL_ID = "message";
    private static PushMng instance;

    private final Context context;
    private final List<RefreshMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final List<MsgInfo> pending = new ArrayList<>();
    private boolean paused;

    private PushMng(Context context) {
        // The application context is kept, so the singleton never holds on to the activity or
        // service that first asked for it; the context given to later getInstance calls is
        // ignored.
        this.context = context.getApplicationContext();
    }

    public static synchronized PushMng getInstance(Context context) {
        if (instance == null) {
            instance = new PushMng(context);
        }
        return instance;
    }

    public void addRefreshListener(RefreshMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeRefreshListener(RefreshMessageListener listener) {
        listeners.remove(listener);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        // The flag is cleared before flushing, so the queued messages go out with foreground true.
        syncMessages();
    }

    public void onMessageReceived(MsgInfo msg) {
        if (msg == null) {
            return;
        }
        // The message is recorded before routing, so it is kept whether it is shown live or
        // queued.
        MessageMetaDBHelper.addRecvMessage(msg, false);
        // Live delivery needs both an unpaused state and at least one listener; otherwise the
        // message waits in pending and the user sees a notification.
        if (!paused && !listeners.isEmpty()) {
            notifyListeners(msg, true);
            return;
        }
        synchronized (pending) {
            pending.add(msg);
        }
        showNotification(msg);
    }

    /**
     * 把暂存的新消息交给监听的页面
     */
    public void syncMessages() {
        // With no listener the queue is left untouched, so the messages wait for a later sync once
        // a page registers.
        if (listeners.isEmpty()) {
            return;
        }
        List<MsgInfo> messages;
        synchronized (pending) {
            // Copying and clearing under the lock hands each queued message to exactly one sync,
            // even if messages arrive or another sync runs meanwhile; delivery then happens
            // outside the lock.
            messages = new ArrayList<>(pending);
            pending.clear();
        }
        for (MsgInfo msg : messages) {
            notifyListeners(msg, !paused);
        }
    }

    /**
     * 清掉通知栏提醒并同步暂存的消息
     */
    public void refresh() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
        syncMessages();
    }

    private void notifyListeners(final MsgInfo msg, final boolean foreground) {
        // Callbacks always run on the UI thread, whatever thread received the message.
        FrameConst.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (RefreshMessageListener listener : listeners) {
                    listener.onNewMessageReceive(msg, foreground);
                }
            }
        });
    }

    private void showNotification(MsgInfo msg) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (manager == null || intent == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // With the fixed request code and FLAG_UPDATE_CURRENT, the single pending intent is
        // rewritten each time, so a tap opens the app with the act of the latest message.
        intent.putExtra("act", msg.act);
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(msg.push_title != null ? msg.push_title : msg.nick)
                .setContentText(msg.push_text != null ? msg.push_text : msg.newMsg)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
