package com.tormelin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.PopupWindow;

import com.tormelin.AppRun;
import com.tormelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Job 6: the home pop-ups, here the notification prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class HomePopupTest {
    /** Follows the launcher like AppRun.launch, up to the system's permission dialog (no activity here). */
    @SuppressWarnings("unchecked")
    private static Activity launchToPermissionDialog(Application app) throws Exception {
        Activity top = null;
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int i = 0; intent != null && i < 10; i++) {
            ComponentName c = intent.resolveActivity(app.getPackageManager());
            if (c == null) {
                break;
            }
            top = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(c.getClassName()), intent).setup().get();
            AppRun.settle(5);
            AppRun.firstStart(top);
            intent = shadowOf(app).getNextStartedActivity();
        }
        return top;
    }

    @Test
    public void deniedNotificationsShowThePromptAndTheQueueGoesOn() throws Exception {
        AppRun run = AppRun.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
            Changdu home = (Changdu) launchToPermissionDialog(app);

            // home asks the system for the notification permission, and the user denies it
            ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
            assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
            assertTrue(DialogConst.isShowing);
            home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED});

            // the app's own prompt shows; closing it lets the queue go on to its last step, the
            // interest tags offered to the session's account (Robolectric's tab group has no
            // current tab to show them on, so the step ends there)
            assertTrue(AppRun.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null
                    && shadowOf(app).getLatestPopupWindow().isShowing(), 5));
            PopupWindow prompt = shadowOf(app).getLatestPopupWindow();
            assertTrue(prompt instanceof PermissionNotificationDialog);
            assertTrue(AppRun.texts(prompt.getContentView()).contains("Turn on notifications"));
            prompt.getContentView().findViewById(R.id.close).performClick();
            assertTrue(AppRun.waitFor(() -> !prompt.isShowing() && DialogConst.isShowingInterestTag, 10));
        } finally {
            run.stop();
        }
    }

    @Test
    public void enabledNotificationsNeedNoPrompt() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            AppRun.settle(3);
            assertEquals(null, shadowOf(home).getLastRequestedPermission());
            PopupWindow last = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(last == null || !last.isShowing());
        } finally {
            run.stop();
        }
    }
}
