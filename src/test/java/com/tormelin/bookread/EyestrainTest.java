package com.tormelin.bookread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tormelin.AppRun;
import com.tormelin.bookread.text.ReaderTest;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.setting.SettingContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Job 35: the eye-rest screen comes over the reader after the chosen reading time; the menu's reminder asks for the calendar. */
@RunWith(RobolectricTestRunner.class)
public class EyestrainTest {
    @Test
    public void eyeRestShowsAfterReadingTime() throws Exception {
        AppRun run = AppRun.start();
        try {
            SettingContent.getInstance().setCumulateTime(1);
            TextViewerActivity reader = ReaderTest.read(run, "bookid=10001&name=Ledger");
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(EyestrainHelper.MINUTES_PER_OPTION));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue(String.valueOf(next), next != null && EyestrainActivity.class.getName().equals(next.getComponent().getClassName()));
            Activity eye = run.open(next);
            assertTrue(AppRun.waitFor(() -> AppRun.texts(eye.getWindow().getDecorView())
                    .contains("You have been reading for a while. Rest your eyes for a moment."), 5));
        } finally {
            run.stop();
        }
    }

    @Test
    public void readingReminderAsksForCalendar() throws Exception {
        AppRun run = AppRun.start();
        try {
            TextViewerActivity reader = ReaderTest.read(run, "bookid=10001&name=Ledger");
            reader.handleMenuAction(); // a tap in the middle of the page
            reader.readMenuHelper.bottom.btnReadingReminder.performClick();
            AppRun.settle(1);
            String[] asked = shadowOf(reader).getLastRequestedPermission().requestedPermissions;
            assertTrue(java.util.Arrays.toString(asked), java.util.Arrays.asList(asked).contains(Manifest.permission.WRITE_CALENDAR));
        } finally {
            run.stop();
        }
    }
}
