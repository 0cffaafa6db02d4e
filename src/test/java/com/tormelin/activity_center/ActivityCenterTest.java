/*
 * Opens the activity centre from home through its ndaction, waits for a campaign's title, checks
 * that its countdown digits are laid out and filled, and taps the campaign's row to see the
 * welfare page started. find walks the view tree depth first for a TextView whose text equals the
 * string, and row climbs from that view to its nearest clickable ancestor. The countdown is looked
 * up inside the title's parent, so it must sit in the same row as the title.
 */
package com.tormelin.activity_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.home.Changdu;
import com.tormelin.welfare.WelfareActivity;
import com.tormelin.zone.ndaction.NdActionExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The activity centre lists the running campaigns. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class ActivityCenterTest {
    @Test
    public void activityCentreListsRunningCampaigns() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            NdActionExecutor.from(home).execute("ndaction:toactivitycenter()");
            // The started intent is taken from the application's queue and opened through run,
            // since Robolectric does not launch it by itself.
            Activity page = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(String.valueOf(page), page instanceof ActivityCenterAct);
            View root = page.getWindow().getDecorView();
            // The campaign list loads asynchronously; a failure prints the texts that were on
            // screen.
            assertTrue(AppRun.texts(root).toString(), AppRun.waitFor(() -> AppRun.texts(root).contains("Points exchange"), 15));
            // each running campaign counts down its days, hours, minutes and seconds
            View countDown = ((View) find(root, "Points exchange").getParent()).findViewById(R.id.count_down);
            // Each of the four digit fields must be visible, laid out with a non-zero size, and
            // hold some text.
            for (int id : new int[]{R.id.txt_day, R.id.txt_hour, R.id.txt_minute, R.id.txt_second}) {
                TextView digits = countDown.findViewById(id);
                assertTrue(digits.isShown() && digits.getWidth() > 0 && digits.getHeight() > 0 && digits.getText().length() > 0);
            }
            assertEquals("13", ((TextView) countDown.findViewById(R.id.txt_day)).getText().toString());
            // a campaign's row opens its page
            AppRun.tap(row(root, "Points exchange"));
            // Robolectric only records the start, so the class the row's tap aimed at is compared
            // by name.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WelfareActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            run.stop();
        }
    }

    /** The clickable row that shows text. */
    private static View row(View view, String text) {
        // When no view holds the text, found is null from the start and null is returned.
        View found = find(view, text);
        while (found != null && !found.isClickable()) {
            found = (View) found.getParent();
        }
        return found;
    }

    /**
     * The walk is pre-order and returns the first match; contentEquals compares characters, so a
     * styled CharSequence matches a plain string with the same characters.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The loop condition checks ViewGroup first, so a plain view has no children to visit and
        // the search falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
