/*
 * Supplies one push message agent, loaded lazily from the first MessageApi provider that
 * ServiceLoader finds and initialised with the app context, the install channel and LISTENER.
 * LISTENER turns each message received into a system notification whose tap opens the app's launch
 * activity.
 */
package com.tormelin;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tormelin.changdulib.LogManager;
import com.tormelin.mainutil.mutil.NotificationUtils;
import com.tormelin.message.Message;
import com.tormelin.message.MessageApi;
import com.tormelin.message.MessageListener;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * The push message agent (Firebase Cloud Messaging), found through ServiceLoader.
 */
public class MessageFactory {
    public static MessageApi instance;

    /**
     * A message that arrives while the app runs is shown as a notification; tapping it opens the
     * launcher with the message's data as extras, as Firebase does with the ones it shows itself.
     */
    static final MessageListener LISTENER = new MessageListener() {
        @Override
        public void onMessageReceived(Message message) {
            Context context = ApplicationInit.appContext;
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            String title = message.title;
            String body = message.body;
            try {
                // Every data value is copied to the intent as a string extra; if the data cannot
                // be turned into JSON the error is logged and the notification still goes out with
                // the message's own title and body.
                JSONObject data = new JSONObject(message.data);
                for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    intent.putExtra(key, data.optString(key));
                }
                // a data-only message carries its texts in its data (push_title, push_text)
                if (TextUtils.isEmpty(title)) {
                    // optString gives an empty string for a missing key.
                    title = data.optString("push_title");
                    body = data.optString("push_text");
                }
            } catch (Exception e) {
                LogManager.logError(e);
            }
            // The same time-based id serves as request code and notification id, so messages
            // arriving at different moments get separate notifications and PendingIntents instead
            // of replacing each other.
            int id = (int) System.currentTimeMillis();
            PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id,
                    NotificationUtils.createBuilder(context).setSmallIcon(R.drawable.icon).setContentTitle(title)
                            .setContentText(body).setContentIntent(contentIntent).setAutoCancel(true).build());
        }

        // Token changes are ignored here.
        @Override
        public void onNewToken(String token) {
        }
    };

    public static synchronized MessageApi getInstance() {
        if (instance == null) {
            // Synchronized, so the provider is loaded and initialised once; without a registered
            // provider every call fails here with IllegalStateException, as instance stays null.
            Iterator<MessageApi> it = ServiceLoader.load(MessageApi.class).iterator();
            if (!it.hasNext()) {
                throw new IllegalStateException("no MessageApi in META-INF/services");
            }
            instance = it.next();
            instance.init(ApplicationInit.appContext, ApplicationInit.getChannel(), LISTENER);
        }
        return instance;
    }
}
