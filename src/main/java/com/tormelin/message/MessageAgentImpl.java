/*
 * Bridges the app's MessageApi to Firebase Cloud Messaging. @AutoService registers it as a
 * ServiceLoader provider for MessageApi. init must be called first because it stores the Context
 * that register later uses, and it shares the listener with FireBaseMessageHandler through a
 * static field. register gets a device token asynchronously and reports it through the callback.
 */
package com.tormelin.message;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.changdulib.LogManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.auto.service.AutoService;
import com.google.firebase.messaging.FirebaseMessaging;

@AutoService(MessageApi.class)
public class MessageAgentImpl implements MessageApi {
    /**
     * Channel id stored by init; this class does not read it again.
     */
    private String chanelId;
    private Context context;
    private MessageListener listener;

    @Override
    public void init(Context context, String chanelId, MessageListener listener) {
        this.context = context;
        this.chanelId = chanelId;
        this.listener = listener;
        // Play services are checked before calling Firebase. Any exception from the check or the
        // setting is logged and reported instead of being passed on, so init always goes on to set
        // the listener below.
        try {
            int isExist = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context); //如果installed是ConnectionResult.SUCCESS那么就表示存在
            if (isExist == ConnectionResult.SUCCESS) {
                FirebaseMessaging.getInstance().setDeliveryMetricsExportToBigQuery(true);
            }
        } catch (Exception e) {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
        }

        // Stored in a static field, so a later init replaces the listener for every instance.
        FireBaseMessageHandler.listener = listener;
    }

    @Override
    public void register(RegisterCallBack callback) {
        // Without Play services, register reports a failure to the callback at once.
        int isExist = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context); //如果installed是ConnectionResult.SUCCESS那么就表示存在
        if (isExist == ConnectionResult.SUCCESS) {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            // Failures are reported with code "999". The message is the exception
                            // message, or an empty string when the task has no exception.
                            if (task.isSuccessful()) {
                                String deviceToken = task.getResult();
                                callback.onSuccess(deviceToken);
                            } else {
                                Exception exception = task.getException();
                                callback.onFailure("999", exception == null ? "" : exception.getMessage());
                            }
                        }
                    });
        } else {
            callback.onFailure("999", "Google Play services unavailable");
        }
    }

    @Override
    public void onAppStart(Activity activity) {

    }

    /**
     * Always returns an empty string. The token is only delivered through the register callback.
     */
    @Override
    public String getToken() {
        return "";
    }

    @Override
    public MessageSdk getSdk() {
        return MessageSdk.FIREBASE;
    }
}
