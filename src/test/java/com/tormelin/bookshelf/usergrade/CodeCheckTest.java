package com.tormelin.bookshelf.usergrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.zone.ndaction.NdActionExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Redeeming a code, opened by the tocodecheck action. */
@RunWith(RobolectricTestRunner.class)
public class CodeCheckTest {
    /** An empty code is refused on the page with a prompt, and the page stays open. */
    @Test
    public void redeemCodeRefusesEmptyCode() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            NdActionExecutor.from(home).execute("ndaction:tocodecheck(code)");
            Activity page = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(page.getClass().getName(), page instanceof CodeCheckActivity);
            assertTrue(AppRun.texts(page.getWindow().getDecorView()).contains("Redeem"));
            page.findViewById(R.id.submit_dui).performClick();
            AppRun.settle(1);
            assertEquals("Please enter the code", ShadowToast.getTextOfLatestToast());
            assertFalse(page.isFinishing());
        } finally {
            run.stop();
        }
    }
}
