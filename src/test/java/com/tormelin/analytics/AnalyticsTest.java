/*
 * Checks that the app's analytics events reach their collector when the user leaves the app. The
 * test grants the network-state permission, gives the active network Wi-Fi with internet, and
 * makes the platform's HttpsURLConnection trust the JVM's truststore. It records started
 * activities through lifecycle callbacks, launches home, then pauses and stops each top-level
 * activity, and waits until StubServer counts a request to the collector's host.
 */
package com.tormelin.analytics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tormelin.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import stubserver.StubServer;

/** The app's analytics events (SensorsData) reach their collector. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class AnalyticsTest {
    @Test
    public void eventsReachTheCollectorWhenTheAppIsLeft() throws Exception {
        AppRun run = AppRun.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // a device on Wi-Fi, with the network-state permission granted at install
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
            ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            // The capabilities are set on the active network, so the app's check of the current
            // connection sees Wi-Fi with internet.
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
            // the platform's HttpsURLConnection trusts the stand-in server's certificate, as the JVM's clients do
            KeyStore trust = KeyStore.getInstance(System.getProperty("javax.net.ssl.trustStoreType"));
            // The truststore's path, type and password come from the JVM's javax.net.ssl system
            // properties, which must all be set for this test.
            try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
                trust.load(in, System.getProperty("javax.net.ssl.trustStorePassword").toCharArray());
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trust);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, tmf.getTrustManagers(), null);
            // The default factory applies to HttpsURLConnections created after this call, so it is
            // set before launch.
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());

            // Starting adds an activity and stopping removes it, so the set holds the activities
            // still visible, in the order they started, each once.
            LinkedHashSet<Activity> shown = new LinkedHashSet<>();
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity a, Bundle b) {}
                public void onActivityStarted(Activity a) { shown.add(a); }
                public void onActivityResumed(Activity a) {}
                public void onActivityPaused(Activity a) {}
                public void onActivityStopped(Activity a) { shown.remove(a); }
                public void onActivitySaveInstanceState(Activity a, Bundle b) {}
                public void onActivityDestroyed(Activity a) {}
            });
            // The callbacks are registered before launch so the start of home is recorded.
            run.launch();

            // the user leaves the app: the events of the visit are sent
            Instrumentation inst = InstrumentationRegistry.getInstrumentation();
            // The loop runs over a copy, because onActivityStopped removes from the set while it
            // is being walked.
            for (Activity a : new ArrayList<>(shown)) {
                // Activities with a parent are hosted inside another activity, so only top-level
                // ones are paused and stopped here.
                if (a.getParent() == null) {
                    inst.callActivityOnPause(a);
                    inst.callActivityOnStop(a);
                }
            }
            // At least one request must reach the collector's host within 30.
            assertTrue(AppRun.waitFor(() -> StubServer.collected("log.tracker.example") > 0, 30));
        } finally {
            run.stop();
        }
    }
}
