/*
 * Tests the reading-time rest screen and the reading-reminder flow. The rest tests set
 * SettingContent's cumulate time, advance the main looper's clock, and look for EyestrainActivity
 * among the started activities. restShown drains that queue, so each call sees only the starts
 * made since the previous call. Both rest tests reset the setting and
 * EyestrainHelper.restTriggered afterwards, because these static values would otherwise carry into
 * later tests. The reminder test walks through the permission request, a denial and a grant. It
 * uses the Calendars provider, registered under the calendar authority, to count the events the
 * app inserts and to record the account its calendar is made for.
 */
package com.tormelin.bookread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookread.text.BookSocialTest;
import com.tormelin.bookread.text.ReaderTest;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.setting.SettingAll;
import com.tormelin.setting.SettingContent;
import com.tormelin.zone.sessionmanage.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The eye-rest screen comes over the reader after the chosen reading time; the menu's reminder asks for the calendar. */
@RunWith(RobolectricTestRunner.class)
public class EyestrainTest {
    @Test
    public void eyeRestShowsAfterReadingTime() throws Exception {
        AppRun run = AppRun.start();
        try {
            // With option 1, one EyestrainHelper.MINUTES_PER_OPTION span of reading brings the
            // rest screen, and that is the span idled below.
            SettingContent.getInstance().setCumulateTime(1);
            TextViewerActivity reader = ReaderTest.read(run, "bookid=10001&name=Ledger");
            // Clears the activities started while the reader opened, so the next one taken must
            // have been started while idling.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            // Advances the main looper's clock, running the reader's delayed timer work scheduled
            // within that span.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(EyestrainHelper.MINUTES_PER_OPTION));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue(String.valueOf(next), next != null && EyestrainActivity.class.getName().equals(next.getComponent().getClassName()));
            Activity eye = run.open(next);
            // The rest screen's text appears only after it has been laid out, hence the wait.
            assertTrue(AppRun.waitFor(() -> AppRun.texts(eye.getWindow().getDecorView())
                    .contains("You have been reading for a while. Rest your eyes for a moment."), 5));
        } finally {
            // Restores the cumulate time to 0 for later tests in the same process.
            SettingContent.getInstance().setCumulateTime(0);
            EyestrainHelper.restTriggered = false; // a new process starts without it
            run.stop();
        }
    }

    /** The eye-rest screen started since the last look, if any. */
    static boolean restShown() {
        Intent next;
        boolean shown = false;
        // Drains the whole queue rather than peeking at it, so a rest screen counted once is never
        // counted again. The or-assignment keeps true once any started intent names
        // EyestrainActivity.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            shown |= EyestrainActivity.class.getName().equals(next.getComponent().getClassName());
        }
        return shown;
    }

    @Test
    public void changedReminderTimeCountsAgainAndOffStopsIt() throws Exception {
        AppRun run = AppRun.start();
        try {
            SettingContent.getInstance().setCumulateTime(1); // 30 min
            TextViewerActivity reader = ReaderTest.readFromDetail(run, 10002, "Salt and Ember");
            // The reader's settings panel leads to all settings, where the rest comes after 60 min.
            ReaderTest.openMenu(reader);
            // Opens the reader's settings panel from the menu grid; its more-settings link then
            // starts SettingAll.
            ReaderTest.tapGridItem(reader, R.string.common_label_setting);
            ReaderTest.tap(reader.readMenuHelper.setting.moreSettingText, 0.5f, 0.5f);
            // Builds the settings screen from the intent that the tap started, so it receives the
            // same extras the app passed.
            ActivityController<SettingAll> settings = Robolectric.buildActivity(SettingAll.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            com.tormelin.setting.SettingTest.tapScrolled(settings.get().findViewById(R.id.eye_strain_3));
            // Takes the settings screen through pause, stop and destroy, as leaving it would.
            settings.pause().stop().destroy();
            // Called only to empty the queue of anything started so far; its result is ignored.
            restShown();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
            // With 60 minutes chosen, 31 minutes of reading brings no rest, although it would have
            // under the old 30.
            assertFalse(restShown());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
            // Another 30 minutes makes 61 in all, which passes 60, so the rest screen comes.
            assertTrue(restShown());
            // Off: no rest comes any more.
            settings = Robolectric.buildActivity(SettingAll.class, new Intent(reader, SettingAll.class)).setup();
            // eye_strain_1 is the off choice; it is tapped on a fresh settings screen opened from
            // the reader.
            com.tormelin.setting.SettingTest.tapScrolled(settings.get().findViewById(R.id.eye_strain_1));
            settings.pause().stop().destroy();
            // 150 minutes is well over twice the 60 used above, so no rest screen in that time
            // means the timer has stopped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(150));
            assertFalse(restShown());
        } finally {
            SettingContent.getInstance().setCumulateTime(0);
            EyestrainHelper.restTriggered = false; // a new process starts without it
            run.stop();
        }
    }

    @Test
    public void readingReminderAsksForCalendar() throws Exception {
        AppRun run = AppRun.start();
        try {
            TextViewerActivity reader = ReaderTest.read(run, "bookid=10001&name=Ledger");
            ReaderTest.openMenu(reader);
            ReaderTest.tap(reader.readMenuHelper.bottom.btnReadingReminder, 0.5f, 0.5f);
            // Lets the permission request be made before reading it back from the shadow activity.
            AppRun.settle(1);
            ShadowActivity.PermissionsRequest asked = shadowOf(reader).getLastRequestedPermission();
            assertTrue(java.util.Arrays.toString(asked.requestedPermissions), java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_CALENDAR));
            // The user refuses: the reader says the reminders need calendar access.
            int[] denied = new int[asked.requestedPermissions.length];
            // One denial per requested permission, so the result arrays match in length as the
            // system delivers them.
            java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
            // Delivers the refusal straight to the reader, as the system would after the dialog.
            reader.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
            AppRun.settle(1);
            assertEquals(reader.getString(R.string.reading_reminder_no_permission), ShadowToast.getTextOfLatestToast());
            // Allowed: a week of reminders goes to a calendar of the reader's name; a second tap,
            // signed in by then, finds them there and adds none.
            Calendars calendar = Robolectric.setupContentProvider(Calendars.class, "com.android.calendar");
            // Grants the same permissions the reader asked for, so the next tap goes past the
            // permission check.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            // Two passes: the first runs signed out, and signIn at the end of it makes the second
            // run signed in.
            for (int i = 1; i <= 2; i++) {
                // Clears earlier toasts, so the wait only passes on a toast shown in this pass.
                ShadowToast.reset();
                ReaderTest.openMenu(reader);
                AppRun.tap(reader.readMenuHelper.bottom.btnReadingReminder);
                assertTrue(AppRun.waitFor(() -> reader.getString(R.string.reading_reminder_added).equals(ShadowToast.getTextOfLatestToast()), 5));
                // Still 7 after the second pass: that pass's event queries match each event by
                // description and start time, so it inserts no more.
                assertEquals(7, calendar.events.size());
                BookSocialTest.signIn();
            }
            // The account comes from the last calendars insert; once one exists, calendar queries
            // return a row.
            assertEquals("Guest", calendar.account);
        } finally {
            SignInTest.newProcess();
            run.stop();
        }
    }

    /**
     * The device's calendar: the calendar the app makes (of one account) and the events it adds,
     * found by their description and a start within the times asked.
     */
    public static class Calendars extends ContentProvider {
        /**
         * Account name from the latest calendars insert. It is null until then, and while it is
         * null calendar queries return no row.
         */
        String account;
        /**
         * The values of every events insert, in order; delete and update leave this list
         * untouched.
         */
        final java.util.List<ContentValues> events = new java.util.ArrayList<>();
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id"});
            // Answers a calendar lookup with one row, but only after a calendar has been inserted.
            if (account != null && uri.getPath().startsWith("/calendars")) {
                c.addRow(new Object[]{1});
            }
            // For events paths, args holds the description, then the earliest and latest start in
            // milliseconds as strings. For example, args {d, 1000, 2000} matches an event with
            // description d and DTSTART 1500, with both bounds inclusive. Other paths loop over an
            // empty list.
            for (ContentValues e : uri.getPath().startsWith("/events") ? events : java.util.List.<ContentValues>of()) {
                long start = e.getAsLong(CalendarContract.Events.DTSTART);
                if (e.getAsString(CalendarContract.Events.DESCRIPTION).equals(args[0]) && start >= Long.parseLong(args[1]) && start <= Long.parseLong(args[2])) {
                    c.addRow(new Object[]{1});
                }
            }
            return c;
        }
        public Uri insert(Uri uri, ContentValues values) {
            if (uri.getPath().startsWith("/calendars")) {
                account = values.getAsString(CalendarContract.Calendars.ACCOUNT_NAME);
            } else if (uri.getPath().startsWith("/events")) {
                events.add(values);
            }
            // Every insert returns the uri with id 1 appended, whatever its path.
            return ContentUris.withAppendedId(uri, 1);
        }
        public String getType(Uri uri) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
