/*
 * Drives the coin bundle page end to end under Robolectric. After launching the app and signing
 * in, it opens the page through the tocoinpackdetail action link and waits for the server's packs
 * to appear. It then buys the week pack through CoinShopTest.buy, checks the failure toast, and
 * checks that the account's coins stay at zero. Finally it leaves by the title bar's back arrow,
 * and the finally block resets the process and stops the run whatever the outcome.
 */
package com.tormelin.pay.bundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookread.text.BookSocialTest;
import com.tormelin.pay.shop.CoinShopTest;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.sessionmanage.SignInTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The coin bundle page lists the server's packs; buying one (a subscription) ends unpaid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoinBundleTest {
    @Test
    public void coinBundlesListPacksAndBuyingEndsUnpaid() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            BookSocialTest.signIn();
            assertTrue(NdActionExecutor.from(home).execute("ndaction:tocoinpackdetail()"));
            // Robolectric records started activities instead of launching them, so run.open builds
            // the page from the intent that the action link queued.
            Activity page = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(page instanceof CoinBundleActivity);
            View root = page.getWindow().getDecorView();
            // Month pack showing marks that the server's packs have loaded; the other texts are
            // checked only after this wait.
            assertTrue(AppRun.waitFor(() -> CoinShopTest.find(root, "Month pack") != null, 10));
            assertTrue(AppRun.texts(root).containsAll(List.of("Week pack", "$2.99", "300", "50", "7 days in all", "$9.99")));

            // the server creates the pack's order, Google Play's sheet for the subscription is closed unpaid
            CoinShopTest.buy(run, page, "$2.99");
            assertEquals("Payment setup failed:The user closed the purchase sheet.", ShadowToast.getTextOfLatestToast());
            assertEquals(0, (int) ReflectionHelpers.getField(BookSocialTest.account(), "coins"));

            // the title bar's back arrow leaves the page, as the back key does
            AppRun.tap(page.findViewById(R.id.common_back));
            assertTrue(page.isFinishing());
        } finally {
            SignInTest.newProcess();
            run.stop();
        }
    }
}
