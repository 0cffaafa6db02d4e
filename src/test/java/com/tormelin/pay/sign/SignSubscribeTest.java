/*
 * Drives the check-in card page under Robolectric: signed in, it opens the page through the
 * tocheckincard action link, waits for the server's card prices and checks the month card's tip.
 * Choosing the first Plus card selects it and swaps the month tip for the Plus tip. Paying then
 * opens the Google Play sheet, which closes unpaid, and the account's orders must hold one for the
 * signcard_plus item.
 */
package com.tormelin.pay.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookread.text.BookSocialTest;
import com.tormelin.pay.shop.CoinShopTest;
import com.tormelin.zone.ndaction.NdActionExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/** The check-in card page: who subscribes, the cards of each kind with their prices and rules, the card chosen and its tip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class SignSubscribeTest {
    @Test
    public void showsTheCardsAndTheOneChosen() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            BookSocialTest.signIn();
            // the link that names the check-in cards opens their page
            assertTrue(NdActionExecutor.from(home).execute("ndaction:tocheckincard()"));
            // The wait's result is not asserted, and the start is only peeked, not taken, so the
            // next line's getNextStartedActivity still returns it.
            AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10); // after the pay service connects
            Activity page = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(String.valueOf(page), page instanceof SignSubscribeActivity);
            View root = page.getWindow().getDecorView();
            // $1.99 appearing marks that the cards have loaded, and the fuller text check runs
            // only after it; the texts list is the failure message.
            assertTrue(AppRun.texts(root).toString(), AppRun.waitFor(() -> AppRun.texts(root).contains("$1.99"), 15));
            assertTrue(AppRun.texts(root).toString(), AppRun.texts(root).containsAll(List.of("Reader", "1 month", "3 months", "$4.99",
                    "Plus, 1 month", "$2.99", "Pay with Google Play", "What you get")));
            TextView monthTip = page.findViewById(R.id.sign_cards_desc);
            assertTrue(monthTip.isShown());
            assertEquals("Renews every month", monthTip.getText().toString());
            RecyclerView plus = page.findViewById(R.id.sign_cards_plus);
            plus.getChildAt(0).performClick();
            AppRun.settle(1);
            assertTrue(plus.getChildAt(0).isSelected());
            assertFalse(monthTip.isShown());
            assertTrue(page.findViewById(R.id.sign_cards_plus_desc).isShown());

            // the card chosen is ordered through Google Play, whose sheet is closed unpaid
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            }
            // The label may sit in a child view with no click listener, so the loop climbs parents
            // to the first view that has one.
            View pay = CoinShopTest.find(root, "Pay with Google Play");
            while (!pay.hasOnClickListeners()) {
                pay = (View) pay.getParent();
            }
            AppRun.tap(pay);
            // Earlier starts were drained before the tap, so the next started activity is the one
            // the pay button opened.
            Activity sheet = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(AppRun.waitFor(sheet::isFinishing, 20));
            assertEquals("Payment setup failed:The user closed the purchase sheet.", ShadowToast.getTextOfLatestToast());
            Map<String, String[]> orders = ReflectionHelpers.getField(BookSocialTest.account(), "orders");
            // Each order's first element is its item id; any order for the Plus card passes,
            // whatever its paid state.
            assertTrue(orders.values().stream().anyMatch(o -> o[0].equals("signcard_plus")));
        } finally {
            run.stop();
        }
    }
}
