/*
 * Opens the sign-in page over the launched home and follows it to the events page, back to a new
 * sign-in page, and on to the points mall. Each step is checked by polling AppRun.texts on decor
 * views. task climbs from the view that shows a title to the nearest ancestor with a click
 * listener, the row to tap or read. Pending started activities are drained before a tap, so the
 * next one read is the one that tap started.
 */
package com.tormelin.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.integral.exchange.ExchangeActivity;
import com.tormelin.zone.sessionmanage.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sign-in and points center: opening it signs in, it shows the week, tasks and goods, and leads to the points mall. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class NewSignTest {
    /** The task row that shows the title. */
    private static View task(View root, String title) {
        // Returns null when no view shows the title.
        View v = SignInTest.find(root, title);
        while (v != null && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void signsInAndOpensPointsMall() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            Activity page = run.open(new Intent(home, NewSignActivity.class));
            View root = page.getWindow().getDecorView();
            // The texts serve as the assertion's message, so a timeout prints what the page did
            // show.
            assertTrue(AppRun.texts(root).toString(), AppRun.waitFor(() -> AppRun.texts(root).contains("Read for 5 minutes"), 15));
            assertTrue(AppRun.texts(root).toString(), AppRun.texts(root).containsAll(java.util.List.of("Guest", "1 day",
                    "Day 1", "Signed", "Day 7", "Draw", "+20 points", "10 bonus coins", "100 points")));
            // Opening the page signed in, so its reward dialog is the latest dialog. It is
            // dismissed before any task row is tapped.
            Dialog reward = ShadowDialog.getLatestDialog();
            assertTrue(AppRun.texts(reward.getWindow().getDecorView()).contains("Day 1 in a row: +5 bonus coins"));
            reward.dismiss();
            // the events task's Go opens the activity centre, which counts as the visit: back on the page, its reward is to claim
            assertTrue(AppRun.texts(task(root, "Visit the events page")).contains("Go"));
            // Empties Robolectric's queue of started activities, so the activity read after the
            // tap is the one the tap started.
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            }
            AppRun.tap(task(root, "Visit the events page"));
            Activity events = SignInTest.next(run);
            assertTrue(AppRun.waitFor(() -> AppRun.texts(events.getWindow().getDecorView()).contains("Points exchange"), 10));
            events.finish();
            // The task is read on a newly opened sign-in page, which must offer Claim within the
            // wait.
            Activity again = run.open(new Intent(home, NewSignActivity.class));
            assertTrue(AppRun.waitFor(() -> task(again.getWindow().getDecorView(), "Visit the events page") != null
                    && AppRun.texts(task(again.getWindow().getDecorView(), "Visit the events page")).contains("Claim"), 15));
            again.finish();
            // the lottery needs the 7th day signed
            RecyclerView week = page.findViewById(R.id.sign_week);
            // Child 6 is the seventh day of the week list. With only one day signed, the toast
            // asks for six more.
            week.getChildAt(6).performClick();
            assertTrue(AppRun.waitFor(() -> "Sign in 6 more days to draw".equals(ShadowToast.getTextOfLatestToast()), 10));
            // The more_exchanges button must start ExchangeActivity.
            Activity mall = SignInTest.tap(run, page.findViewById(R.id.more_exchanges));
            assertTrue(String.valueOf(mall), mall instanceof ExchangeActivity);
        } finally {
            run.stop();
        }
    }
}
