package com.tormelin.bookshelf.usergrade;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tormelin.AppRun;
import com.tormelin.home.Changdu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gift-money account, from the side menu's gift-coin entry. */
@RunWith(RobolectricTestRunner.class)
public class GiftMoneyTest {
    /** Without a signed-in session the details page closes and asks the server nothing. */
    @Test
    public void giftMoneyClosesWithoutSession() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            home.onGiftCoinClick(null);
            Activity page = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(page.getClass().getName(), page instanceof GiftMoneyDetailsActivity);
            assertTrue(page.isFinishing());
        } finally {
            run.stop();
        }
    }
}
