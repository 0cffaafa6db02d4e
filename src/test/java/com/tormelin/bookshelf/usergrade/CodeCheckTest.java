package com.tormelin.bookshelf.usergrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.home.Changdu;
import com.tormelin.zone.ndaction.NdActionExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Redeeming a code, opened by the tocodecheck action. */
@RunWith(RobolectricTestRunner.class)
public class CodeCheckTest {
    /** Types the code on the page the tocodecheck action opens and taps redeem. */
    static Activity redeem(AppRun run, Activity home, String code) throws Exception {
        NdActionExecutor.from(home).execute("ndaction:tocodecheck(code)");
        Activity page = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(page.getClass().getName(), page instanceof CodeCheckActivity);
        assertTrue(AppRun.texts(page.getWindow().getDecorView()).contains("Redeem"));
        ((EditText) page.findViewById(R.id.et_name)).setText(code);
        ShadowToast.reset();
        page.findViewById(R.id.submit_dui).performClick();
        AppRun.waitFor(() -> page.isFinishing() || ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().isEmpty(), 10);
        return page;
    }

    /** The codes of the server's list credit their coins and gift coins once each; a used code is refused and the page stays. */
    @Test
    public void codesRedeemOnceEach() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            assertTrue(redeem(run, home, "WELCOME100").isFinishing());
            assertEquals("100 coins added", ShadowToast.getTextOfLatestToast());
            assertTrue(redeem(run, home, "gift50").isFinishing());
            assertEquals("50 bonus coins added", ShadowToast.getTextOfLatestToast());
            assertFalse(redeem(run, home, "WELCOME100").isFinishing());
            assertEquals("This code has been used", ShadowToast.getTextOfLatestToast());
            // the Me tab's card shows the account's coins and gift coins
            home.switchTab(Changdu.TAB_IDS[4]);
            Activity me = home.getLocalActivityManager().getCurrentActivity();
            assertTrue(AppRun.waitFor(() -> me.findViewById(R.id.coin_tv) != null && "100".contentEquals(((TextView) me.findViewById(R.id.coin_tv)).getText())
                    && "50".contentEquals(((TextView) me.findViewById(R.id.gift_tv)).getText()), 15));
        } finally {
            run.stop();
        }
    }
}
