/*
 * Feeds two Firebase messages straight to the app's messaging service and checks the notifications
 * it posts. The first carries a notification payload in gcm.n.* keys; tapping its notification
 * must open the app and run its "act" action. The second carries its title and text only in data
 * keys. Both are read back from the shadow NotificationManager.
 */
package com.tormelin.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.tormelin.AppRun;
import com.tormelin.message.firebase.MyFirebaseMessagingService;
import com.tormelin.zone.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** A Firebase push message that arrives while the app runs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class PushMessageTest {
    @Test
    public void pushMessageShowsNotificationThatRunsItsAction() throws Exception {
        AppRun run = AppRun.start();
        try {
            run.launch();
            Bundle fcm = new Bundle();
            fcm.putString("gcm.n.e", "1");
            fcm.putString("gcm.n.title", "New chapter");
            fcm.putString("gcm.n.body", "Salt and Ember has a new chapter");
            fcm.putString("act", "ndaction:tosearch()");
            MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
            // The service is called directly with a RemoteMessage built from the bundle, so no
            // Firebase connection is involved.
            service.onMessageReceived(new RemoteMessage(fcm));

            NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
            List<Notification> shown = shadowOf(nm).getAllNotifications();
            // Exactly one notification must exist after the first message.
            assertEquals(1, shown.size());
            Notification n = shown.get(0);
            assertEquals("New chapter", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals("Salt and Ember has a new chapter", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

            // tapping it opens the app, which runs the message's action
            Activity top = run.open(shadowOf(n.contentIntent).getSavedIntent());
            // ndaction:tosearch() must have landed the app on SearchActivity.
            assertTrue(String.valueOf(top), top instanceof SearchActivity);

            // a data-only message brings its texts in its data
            AppRun.settle(1);
            Bundle data = new Bundle();
            data.putString("push_title", "Daily bonus");
            data.putString("push_text", "Your check-in reward is waiting");
            data.putString("act", "ndaction:towelfarecenter()");
            // This bundle has no gcm.n.* keys; title and text come from push_title and push_text.
            service.onMessageReceived(new RemoteMessage(data));
            Notification second = shadowOf(nm).getAllNotifications().stream()
                    .filter(x -> x != n).findFirst().get();
            assertEquals("Daily bonus", second.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals("Your check-in reward is waiting", second.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        } finally {
            run.stop();
        }
    }
}
