/*
 * Checks the VIP centre, the VIP book list and the VIP pay dialog, each reached by an ndaction
 * link from the launched home. open launches home, runs the link and opens the activity it
 * started. find searches a view tree depth first for a TextView with exact text, and callers climb
 * from there to the nearest clickable or listened ancestor. order drains started activities, taps,
 * opens the sheet the tap started and waits for it to finish. Orders and vipUntil are then read by
 * reflection from BookSocialTest.account, and tests that sign in reset the process in finally.
 */
package com.tormelin.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookread.text.BookSocialTest;
import com.tormelin.home.Changdu;
import com.tormelin.vip.booklist.VipBoolListActivity;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.sessionmanage.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The VIP centre and the VIP book list. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the VIP cards take their text's width
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class VipTest {
    @Test
    public void vipCentreShowsMembershipAndVipBooks() throws Exception {
        AppRun run = AppRun.start();
        try {
            // Signs in first; the orders checked at the end are read from the account
            // BookSocialTest.account returns.
            BookSocialTest.signIn();
            Activity page = open(run, "ndaction:tovip()");
            assertTrue(String.valueOf(page), page instanceof VipActivity);
            View root = page.getWindow().getDecorView();
            // billing answers unpaid here: the reader is no member
            assertTrue(AppRun.waitFor(() -> AppRun.texts(root).containsAll(
                    java.util.List.of("Not a member", "Month VIP", "$4.99", "Year VIP", "$39.99", "For VIP readers", "Salt and Ember")), 15));
            // the year's card orders the year through Google Play, closed unpaid
            View year = find(root, "Year VIP");
            // Climbs from the title text to the first ancestor with a click listener, the card
            // that takes the tap.
            while (!year.hasOnClickListeners()) {
                year = (View) year.getParent();
            }
            order(run, year);
            // scrolled past the VIP items, the bottom buy button shows, bound to the first of them, and orders it
            View buy = page.findViewById(R.id.tv_pay);
            // Before scrolling, the bottom button must be hidden; after the list is scrolled by
            // 600 pixels it must show.
            assertFalse(buy.isShown());
            ((View) page.findViewById(R.id.recycler_view)).scrollBy(0, 600);
            AppRun.settle(1);
            assertTrue(buy.isShown());
            // The button carries the $4.99 price, and its order is the one that adds vip_month to
            // the set below.
            assertEquals("Buy for $4.99", ((TextView) buy).getText().toString());
            // its words stand at its middle, on its own ground over the list
            assertTrue(buy.getBackground() != null && ((TextView) buy).getGravity() == android.view.Gravity.CENTER);
            order(run, buy);
            // orders maps to arrays whose first element is the product id.
            java.util.Map<String, String[]> orders = ReflectionHelpers.getField(BookSocialTest.account(), "orders");
            // Collected as a set, so the check is that the year and month ids both appear and no
            // other id does.
            assertEquals(java.util.Set.of("vip_year", "vip_month"), orders.values().stream().map(o -> o[0]).collect(java.util.stream.Collectors.toSet()));
            // vipUntil must stay 0, because both sheets closed unpaid.
            assertEquals(0L, (long) ReflectionHelpers.getField(BookSocialTest.account(), "vipUntil"));
        } finally {
            SignInTest.newProcess(); // no session left for the tests after this one
            run.stop();
        }
    }

    /**
     * Drains earlier started activities so the one read after the tap is the sheet this tap
     * started. That sheet must finish by itself within the wait.
     */
    private static void order(AppRun run, View pay) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        AppRun.tap(pay);
        Activity sheet = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(AppRun.waitFor(sheet::isFinishing, 20));
    }

    @Test
    public void vipBookListShowsBooks() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity page = open(run, "ndaction:tovipbooklist(title=VIP)");
            assertTrue(String.valueOf(page), page instanceof VipBoolListActivity);
            View root = page.getWindow().getDecorView();
            assertTrue(AppRun.texts(root).toString(), AppRun.waitFor(() -> AppRun.texts(root).contains("The Lighthouse Keeper's Ledger"), 15));
            // another category's tab shows that category's books
            View tab = find(page.findViewById(R.id.tab_list), "Fantasy");
            // Climbs to the first clickable ancestor of the tab's label.
            while (!tab.isClickable()) {
                tab = (View) tab.getParent();
            }
            tab.performClick();
            // The Fantasy tab must show its own book and no longer show the first list's book.
            assertTrue(AppRun.texts(root).toString(), AppRun.waitFor(() -> AppRun.texts(root).contains("Salt and Ember")
                    && !AppRun.texts(root).contains("The Lighthouse Keeper's Ledger"), 15));
        } finally {
            run.stop();
        }
    }

    /** The VIP pay link shows the VIP offers, the one it selects in sight. */
    @Test
    public void vipPayViewShowsTheOffers() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            for (String offer : new String[]{"Year VIP", "Month VIP"}) {
                // selectIndex 1 is passed for the year offer and 0 for the month offer, and each
                // offer's title must appear in the latest showing dialog.
                NdActionExecutor.from(home).execute("ndaction:showvippayview(selectIndex=" + ("Year VIP".equals(offer) ? 1 : 0) + ")");
                assertTrue(offer, AppRun.waitFor(() -> {
                    Dialog d = ShadowDialog.getLatestDialog();
                    return d != null && d.isShowing() && AppRun.texts(d.getWindow().getDecorView()).contains(offer);
                }, 15));
                // the view closes by its close, drawn with its picture
                Dialog d = ShadowDialog.getLatestDialog();
                assertNotNull(((android.widget.ImageView) d.findViewById(R.id.exit)).getDrawable());
                AppRun.tap(d.findViewById(R.id.exit));
                // The exit tap must dismiss the dialog at once, with no wait.
                assertFalse(d.isShowing());
            }
            // After both rounds, the latest dialog, now closed, must still hold the $4.99 text.
            java.util.List<String> texts = AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains("$4.99"));

            // signed in, an offer's pay button orders it through Google Play, whose sheet is closed unpaid
            BookSocialTest.signIn();
            NdActionExecutor.from(home).execute("ndaction:showvippayview(selectIndex=0)");
            // Polls until the dialog reopened after sign-in shows and contains a "$4.99" view.
            assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "$4.99") != null, 15));
            View pay = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "$4.99");
            while (!pay.hasOnClickListeners()) {
                pay = (View) pay.getParent();
            }
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            }
            AppRun.tap(pay);
            Activity sheet = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(AppRun.waitFor(sheet::isFinishing, 20));
            // The toast text is matched exactly, including the missing space after the colon.
            assertEquals("Payment setup failed:The user closed the purchase sheet.", ShadowToast.getTextOfLatestToast());
            java.util.Map<String, String[]> orders = ReflectionHelpers.getField(BookSocialTest.account(), "orders");
            // anyMatch rather than equality, so other orders on the account do not fail the check.
            assertTrue(orders.values().stream().anyMatch(o -> o[0].equals("vip_month")));
            assertEquals(0L, (long) ReflectionHelpers.getField(BookSocialTest.account(), "vipUntil"));
        } finally {
            SignInTest.newProcess(); // no session left for the tests after this one
            run.stop();
        }
    }

    /**
     * Searches depth first, children in order. contentEquals compares the shown CharSequence, so
     * styled text matches too. Returns null when nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Launches home by itself, runs the link on it, then opens the activity the link started from
     * Robolectric's queue.
     */
    private static Activity open(AppRun run, String url) throws Exception {
        Changdu home = (Changdu) run.launch();
        NdActionExecutor.from(home).execute(url);
        return run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
