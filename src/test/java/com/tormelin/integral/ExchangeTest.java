/*
 * Drives the points shop through the running app under Robolectric. Each test starts an AppRun and
 * opens ExchangeActivity or one of the two log pages from the home activity. It seeds the account
 * that BookSocialTest.account() returns by setting its fields through reflection. It then taps
 * views and dialogs, and polls with AppRun.waitFor until the expected text or state appears.
 * Balances are read back from the same "points", "giftCoins" and "records" fields, so the tests
 * check both what is shown and what was spent. The private helpers switch the network, fake a
 * pull-up gesture, walk an item to its order page and press redeem on it.
 */
package com.tormelin.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.SystemClock;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookread.text.BookSocialTest;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.home.Changdu;
import com.tormelin.integral.exchange.ExchangeActivity;
import com.tormelin.integral.remark.goods.GoodsRemarkActivity;
import com.tormelin.integral.remark.jifen.JifenRemarkActivity;
import com.tormelin.net.utils.NetworkListener;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The points shop's goods. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class ExchangeTest {
    @Test
    public void pointsShopListsGoods() throws Exception {
        AppRun run = AppRun.start();
        // The try/finally means run.stop() runs even when an assertion fails.
        try {
            Changdu home = (Changdu) run.launch();
            // opened as its one launcher, the points page NewSignActivity, does (NewSignTest taps that link)
            Activity page = run.open(new Intent(home, ExchangeActivity.class));
            View root = page.getWindow().getDecorView();
            // The failure message is the page's full text list, so a miss shows what was rendered
            // instead.
            assertTrue(AppRun.texts(root).toString(), AppRun.waitFor(() -> AppRun.texts(root).contains("10 bonus coins"), 15));
        } finally {
            run.stop();
        }
    }

    /** Two exchanges in a row: each spends its points, adds its coins and says that it is done. */
    @Test
    public void exchangeShowsItsConfirmation() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            Object account = BookSocialTest.account();
            // 230 points leaves room for two rounds; the loop below expects 230 to drop to 130 and
            // then to 30, so the first item costs 100 each time.
            ReflectionHelpers.setField(account, "points", 230);
            Activity page = run.open(new Intent(home, ExchangeActivity.class));
            RecyclerView list = page.findViewById(R.id.exchange_list);
            // The list fills asynchronously. getChildAt(0) returns null until a row exists, so
            // clicking before this wait would throw.
            assertTrue(AppRun.waitFor(() -> list.getChildCount() > 0, 15));
            String done = page.getString(R.string.dui_success);
            for (int points : new int[]{130, 30}) {
                // Coins are read before each round, so the +10 check is relative to that round and
                // not to the seeded start.
                int coins = ReflectionHelpers.getField(account, "giftCoins");
                list.getChildAt(0).performClick();
                Dialog confirm = ShadowDialog.getLatestDialog();
                // button2 on the item's dialog confirms the redeem.
                confirm.findViewById(R.id.button2).performClick();
                assertTrue(AppRun.waitFor(() -> {
                    Dialog d = ShadowDialog.getLatestDialog();
                    // d != confirm requires a new dialog, so the confirmation, still the latest
                    // until the answer arrives, can't satisfy the wait.
                    return d != confirm && d.isShowing() && AppRun.texts(d.getWindow().getDecorView()).contains(done);
                }, 15));
                assertEquals(points, (int) ReflectionHelpers.getField(account, "points"));
                assertEquals(coins + 10, (int) ReflectionHelpers.getField(account, "giftCoins"));
                // keep redeeming
                ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
                // The success dialog must be gone after keep-redeeming, or the next round's click
                // would sit behind it.
                assertTrue(!ShadowDialog.getLatestDialog().isShowing());
                AppRun.settle(2);
            }
        } finally {
            run.stop();
        }
    }

    /** Too few points: redeeming shows the no-credit dialog and spends nothing. */
    @Test
    public void exchangeWithTooFewPointsIsRefused() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            Object account = BookSocialTest.account();
            // 60 is below the 100 that the first item costs in exchangeShowsItsConfirmation.
            ReflectionHelpers.setField(account, "points", 60);
            Activity page = run.open(new Intent(home, ExchangeActivity.class));
            RecyclerView list = page.findViewById(R.id.exchange_list);
            assertTrue(AppRun.waitFor(() -> list.getChildCount() > 0, 15));
            list.getChildAt(0).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
            // The resource holds HTML, so it is rendered to the plain text the dialog shows before
            // comparing.
            String refusal = Html.fromHtml(page.getString(R.string.jifen_no_enough)).toString();
            assertTrue(AppRun.waitFor(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                return d.isShowing() && AppRun.texts(d.getWindow().getDecorView()).contains(refusal);
            }, 15));
            // The refusal must leave the balance exactly as seeded.
            assertEquals(60, (int) ReflectionHelpers.getField(account, "points"));
        } finally {
            run.stop();
        }
    }

    /** Redeem, cancel, and the item opened again before the answer: the late answer leaves the new dialog open. */
    @Test
    public void lateExchangeAnswerKeepsTheNewDialog() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            ReflectionHelpers.setField(BookSocialTest.account(), "points", 230);
            Activity page = run.open(new Intent(home, ExchangeActivity.class));
            RecyclerView list = page.findViewById(R.id.exchange_list);
            assertTrue(AppRun.waitFor(() -> list.getChildCount() > 0, 15));
            list.getChildAt(0).performClick();
            Dialog first = ShadowDialog.getLatestDialog();
            // button2 sends the redeem and button1 cancels straight after, before the answer comes
            // back.
            first.findViewById(R.id.button2).performClick();
            first.findViewById(R.id.button1).performClick();
            // Reopening the item puts a second confirmation dialog on screen while the first
            // request is still pending.
            list.getChildAt(0).performClick();
            Dialog second = ShadowDialog.getLatestDialog();
            String done = page.getString(R.string.dui_success);
            assertTrue(AppRun.waitFor(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                // The success dialog must be a third dialog, not the second confirmation.
                return d != second && d.isShowing() && AppRun.texts(d.getWindow().getDecorView()).contains(done);
            }, 15));
            // The late answer added its own dialog without closing the one the reader had just
            // opened.
            assertTrue(second.isShowing());
        } finally {
            run.stop();
        }
    }

    /**
     * Goods sent by post: the item's page, its order, the address (a phone number that isn't one is
     * refused) and the exchange; a second item is then sent to the address kept, and both are listed.
     */
    @Test
    public void goodsAreOrderedToTheAddress() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            Object account = BookSocialTest.account();
            // 1000 points covers both goods: 1000 - 300 = 700 after the first, then 700 - 500 =
            // 200 after the second.
            ReflectionHelpers.setField(account, "points", 1000);
            Activity mall = run.open(new Intent(home, ExchangeActivity.class));
            RecyclerView list = mall.findViewById(R.id.exchange_list);
            // Exactly three rows are expected; rows 1 and 2 are the two postal goods ordered
            // below.
            assertTrue(AppRun.waitFor(() -> list.getChildCount() == 3, 15));
            Activity order = order(run, mall, list.getChildAt(1), "Bookmark set", "300");
            order.findViewById(R.id.exchange).performClick();
            // With no address saved, exchange is refused with a toast instead of spending points.
            assertEquals(order.getString(R.string.address_needed), ShadowToast.getTextOfLatestToast());
            order.findViewById(R.id.add_address).performClick();
            // The add-address tap starts the address page for a result; the intent is kept so the
            // result can be handed back at the end.
            ShadowActivity.IntentForResult asked = shadowOf(order).getNextStartedActivityForResult();
            Activity address = run.open(asked.intent);
            ((TextView) address.findViewById(R.id.addr_name)).setText("Ann Lee");
            ((TextView) address.findViewById(R.id.addr_phone)).setText("12ab");
            ((TextView) address.findViewById(R.id.address)).setText("1 Harbour Road, Leith");
            address.findViewById(R.id.save).performClick();
            // A phone field with letters is refused by toast, and the page stays open.
            assertTrue(AppRun.waitFor(() -> "Not a phone number".equals(ShadowToast.getTextOfLatestToast()), 10));
            assertFalse(address.isFinishing());
            ((TextView) address.findViewById(R.id.addr_phone)).setText("0131 555 0100");
            address.findViewById(R.id.save).performClick();
            assertTrue(AppRun.waitFor(address::isFinishing, 10));
            // The address page's result code and intent are passed to the order page by hand, so
            // its result handling runs as it would on a device.
            shadowOf(order).receiveResult(asked.intent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
            View page = order.getWindow().getDecorView();
            assertTrue(AppRun.waitFor(() -> AppRun.texts(page).containsAll(List.of("Ann Lee", "0131 555 0100", "1 Harbour Road, Leith")), 10));
            redeem(order);
            // The first item costs 300: 1000 - 300.
            assertEquals(700, (int) ReflectionHelpers.getField(account, "points"));
            // keep redeeming: back in the mall, the second item goes to the address kept
            ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
            // button1, keep redeeming, closes the order page and returns to the mall.
            assertTrue(order.isFinishing());
            Activity second = order(run, mall, list.getChildAt(2), "Canvas tote bag", "500");
            // The second order fills in the address saved from the first, with no address page
            // opened.
            assertTrue(AppRun.waitFor(() -> AppRun.texts(second.getWindow().getDecorView()).contains("1 Harbour Road, Leith"), 10));
            redeem(second);
            assertEquals(200, (int) ReflectionHelpers.getField(account, "points"));
            // view: my exchanges
            ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
            Activity mine = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            View rows = mine.getWindow().getDecorView();
            // "Being sent" is the status the rows must show along with both goods' names.
            assertTrue(AppRun.texts(rows).toString(), AppRun.waitFor(() -> AppRun.texts(rows).containsAll(
                    List.of("Canvas tote bag", "Bookmark set", "Being sent")), 10));
        } finally {
            run.stop();
        }
    }

    /** My exchanges, 25 of them, and my points log: the second page, pulled for while offline, loads when pulled for again online. */
    @Test
    public void exchangeLogsLoadMoreAfterNetworkError() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            // The account's log list is appended to directly; each entry is one row on the log
            // pages.
            List<String[]> records = ReflectionHelpers.getField(BookSocialTest.account(), "records");
            for (int i = 0; i < 25; i++) {
                records.add(new String[]{"1", "exchange", "100", "2024-05-01 10:00:00", "1"});
            }
            Activity page = run.open(new Intent(home, GoodsRemarkActivity.class));
            ListView list = page.findViewById(R.id.remark_list);
            // 25 records load 20 rows first, so a second page of 5 is left for load-more.
            assertTrue(AppRun.waitFor(() -> list.getCount() == 20, 10));
            // Selecting the last row puts the list at its bottom, where a pull asks for more.
            list.setSelection(19);
            AppRun.settle(1);
            online(false);
            // Offline, this pull fails and the list stays at 20.
            pullUp(list);
            online(true);
            // Back online, a second pull must load the remaining 5, for 25.
            pullUp(list);
            assertTrue(String.valueOf(list.getCount()), AppRun.waitFor(() -> list.getCount() == 25, 10));
            // the points log, 40 rows; with no footer its layout stays loading, so the next load-more is asked for directly
            for (int i = 0; i < 15; i++) {
                // Copies of the last record take the log from 25 to 40, so the points log also has
                // a second page of 20.
                records.add(records.get(records.size() - 1));
            }
            JifenRemarkActivity points = (JifenRemarkActivity) run.open(new Intent(home, JifenRemarkActivity.class));
            ListView rows = points.findViewById(R.id.remark_list);
            assertTrue(AppRun.waitFor(() -> rows.getCount() == 20, 10));
            rows.setSelection(19);
            AppRun.settle(1);
            online(false);
            pullUp(rows);
            online(true);
            points.dataHelper.loadJifenLogs(true, points.jifenListener);
            // 40 rows means the second page was loaded after the offline failure.
            assertTrue(String.valueOf(rows.getCount()), AppRun.waitFor(() -> rows.getCount() == 40, 10));
        } finally {
            // The network is restored here as well, so a failure above doesn't leave it offline.
            online(true);
            run.stop();
        }
    }

    /** The device's network, with internet or without, as the app's network listener sees it. */
    private static void online(boolean internet) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // New capabilities have none, so without the internet capability below the network counts
        // as offline.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (internet) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        // The capabilities are set on the current active network, so whatever reads that network
        // sees the change.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Registered after the change, so the listener's view comes from the capabilities just
        // set.
        NetworkListener.getInstance().registerCallback(RuntimeEnvironment.getApplication());
    }

    /** A finger drawn from the middle of the list to its top and lifted: a pull for more at its bottom. */
    private static void pullUp(View list) throws InterruptedException {
        View root = list.getRootView();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // The gesture starts at the centre of the list, in window coordinates.
        float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 20 ms apart, each 1/20 of the height higher. With a height of 800 the
            // finger goes from 400 to 0 above the list's top in steps of 40, so it ends at the top
            // edge.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * list.getHeight() / 20f, 0));
        }
        // The finger is lifted 20 ms after the last move, at the same top edge.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y - list.getHeight() / 2f, 0));
        AppRun.settle(2);
    }

    /** Taps the mall's item, then Redeem on its page: the order, once it shows the item and its points. */
    private static Activity order(AppRun run, Activity mall, View item, String name, String points) throws Exception {
        item.performClick();
        // The tapped item starts its detail page for a result from the mall, and that intent is
        // opened here.
        Activity detail = run.open(shadowOf(mall).getNextStartedActivityForResult().intent);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail.getWindow().getDecorView()).containsAll(List.of(name, points)), 10));
        detail.findViewById(R.id.exchange).performClick();
        // Redeem on the detail page starts the order page, again for a result.
        Activity order = run.open(shadowOf(detail).getNextStartedActivityForResult().intent);
        // shown, and no longer waiting over the page
        assertTrue(AppRun.waitFor(() -> AppRun.texts(order.getWindow().getDecorView()).containsAll(List.of(name, "x1", points))
                && !((BaseActivity) order).isWaiting(), 10));
        return order;
    }

    private static void redeem(Activity order) throws InterruptedException {
        order.findViewById(R.id.exchange).performClick();
        String done = order.getString(R.string.dui_success);
        assertTrue(AppRun.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // d can be null when no dialog has been shown yet in this test, so it is checked
            // first.
            return d != null && d.isShowing() && AppRun.texts(d.getWindow().getDecorView()).contains(done);
        }, 10));
    }
}
