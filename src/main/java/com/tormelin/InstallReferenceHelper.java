/*
 * Reads the install referrer from the Play referrer service on demand and stores it in private
 * preferences, doing nothing once a value is stored.
 */
package com.tormelin;

import android.content.SharedPreferences;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.tormelin.changdulib.LogManager;

/**
 * Reads the Play install referrer once and keeps it where InstallReferrerReceiver keeps it.
 */
public class InstallReferenceHelper {

    public static void fetchReferrer() {
        final SharedPreferences preferences = ApplicationInit.appContext.getSharedPreferences("applinkData", 0);
        // Only a stored referrer stops later calls; a failed or non-OK answer stores nothing, so
        // the next call tries again.
        if (preferences.contains("referrer")) {
            return;
        }
        final InstallReferrerClient client = InstallReferrerClient.newBuilder(ApplicationInit.appContext).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                try {
                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        String referrer = client.getInstallReferrer().getInstallReferrer();
                        preferences.edit().putString("referrer", referrer).apply();
                    }
                } catch (Exception e) {
                    LogManager.logError(e);
                } finally {
                    // Ends the connection whether the read succeeded, threw, or the response was
                    // not OK.
                    client.endConnection();
                }
            }

            // A disconnect is ignored and no reconnect is attempted.
            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }
}
