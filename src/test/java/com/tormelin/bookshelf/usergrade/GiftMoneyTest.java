package com.tormelin.bookshelf.usergrade;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.home.Changdu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The gift-money account, from the side menu's gift-coin entry. */
@RunWith(RobolectricTestRunner.class)
public class GiftMoneyTest {
    /** The first start's guest account: the details page stays and says it has no gift coins yet. */
    @Test
    public void giftMoneyShowsNoneForANewAccount() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            home.onGiftCoinClick(null);
            Activity page = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(page.getClass().getName(), page instanceof GiftMoneyDetailsActivity);
            assertFalse(page.isFinishing());
            assertTrue(AppRun.waitFor(() -> page.getString(R.string.no_gift_money_details).equals(ShadowToast.getTextOfLatestToast()), 10));
        } finally {
            run.stop();
        }
    }
}
