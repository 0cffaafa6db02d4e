package com.tormelin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tormelin.zone.ndaction.NdActionExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Job 54: the coupon list of an account without coupons shows its empty state. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoucherTest {
    @Test
    public void voucherListShowsEmptyState() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            assertTrue(NdActionExecutor.from(home).execute("ndaction:tocoupondetail()"));
            Activity page = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(page instanceof VoucherActivity);
            assertTrue(AppRun.waitFor(() -> page.findViewById(com.tormelin.R.id.voucher_isempty).isShown(), 10));
            assertTrue(AppRun.texts(page.getWindow().getDecorView()).contains("You have no coupons yet"));
        } finally {
            run.stop();
        }
    }
}
