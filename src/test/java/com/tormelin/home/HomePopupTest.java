package com.tormelin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.activity_center.ActivityCenterAct;
import com.tormelin.vip.VipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** The home pop-ups: the update prompt, the advert pop-up and the notification prompt. */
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
    public void anInterruptedPermissionRequestShowsThePrompt() throws Exception {
        AppRun run = AppRun.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
            Changdu home = (Changdu) launchToPermissionDialog(app);

            // the system ends the request unanswered: no permissions and no results, which is no grant
            ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
            home.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
            assertTrue(AppRun.waitFor(() -> shadowOf(app).getLatestPopupWindow() instanceof PermissionNotificationDialog
                    && shadowOf(app).getLatestPopupWindow().isShowing(), 5));
        } finally {
            // the prompt's time outlives the test's app, and the prompt shows once in three days
            com.tormelin.storage.KVFactory.getDefault().remove(PermissionNotificationDialog.POP_TIME_KEY);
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

    /** Google Play's update service, which this host lacks: Play's own test double, with a newer version. */
    @Implements(AppUpdateManagerFactory.class)
    public static class PlayUpdate {
        static FakeAppUpdateManager play;

        @Implementation
        public static AppUpdateManager create(Context context) {
            play = new FakeAppUpdateManager(context);
            play.setUpdateAvailable(Integer.MAX_VALUE);
            return play;
        }
    }

    /**
     * Starts the app on a copy of the server's data with popups.txt written, follows the queue's
     * update step (the user declines Play's prompt, when there is one) and taps the advert it then
     * shows: answers the page that opens.
     */
    private static String advertPage(String popups, boolean prompt) throws Exception {
        return advertPage(popups, prompt, false);
    }

    /** As above; with close, the user closes the advert instead: answers the page that opens then, if any. */
    private static String advertPage(String popups, boolean prompt, boolean close) throws Exception {
        Path data = Files.createTempDirectory("popups");
        for (File f : new File("stubs/server/data").listFiles()) {
            Files.copy(f.toPath(), data.resolve(f.getName()));
            for (File file : f.isDirectory() ? f.listFiles() : new File[0]) { // a folder's files: the fonts
                Files.copy(file.toPath(), data.resolve(f.getName()).resolve(file.getName()));
            }
        }
        Files.write(data.resolve("popups.txt"), popups.getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubserver.data", data.toString());
        AppRun run = AppRun.start();
        try {
            // the queue asks the server once a day, and an earlier test of this process asked today
            com.tormelin.storage.KVFactory.getDefault().remove(GoogleAppUpdateHandler.CHECK_DAY_KEY);
            Changdu home = (Changdu) run.open(AppRun.launcher());
            if (prompt) {
                assertTrue(AppRun.waitFor(() -> PlayUpdate.play.isConfirmationDialogVisible(), 10));
                PlayUpdate.play.userRejectsUpdate();
                home.onActivityResult(GoogleAppUpdateHandler.REQUEST_CODE_UPDATE, Activity.RESULT_CANCELED, null);
            }
            FragmentActivity shelf = (FragmentActivity) home.getCurrentActivity();
            assertTrue(AppRun.waitFor(() -> shelf.getSupportFragmentManager().findFragmentByTag(AppAdvertDialog.TAG) != null, 15));
            AppAdvertDialog advert = (AppAdvertDialog) shelf.getSupportFragmentManager().findFragmentByTag(AppAdvertDialog.TAG);
            AppRun.settle(1);
            assertTrue(advert.viewHolder.binding.advert.getDrawable() != null);
            assertTrue(advert.viewHolder.binding.advertClose.getDrawable() != null);
            AppRun.tap(close ? advert.viewHolder.binding.advertClose : advert.viewHolder.binding.advert);
            if (close) {
                assertTrue(AppRun.waitFor(() -> shelf.getSupportFragmentManager().findFragmentByTag(AppAdvertDialog.TAG) == null, 5));
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next == null ? null : next.getComponent().getClassName();
        } finally {
            run.stop();
            System.clearProperty("stubserver.data");
        }
    }

    @Test
    @Config(shadows = PlayUpdate.class, instrumentedPackages = "com.google.android.play.core.appupdate")
    public void dataOffersAnUpdateAndAnAdvert() throws Exception {
        // the first advert's days are over (a slip of the data, harmless): the running one shows
        assertEquals(ActivityCenterAct.class.getName(), advertPage("update|0\n"
                + "pop|/pop/over.png|ndaction:tovipcenter()|3|-9|-2\npop|/pop/events.png|ndaction:toactivitycenter()|3|-1|7\n", true));
    }

    @Test
    @Config(shadows = PlayUpdate.class, instrumentedPackages = "com.google.android.play.core.appupdate")
    public void dataWithoutUpdateShowsTheAdvertAtOnce() throws Exception {
        assertEquals(VipActivity.class.getName(), advertPage("update|1\npop|/pop/vip.png|ndaction:tovipcenter()|3|0|3\n", false));
        assertTrue(!PlayUpdate.play.isConfirmationDialogVisible());
    }

    @Test
    @Config(shadows = PlayUpdate.class, instrumentedPackages = "com.google.android.play.core.appupdate")
    public void closedAdvertOpensNotItsPage() throws Exception {
        assertNotEquals(VipActivity.class.getName(), advertPage("update|1\npop|/pop/vip.png|ndaction:tovipcenter()|3|0|3\n", false, true));
    }
}
