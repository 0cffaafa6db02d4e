package com.tormelin.payment.NAPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.tormelin.AppRun;
import com.tormelin.pay.shop.CoinShopTest;
import com.tormelin.zone.ndaction.NdActionExecutor;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Job 50: the local recharge page lists the server's coin items; without a running offer it takes no payment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NAPayTest {
    @Test
    public void localRechargeListsItemsAndRefusesPayWithoutOffer() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            assertTrue(NdActionExecutor.from(home).execute("ndaction:localrecharge()"));
            Activity page = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(page instanceof NAPayActivity);
            View root = page.getWindow().getDecorView();
            assertTrue(AppRun.waitFor(() -> CoinShopTest.find(root, "$49.99") != null, 10));
            assertTrue(AppRun.texts(root).containsAll(List.of("$0.99", "99", "$4.99", "500")));
            // No first-charge offer runs (remaining time 0): paying is refused.
            CoinShopTest.tap(root, "$4.99");
            page.findViewById(com.tormelin.R.id.ll_wx_pay).performClick();
            assertTrue(AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5));
            assertEquals(page.getString(com.tormelin.R.string.activity_ends), ShadowToast.getTextOfLatestToast());
        } finally {
            run.stop();
        }
    }
}
