/*
 * Opens the coupon page from home through the tocoupondetail action and checks that it lists the
 * coupons the account holds, each with what it gives, and keeps its empty-state view hidden.
 */
package com.tormelin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tormelin.zone.ndaction.NdActionExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The coupon list shows the coupons the account holds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoucherTest {
    @Test
    public void voucherListShowsTheCouponsHeld() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            // execute returns true only when the action is handled; the page it starts is taken
            // from Robolectric's queue of started intents and opened through run.
            assertTrue(NdActionExecutor.from(home).execute("ndaction:tocoupondetail()"));
            Activity page = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(page instanceof VoucherActivity);
            // the coupons the account holds, each with what it gives
            assertTrue(AppRun.waitFor(() -> AppRun.texts(page.getWindow().getDecorView()).contains("Big recharge coupon"), 10));
            // Once one coupon has shown, the list has loaded, so the other coupon and both reward
            // lines are checked without waiting.
            assertTrue(AppRun.texts(page.getWindow().getDecorView()).containsAll(java.util.List.of("Welcome coupon",
                    "+50 coins on a recharge of $5 or more", "+300 coins on a recharge of $20 or more")));
            // With coupons held, the empty-list view must stay hidden.
            assertFalse(page.findViewById(com.tormelin.R.id.voucher_isempty).isShown());
        } finally {
            run.stop();
        }
    }
}
