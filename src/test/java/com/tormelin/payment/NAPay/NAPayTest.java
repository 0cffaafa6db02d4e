package com.tormelin.payment.NAPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The local recharge page lists the server's coin items and counts down the account's
 * first-recharge offer; its ways to pay (WeChat Pay, Alipay) have no pay agent on this device, and
 * once the account has bought coins the offer is over and the page takes no payment.
 */
@RunWith(RobolectricTestRunner.class)
public class NAPayTest {
    static Activity open(AppRun run, Activity from) throws Exception {
        assertTrue(NdActionExecutor.from(from).execute("ndaction:localrecharge()"));
        Activity page = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(page instanceof NAPayActivity);
        View root = page.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> CoinShopTest.find(root, "$49.99") != null, 10));
        return page;
    }

    /** The item row (of the items' list) that holds the view. */
    static View row(View v) {
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void localRechargeCountsDownTheFirstRechargeOffer() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            BookSocialTest.signIn();
            Activity page = open(run, home);
            View root = page.getWindow().getDecorView();
            assertTrue(AppRun.texts(root).containsAll(List.of("$0.99", "99", "$4.99", "500")));
            // a new account's offer runs three days from its start: the countdown shows its time left
            TextView limit = page.findViewById(R.id.limit_count);
            assertTrue(AppRun.waitFor(() -> limit.getText().toString().matches(" 7[01]:[0-5]\\d:[0-5]\\d"), 5));
            assertTrue(limit.isShown());
            assertTrue(AppRun.texts(root).containsAll(List.of("First top-up offer", "WeChat Pay", "Alipay")));
            // the item picked is the one highlighted, no more the first
            for (String price : List.of("$4.99", "$19.99")) {
                AppRun.tap(row(CoinShopTest.find(root, price)));
                assertTrue(row(CoinShopTest.find(root, price)).isSelected());
                assertFalse(row(CoinShopTest.find(root, "$0.99")).isSelected());
            }
            // WeChat Pay (pay type 14) has no pay agent here (only Google Play's and the coin exchange's): nothing starts
            ShadowToast.reset();
            CoinShopTest.tap(root, "$4.99");
            page.findViewById(R.id.ll_wx_pay).performClick();
            AppRun.settle(2);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertNull(ShadowToast.getTextOfLatestToast());

            // the account buys coins in the coin shop (the test pays): its first-recharge offer is over
            ReflectionHelpers.setStaticField(BillingClient.class, "paid", true);
            assertTrue(NdActionExecutor.from(page).execute("ndaction:tocoinshop()"));
            Activity shop = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(AppRun.waitFor(() -> CoinShopTest.find(shop.getWindow().getDecorView(), "$0.99") != null, 10));
            CoinShopTest.buy(run, shop, "$0.99");
            assertEquals("Payment complete", ShadowToast.getTextOfLatestToast());
            Activity again = open(run, home);
            assertTrue(AppRun.texts(again.getWindow().getDecorView()).containsAll(List.of("$0.99", "WeChat Pay")));
            assertFalse(again.findViewById(R.id.limit_count).isShown());
            CoinShopTest.tap(again.getWindow().getDecorView(), "$4.99");
            again.findViewById(R.id.ll_wx_pay).performClick();
            assertTrue(AppRun.waitFor(() -> again.getString(R.string.activity_ends).equals(ShadowToast.getTextOfLatestToast()), 5));
        } finally {
            ReflectionHelpers.setStaticField(BillingClient.class, "paid", false);
            SignInTest.newProcess();
            run.stop();
        }
    }
}
