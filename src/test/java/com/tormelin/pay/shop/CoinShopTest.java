package com.tormelin.pay.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ralmetix.app.iCDPayGooglePlayPay;
import com.ralmetix.business.GoogleOrderFixService;
import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookread.text.BookSocialTest;
import com.tormelin.home.Changdu;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.sessionmanage.SignInTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The coin shop lists the server's coin items; buying one creates the server's
 * order and runs Google Play billing (its stand-in), which ends it unpaid unless a test pays.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoinShopTest {
    /** The shown text view with this text, or null. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** Taps the item that shows the text: the nearest view around it that takes clicks. */
    public static void tap(View page, String text) {
        View v = find(page, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Taps the item of the price on a pay page and follows Google Play's pay page until it ends. */
    public static Activity buy(AppRun run, Activity page, String price) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        ShadowToast.reset();
        tap(page.getWindow().getDecorView(), price);
        Intent[] next = new Intent[1];
        assertTrue(AppRun.waitFor(() -> next[0] != null || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10));
        assertEquals(iCDPayGooglePlayPay.class.getName(), next[0].getComponent().getClassName());
        Activity pay = run.open(next[0]);
        assertTrue(AppRun.waitFor(pay::isFinishing, 20));
        return pay;
    }

    /** The stand-in server's account coins. */
    static int coins() {
        return ReflectionHelpers.getField(BookSocialTest.account(), "coins");
    }

    /** Pays every purchase (the billing stand-in's switch that only tests set), or no longer. */
    static void setPaid(boolean paid) {
        ReflectionHelpers.setStaticField(BillingClient.class, "paid", paid);
    }

    /** The order repair service that the app started, if it did. */
    static Intent fixService() {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(GoogleOrderFixService.class.getName())) {
                return i;
            }
        }
        return null;
    }

    /** A device with Google Play services (Robolectric's has none); the order repair starts only then. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Test
    public void coinShopListsItemsAndBuyingEndsUnpaid() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            BookSocialTest.signIn();
            assertTrue(NdActionExecutor.from(home).execute("ndaction:tocoinshop()"));
            Activity page = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(page instanceof CoinShopActivity);
            View root = page.getWindow().getDecorView();
            assertTrue(AppRun.waitFor(() -> find(root, "$49.99") != null, 10));
            assertTrue(AppRun.texts(root).containsAll(List.of("$0.99", "$4.99", "525  coins", "+25")));
            assertTrue(AppRun.texts(root).toString(), AppRun.texts(root).contains("$14.99")); // the $9.99 item's price before its discount
            // the items are drawn on the screen, each text inside its cell
            assertTrue(find(root, "$49.99").getGlobalVisibleRect(new android.graphics.Rect()));
            assertTrue(find(root, "525  coins").getGlobalVisibleRect(new android.graphics.Rect()));
            // the first-recharge offer's time left, as the NAPay page counts it (72 hours from the account's start)
            assertTrue(AppRun.texts(root).toString(), AppRun.waitFor(() -> String.join("", AppRun.texts(root)).contains("Top up coins71:5"), 10));

            // the server creates the order, Google Play's sheet is closed unpaid: no coins
            buy(run, page, "$4.99");
            assertEquals("Payment setup failed:The user closed the purchase sheet.", ShadowToast.getTextOfLatestToast());
            assertEquals(0, coins());
        } finally {
            SignInTest.newProcess();
            run.stop();
        }
    }

    /** Paid (by the test), the purchase is consumed and verified by the server, which credits its coins. */
    @Test
    public void paidPurchaseCreditsTheItemsCoins() throws Exception {
        AppRun run = AppRun.start();
        setPaid(true);
        try {
            Changdu home = (Changdu) run.launch();
            SignInTest.signIn(run, home, "reader@novelhost.example");
            home.switchTab(Changdu.TAB_IDS[4]);
            Activity me = home.getLocalActivityManager().getCurrentActivity();
            TextView balance = me.findViewById(R.id.coin_tv);
            assertTrue(AppRun.waitFor(() -> "0".contentEquals(balance.getText()), 15));

            View wallet = find(me.getWindow().getDecorView(), "Wallet");
            while (!wallet.hasOnClickListeners()) {
                wallet = (View) wallet.getParent();
            }
            Activity shop = SignInTest.tap(run, wallet);
            assertTrue(AppRun.waitFor(() -> find(shop.getWindow().getDecorView(), "$4.99") != null, 10));
            buy(run, shop, "$4.99");
            assertEquals("Payment complete", ShadowToast.getTextOfLatestToast());
            // back on the personal centre, the balance shows the coins
            home.switchTab(Changdu.TAB_IDS[0]);
            home.switchTab(Changdu.TAB_IDS[4]);
            assertTrue(AppRun.waitFor(() -> "525".contentEquals(balance.getText()), 15));
        } finally {
            setPaid(false);
            SignInTest.newProcess();
            run.stop();
        }
    }

    /**
     * A paid purchase that the pay page left before the server had it (the app's QA switch
     * forcenotconsume) is finished by the order repair that leaving the shop starts: it consumes
     * the purchase and sends it to the order's verify address.
     */
    @Test
    @Config(shadows = PlayServices.class)
    public void orderRepairFinishesAPurchaseThePayPageLeft() throws Exception {
        AppRun run = AppRun.start();
        setPaid(true);
        try {
            Activity home = run.launch();
            BookSocialTest.signIn();
            NdActionExecutor.from(home).execute("ndaction:configdebug(debug=1&forcenotconsume=1)");
            assertTrue(NdActionExecutor.from(home).execute("ndaction:tocoinshop()"));
            ActivityController<CoinShopActivity> shop = Robolectric.buildActivity(CoinShopActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            assertTrue(AppRun.waitFor(() -> find(shop.get().getWindow().getDecorView(), "$0.99") != null, 10));
            buy(run, shop.get(), "$0.99");
            assertEquals(0, coins());

            shop.pause().stop().destroy(); // leaving the shop
            AppRun.settle(1);
            Intent[] fix = new Intent[1];
            assertTrue(AppRun.waitFor(() -> fix[0] != null || (fix[0] = fixService()) != null, 10));
            Robolectric.buildService(GoogleOrderFixService.class, fix[0]).create().startCommand(0, 1);
            assertTrue(AppRun.waitFor(() -> coins() == 99, 20));
        } finally {
            NdActionExecutor.from(run.top).execute("ndaction:configdebug(debug=0&forcenotconsume=0)");
            setPaid(false);
            SignInTest.newProcess();
            run.stop();
        }
    }
}
