/*
 * Receives Firebase Cloud Messaging callbacks and hands them to the one static listener held in
 * FireBaseMessageHandler. For an incoming message, the data payload is turned into a JSON string,
 * and the title and body come from the notification part if there is one. These three values are
 * packed into a Message for the listener. Token refreshes go to the same listener, and both kinds
 * of event are dropped while no listener is set. Any Throwable thrown by the base class's intent
 * handling is swallowed.
 */
package com.tormelin.message.firebase;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.tormelin.message.FireBaseMessageHandler;
import com.tormelin.message.Message;
import com.tormelin.message.MessageListener;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    public static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        remoteMessage.getFrom();
        Map<String, String> data = remoteMessage.getData();
        int dataSize = data.size();
        // JSONObject copies the map's key/value pairs, so an empty data map produces the string
        // "{}" rather than an empty string.
        JSONObject json = new JSONObject(data);
        String fcmData = json.toString();
        if (dataSize > 0) {
            data.toString();
        }
        // The empty-string defaults apply only when the message has no notification section;
        // otherwise the notification's own values replace them.
        String title = "";
        String notificationBody = "";
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            title = notification.getTitle();
            notificationBody = notification.getBody();
            notification.getBody();
        }
        notifyListener(fcmData, title, notificationBody);
    }

    /**
     * Reads the static listener at call time, so a listener registered later still gets later
     * messages. The 0 given to the Message constructor is passed through as it stands.
     */
    public final void notifyListener(String data, String title, String body) {
        if (FireBaseMessageHandler.listener != null){
            Message message = new Message(0);
            message.title = title;
            message.data = data;
            message.body = body;
            FireBaseMessageHandler.listener.onMessageReceived(message);
        }
    }


    /**
     * Called when the token is updated.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        // Copied into a local so that the null check and the call use the same reference.
        MessageListener listener = FireBaseMessageHandler.listener;
        if (listener != null){
            listener.onNewToken(token);
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageSent(String p) {
        super.onMessageSent(p);
    }

    @Override
    public void onSendError(String p, Exception e) {
        super.onSendError(p, e);
    }

    @Override
    public void handleIntent(Intent intent) {
        // Catching Throwable keeps any error or exception from the base handler from leaving the
        // service.
        try {
            super.handleIntent(intent);
        } catch (Throwable e) {
            // failures while handling the intent are ignored
        }
    }
}
