/*
 * Robolectric tests that walk the settings hub and the pages its rows open. Each one checks what
 * those pages show and what they save. The three helpers chain together: hub launches home and
 * runs the settings ndaction, tap clicks a row and opens whatever activity it started, and
 * tapScrolled brings a row into view before tapping it. Each test starts its own AppRun and stops
 * it in finally, so no activities or shared state carry over to the next test. One test skips the
 * screens and fires the hourly background alarm by hand to check the new-chapter notices it
 * produces.
 */
package com.tormelin.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.tormelin.AboutActivity;
import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookread.text.BookSocialTest;
import com.tormelin.bookread.text.ReaderTest;
import com.tormelin.bookread.cdl.CdlInfo;
import com.tormelin.db.AppDBHelper;
import com.tormelin.home.LocalNotification;
import com.tormelin.zone.push.ChapterPushBroadcastReceiver;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.sessionmanage.SessionManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The settings hub and the pages its rows open. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingTest {
    /** Opens the settings hub the way the personal center's link does. */
    static Activity hub(AppRun run) throws Exception {
        Activity home = run.launch();
        assertTrue(NdActionExecutor.from(home).execute("ndaction:setting()"));
        // Executing the ndaction only asks the application to start an activity; Robolectric
        // records the intent, and run.open turns that recorded intent into a live activity the
        // test can inspect.
        return run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Taps a row of the page and follows the activity it starts. */
    static Activity tap(AppRun run, Activity page, int id) throws Exception {
        page.findViewById(id).performClick();
        // Settling lets the work posted by the click run before the started intent is read; read
        // too early, getNextStartedActivity may still be empty.
        AppRun.settle(1);
        return run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Scrolls the page until the view is on the screen, then taps it where it is drawn. */
    public static void tapScrolled(android.view.View view) throws InterruptedException {
        // The rectangle covers the whole view in its own coordinates, and passing true asks the
        // scrolling parents to jump there at once rather than animate, so the settle after it is
        // enough for layout to catch up before the tap lands where the view is now drawn.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        AppRun.settle(1);
        AppRun.tap(view);
    }

    @Test
    public void settingsHubShowsRowsAndAbout() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity hub = hub(run);
            assertTrue(hub instanceof SettingFirstPageActivity);
            assertTrue(AppRun.texts(hub.getWindow().getDecorView()).containsAll(java.util.List.of("Terms of Service", "Clear cache", "Network check", "About", "Switch account")));
            Activity terms = tap(run, hub, R.id.terms_group);
            assertTrue(AppRun.texts(terms.getWindow().getDecorView()).containsAll(java.util.List.of("Privacy Policy", "Subscription agreement")));
            Activity security = tap(run, hub, R.id.account_security_group);
            assertTrue(AppRun.texts(security.getWindow().getDecorView()).contains("Log off account"));
            Activity about = tap(run, hub, R.id.about_group);
            assertTrue(about instanceof AboutActivity);
            // The expected version comes from the package manager, so the assertion follows
            // whatever versionName the build carries instead of a fixed string.
            String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
            assertTrue(AppRun.texts(about.getWindow().getDecorView()).containsAll(java.util.List.of("About", "Version", version, "Check for updates", "Rate us")));
            assertTrue(about.findViewById(R.id.tv_version).getGlobalVisibleRect(new android.graphics.Rect()));
            // Check for updates asks the update host and says what it answered
            ShadowToast.reset();
            AppRun.tap(about.findViewById(R.id.check_update_button));
            assertTrue(AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10));
            String answer = ShadowToast.getTextOfLatestToast();
            assertTrue(answer, answer.endsWith("is the latest version"));
        } finally {
            run.stop();
        }
    }

    @Test
    public void readerAppearanceSettingsSaveTurnPageMode() throws Exception {
        AppRun run = AppRun.start();
        try {
            // hub(run) opens the hub from home, and tap follows its reading-settings row to the
            // page of all reader settings.
            Activity all = tap(run, hub(run), R.id.read_setting_group);
            assertTrue(all instanceof SettingAll);
            assertTrue(AppRun.texts(all.getWindow().getDecorView()).containsAll(java.util.List.of("Page turn", "Scroll", "None", "Eye-rest reminder", "Line spacing")));
            // The turn-page choices are exclusive: Scroll stores index 2 and is selected, then
            // None stores 3 and Scroll loses its selected state.
            tapScrolled(all.findViewById(R.id.turn_page_ud_tv));
            assertEquals(2, SettingContent.getInstance().getTurnPageIndex());
            assertTrue(all.findViewById(R.id.turn_page_ud_tv).isSelected());
            tapScrolled(all.findViewById(R.id.turn_page_no_tv));
            assertEquals(3, SettingContent.getInstance().getTurnPageIndex());
            assertFalse(all.findViewById(R.id.turn_page_ud_tv).isSelected());
            // the reading-UI and typesetting pages: their rows show their words and are tapped where drawn
            Activity ui = tap(run, all, R.id.read_setting_layout);
            assertTrue(AppRun.texts(ui.getWindow().getDecorView()).containsAll(java.util.List.of("Full screen", "Gestures at the right edge")));
            // Reading the flag first lets the assertions hold whichever way full screen starts;
            // one tap must invert both the stored setting and the checkbox.
            boolean full = SettingContent.getInstance().isFullScreen();
            AppRun.tap(ui.findViewById(R.id.screen_control));
            assertEquals(!full, SettingContent.getInstance().isFullScreen());
            assertEquals(!full, ui.findViewById(R.id.screen_checkbox).isSelected());
            Activity typeset = tap(run, all, R.id.typeset_setting_layout);
            assertTrue(AppRun.texts(typeset.getWindow().getDecorView()).containsAll(java.util.List.of("Left and right", "Up and down", "Indent")));
            Activity language = tap(run, all, R.id.language_setting);
            assertTrue(AppRun.texts(language.getWindow().getDecorView()).containsAll(java.util.List.of("Follow system", "Simplified Chinese")));
            // the Font style page lists the server's fonts after the system one
            Activity fonts = tap(run, all, R.id.label_font_style);
            // The server's fonts arrive asynchronously, so the test polls for up to 10 until both
            // names appear after the system font.
            assertTrue(AppRun.waitFor(() -> AppRun.texts(fonts.getWindow().getDecorView()).containsAll(java.util.List.of("System font",
                    "DejaVuSansMono-Oblique", "DejaVuSansMono-BoldOblique")), 10));
            // the free font downloads at a tap, marked and selected; the sold one (12 coins, 20 held)
            // asks first: Cancel spends nothing, Confirm buys it and downloads it
            TypefaceActivity page = (TypefaceActivity) fonts;
            ShadowToast.reset();
            // Before any tap, row 1 shows the download mark and row 2 the pay mark, each drawn
            // inside its own card.
            assertTrue(onCard(page, 1, R.id.font_need_load) && onCard(page, 2, R.id.font_need_pay));
            AppRun.tap(page.binding.schemeFont.getChildAt(1));
            // marked waits until row 1 alone carries the selected mark and the adapter reports its
            // font as selected.
            assertTrue(AppRun.waitFor(() -> marked(page, 1), 20));
            assertEquals("DejaVuSansMono-Oblique downloaded", ShadowToast.getTextOfLatestToast());
            // Held coins are set to 20 both on the account object and in the session info before
            // the purchase.
            ReflectionHelpers.setField(BookSocialTest.account(), "coins", 20);
            SessionManage.sessionInfo.setMoney(20);
            // Row 2 is tapped twice: the first confirmation dialog gets Cancel and the second gets
            // Confirm, and each time getLatestDialog returns the dialog that tap just opened.
            for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
                AppRun.tap(page.binding.schemeFont.getChildAt(2));
                AppRun.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
            }
            assertTrue(AppRun.waitFor(() -> marked(page, 2), 20));
            assertEquals("DejaVuSansMono-BoldOblique downloaded", ShadowToast.getTextOfLatestToast());
            // 20 held minus 12 for the font leaves 8, which also shows the cancelled first attempt
            // spent nothing.
            assertEquals(8, (int) ReflectionHelpers.getField(BookSocialTest.account(), "coins"));
        } finally {
            run.stop();
        }
    }

    /** The font row is the page's selected one, and only its card shows the selected mark. */
    private static boolean marked(TypefaceActivity page, int row) {
        // Every row is checked: the method returns false if any other row shows the selected mark
        // or if the given row lacks it, and only then asks the adapter whether that row's font is
        // selected.
        for (int i = 0; i < page.binding.schemeFont.getChildCount(); i++) {
            if (onCard(page, i, R.id.has_pay_font) != (i == row)) {
                return false;
            }
        }
        return page.fontAdapter.isSelected(page.fontAdapter.getItems().get(row));
    }

    /** Whether the mark is drawn on the font row's card. */
    private static boolean onCard(TypefaceActivity page, int row, int mark) {
        android.view.View view = page.binding.schemeFont.getChildAt(row);
        android.graphics.Rect card = new android.graphics.Rect();
        android.graphics.Rect at = new android.graphics.Rect();
        // isShown requires the mark and all its ancestors to be visible, getGlobalVisibleRect is
        // false when nothing of a view is on screen, and card.contains(at) requires the mark's
        // visible area to lie wholly inside the card's.
        return view.findViewById(mark).isShown() && view.findViewById(R.id.font_pay_bg).getGlobalVisibleRect(card)
                && view.findViewById(mark).getGlobalVisibleRect(at) && card.contains(at);
    }

    /**
     * Two books followed (on the shelf, their updates followed): in the background, the hourly
     * check tells each one's newest chapter. The reader records a follow only through
     * TextViewerActivity.applyBookStatusResponse, which nothing calls yet: the test records the
     * two follows in the app's table as it would.
     */
    @Test
    public void followedBooksGetTheirNewChapterNotices() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            for (String book : new String[]{"10001", "10002"}) {
                // Each book is first put on the shelf, and the loop waits until the shelf table
                // holds it. Only then is its followed CdlInfo row inserted, with subscribe set.
                NdActionExecutor.from(home).execute("ndaction:pushtoshelf(bookId=" + book + "&chapterindex=0&toast=1)");
                assertTrue(AppRun.waitFor(() -> !AppDBHelper.getBookShelfItemDao().queryByBookId(book).isEmpty(), 20));
                CdlInfo follow = new CdlInfo(null, book, "", 5, 0, "", false, 4, 0, "");
                follow.subscribe = true;
                AppDBHelper.getCdlInfoDao().insert(follow);
            }
            LocalNotification.send(); // what the app does once its last screen has stopped
            AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
            // Only the alarm repeating every hour is fired, through its PendingIntent; any other
            // scheduled alarms are left alone.
            for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
                if (alarm.interval == AlarmManager.INTERVAL_HOUR) {
                    alarm.operation.send();
                }
            }
            NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
            // Two followed books should give exactly two notices, and the test polls because the
            // check runs in the background.
            assertTrue(AppRun.waitFor(() -> shadowOf(nm).size() == 2, 10));
            String[][] told = {{"10001", "The Lighthouse Keeper's Ledger", "The Last Line"}, {"10002", "Salt and Ember", "The Voice in the Fire"}};
            for (String[] book : told) {
                // Each notice's ID is NOTIFICATION_ID_BASE plus the book ID, so book 10001 gets
                // NOTIFICATION_ID_BASE + 10001 and the two books never overwrite each other.
                android.app.Notification notice = shadowOf(nm).getNotification(ChapterPushBroadcastReceiver.NOTIFICATION_ID_BASE + Integer.parseInt(book[0]));
                assertEquals(book[1], shadowOf(notice).getContentTitle().toString());
                assertEquals("New chapter: " + book[2], shadowOf(notice).getContentText().toString());
            }
        } finally {
            run.stop();
        }
    }

    @Test
    public void notificationSettingsToggleSignReminder() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity page = tap(run, hub(run), R.id.notification_group);
            assertTrue(page instanceof NotificationSettingActivity);
            assertTrue(AppRun.texts(page.getWindow().getDecorView()).containsAll(java.util.List.of("Notifications", "Daily sign-in reminder")));
            // Reading the setting first makes the check hold whichever state it starts in; the
            // click must flip both the stored flag and the row's selected view.
            boolean before = com.tormelin.mainutil.tutil.Utils.isSignTipEnabled();
            page.findViewById(R.id.everyday_sign).performClick();
            assertEquals(!before, com.tormelin.mainutil.tutil.Utils.isSignTipEnabled());
            assertEquals(!before, page.findViewById(R.id.everyday_sign_selected).isSelected());
        } finally {
            run.stop();
        }
    }

    @Test
    public void networkCheckShowsDeviceAndNetwork() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity page = tap(run, hub(run), R.id.netcheck_group);
            assertTrue(page instanceof NetCheckActivity);
            // the check's lines come from its worker
            assertTrue(AppRun.waitFor(() -> AppRun.texts(page.getWindow().getDecorView()).toString().contains("Network: "), 15));
            // Joining with newlines gives one string to search, which also serves as the
            // assertion's message when it fails.
            String all = String.join("\n", AppRun.texts(page.getWindow().getDecorView()));
            // the device is on mobile data (its Wi-Fi radio on), so the carrier is named, not Wi-Fi
            assertTrue(all, all.contains("Network check") && all.contains("App version: 1.0") && all.contains("Network: No SIM card:"));
            // the result scrolls within the page
            assertEquals(page.findViewById(R.id.scrollview), page.findViewById(R.id.tv_info).getParent());
        } finally {
            run.stop();
        }
    }
}
