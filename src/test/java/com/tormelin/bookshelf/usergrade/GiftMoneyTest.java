/*
 * Two Robolectric tests of the gift-coin details page, which is reached through the home screen's
 * gift-coin entry. Each test starts a run and launches home, then calls onGiftCoinClick.
 * Robolectric only records the started intent, so the test opens that activity itself and checks
 * it; the run is stopped in finally. The first test checks a fresh start. The second first earns
 * coins with a redeemed code and the points centre's daily sign-in, then checks the total, the
 * table rows and that no cell runs past the right edge of the window.
 */
package com.tormelin.bookshelf.usergrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookread.text.BookSocialTest;
import com.tormelin.home.Changdu;
import com.tormelin.sign.NewSignActivity;
import com.tormelin.zone.sessionmanage.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The gift-money account, from the side menu's gift-coin entry. */
@RunWith(RobolectricTestRunner.class)
public class GiftMoneyTest {
    /** The first start's guest account: the details page stays and says it has no gift coins yet. */
    @Test
    public void giftMoneyShowsNoneForANewAccount() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            // The view argument is null, so the click handler is called directly and not through a
            // tapped view.
            home.onGiftCoinClick(null);
            Activity page = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(page.getClass().getName(), page instanceof GiftMoneyDetailsActivity);
            // The page must stay open even though it has nothing to list.
            assertFalse(page.isFinishing());
            // The text comes from the string resource, so the check follows the app's own wording.
            assertTrue(AppRun.waitFor(() -> page.getString(R.string.no_gift_money_details).equals(ShadowToast.getTextOfLatestToast()), 10));
            assertTrue(page.findViewById(R.id.tex_center).isShown());
        } finally {
            run.stop();
        }
    }

    /** Gift coins earned (a redeemed code, the points centre's daily sign-in): their total and a table row per credit, each cell on screen. */
    @Test
    public void giftMoneyListsTheGrants() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            // The helper waits for the page to finish or for a toast, so a finished page means the
            // code was accepted.
            assertTrue(CodeCheckTest.redeem(run, home, "GIFT50").isFinishing());
            Activity points = run.open(new Intent(home, NewSignActivity.class)); // the points centre: opening it signs in for the day
            // This wait is not asserted; a missing sign-in credit shows up later in the text and
            // total checks. The field is read by reflection and cast to int.
            AppRun.waitFor(() -> (int) ReflectionHelpers.getField(BookSocialTest.account(), "giftCoins") > 50, 10);
            points.finish();
            home.onGiftCoinClick(null);
            Activity page = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            View root = page.getWindow().getDecorView();
            assertTrue(AppRun.texts(root).toString(), AppRun.waitFor(() -> AppRun.texts(root).containsAll(List.of("Bonus", "Source", "Amount", "Time",
                    "Redeem code", "50", "Daily sign-in", "5")), 10));
            // 50 from the code plus 5 from the daily sign-in gives 55.
            assertEquals("55", ((TextView) page.findViewById(R.id.gift_money_num)).getText().toString());
            for (String cell : List.of("Source", "Time", "Redeem code", "Daily sign-in")) {
                Rect r = new Rect();
                // getGlobalVisibleRect returns false when none of the cell is visible, and right
                // <= root width means the cell is not cut off on the right.
                assertTrue(cell, SignInTest.find(root, cell).getGlobalVisibleRect(r) && r.right <= root.getWidth());
            }
        } finally {
            run.stop();
        }
    }
}
