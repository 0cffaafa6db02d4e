/*
 * Opens the points centre through the tojifencenter link and checks that the started activity is
 * the welfare page. It then taps btn_group twice and reads the streak text. The first tap must
 * move the streak from 0 to 1 days and show "Signed in". After the second tap and a settle, the
 * streak must still read 1.
 */
package com.tormelin.sign;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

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

/** Daily sign-in in the points centre (tojifencenter opens the welfare page). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class SignTest {
    @Test
    public void pointsCentreSignsInToday() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            NdActionExecutor.from(home).execute("ndaction:tojifencenter()");
            // The link starts an activity; its intent is taken from Robolectric's queue and opened
            // through the run.
            Activity page = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(String.valueOf(page), page instanceof WelfareActivity);
            View root = page.getWindow().getDecorView();
            assertTrue(AppRun.waitFor(() -> AppRun.texts(root).contains("0 days in a row"), 15));
            page.findViewById(R.id.btn_group).performClick();
            assertTrue(AppRun.texts(root).toString(), AppRun.waitFor(() -> AppRun.texts(root).contains("1 days in a row")
                    && AppRun.texts(root).contains("Signed in"), 15));
            // signed in today: a second tap adds no day
            page.findViewById(R.id.btn_group).performClick();
            // No change is waited for after the second tap, so the run settles before the streak
            // is read again.
            AppRun.settle(3);
            assertTrue(AppRun.texts(root).toString(), AppRun.texts(root).contains("1 days in a row"));
        } finally {
            run.stop();
        }
    }
}
