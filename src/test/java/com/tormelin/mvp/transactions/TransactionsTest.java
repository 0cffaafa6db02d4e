/*
 * Two Robolectric tests of the purchase-record, search and transaction pages, signed in against
 * the in-process StubServer. The first reaches the stub account by reflection, adds spends and
 * backdated records to it, and checks the month search's summary line, row texts and time of day.
 * It also checks the transactions list, moving the month picker back a year with a made-up drag
 * gesture. The second buys two whole books and rewards each, then checks that each book's purchase
 * page lists that book's two spends and nothing of the other. popup() returns the latest popup,
 * drag() turns a wheel, and spend() calls the account's own spend method and asserts it succeeded.
 */
package com.tormelin.mvp.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookdetail.BookDetailTest;
import com.tormelin.bookread.text.BookSocialTest;
import com.tormelin.common.view.YearMonthPicker;
import com.tormelin.home.Changdu;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.personal.MetaDetailActivity;
import com.tormelin.zone.personal.PaymentHistoryActivity;
import com.tormelin.zone.personal.PaymentSearchActivity;
import com.tormelin.zone.sessionmanage.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;

/** Purchase records and transactions. */
@RunWith(RobolectricTestRunner.class)
public class TransactionsTest {
    /** Signed in, purchase records show none bought yet and lead to the transactions. */
    @Test
    public void purchaseRecordsLeadToTransactions() throws Exception {
        AppRun run = AppRun.start();
        // Clears any stored session, so the sign-in starts from signed out; the finally block
        // clears it again.
        SignInTest.newProcess();
        try {
            Changdu home = (Changdu) run.launch();
            SignInTest.signIn(run, home, "reader@novelhost.example");
            Activity page = SignInTest.action(run, home, "ndaction:topaymentdetail()");
            assertTrue(page instanceof MetaDetailActivity);
            assertTrue(AppRun.waitFor(() -> AppRun.texts(page.getWindow().getDecorView()).contains("No purchase records"), 10));
            // the tabs: Auto-unlock shows its own records, History brings back the purchases and their month search
            AppRun.tap(SignInTest.find(page.getWindow().getDecorView(), "Auto-unlock"));
            assertTrue(AppRun.waitFor(() -> AppRun.texts(page.getWindow().getDecorView()).contains("No auto-unlock books"), 10));
            // The month-search link is hidden on the Auto-unlock tab and shown again once History
            // is chosen.
            assertFalse(page.findViewById(R.id.view_more).isShown());
            AppRun.tap(SignInTest.find(page.getWindow().getDecorView(), "History"));
            assertTrue(page.findViewById(R.id.view_more).isShown());
            Activity transactions = SignInTest.tap(run, SignInTest.find(page.getWindow().getDecorView(), "Transactions"));
            assertTrue(transactions instanceof TransactionsActivity);
            // the transactions page shows the account's balance from the server
            assertTrue(AppRun.waitFor(() -> AppRun.texts(transactions.getWindow().getDecorView()).contains("Coins: 0 Bonus: 0"), 10));
            // the month control opens the month picker
            AppRun.tap(transactions.findViewById(R.id.select_date));
            // Robolectric's shadow application keeps the last popup window shown, which the month
            // control's tap should have opened.
            PopupWindow monthPicker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(String.valueOf(monthPicker), monthPicker instanceof YearMonthPicker && monthPicker.isShowing());
            monthPicker.dismiss();

            // the month's search of the records: what was spent this month, coins and bonus apart; a
            // record of another month stays out of it
            Object account = ((List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getField(
                    ReflectionHelpers.getStaticField(StubServer.class, "running"), "api"), "store"), "accounts")).get(0);
            // The account is the first entry of the stub store's accounts list, reached through
            // the running server's api and store fields. Coins and bonus are set directly, so the
            // spends below draw on both.
            ReflectionHelpers.setField(account, "coins", 100);
            ReflectionHelpers.setField(account, "giftCoins", 10);
            // This record is dated long before the current month, so a search of this month must
            // not count it.
            ReflectionHelpers.<List<String[]>>getField(account, "spending").add(new String[]{"Old", "2020-01-05 10:00:00", "40", "0"});
            // The 30-coin reward later shows as 20 coins and 10 bonus, so the 10 bonus is used
            // first and coins drop from 100 to 80.
            spend(account, 30, "Reward to The Quiet Orbit");
            transactions.finish();
            AppRun.tap(page.findViewById(R.id.view_more));
            Activity search = SignInTest.next(run);
            assertTrue(search instanceof PaymentSearchActivity);
            assertTrue(AppRun.texts(search.findViewById(R.id.navigationBar)).contains("Search by month"));
            // One record: the old record stays out of this month's total.
            assertTrue(AppRun.waitFor(() -> AppRun.texts(search.findViewById(R.id.tip)).contains("1 records: 20 coins and 10 bonus spent"), 10));
            // a record made at a whole minute keeps its time of day; each row shows its own name
            Thread.sleep(60000 - System.currentTimeMillis() % 60000);
            // Formats the time like the row's text, for example "3:07 pm", lower-cased with US
            // AM/PM markers.
            String minute = new SimpleDateFormat("h:mm a", Locale.US).format(new Date()).toLowerCase(Locale.US);
            spend(account, 50, "Salt and Ember · The Kiln");
            AppRun.tap(search.findViewById(R.id.search));
            // Two records: 20 + 50 = 70 coins, plus the 10 bonus from the first spend.
            assertTrue(AppRun.waitFor(() -> AppRun.texts(search.findViewById(R.id.tip)).contains("2 records: 70 coins and 10 bonus spent"), 10));
            List<String> rows = AppRun.texts(search.findViewById(R.id.lv_payment_search));
            assertTrue(rows.toString(), rows.containsAll(List.of("Salt and Ember · The Kiln", "Reward to The Quiet Orbit", "Time: Today " + minute)));
            // 100 − 20 − 50 = 30 coins remain, since the bonus covered the rest of the first
            // spend.
            assertEquals(30, (int) ReflectionHelpers.getField(account, "coins"));

            // the date row opens the month picker: a year back on its wheel, Done, and the search
            // shows that month's one record
            Calendar now = Calendar.getInstance();
            // Adds a record on the 5th of this month one year back. Calendar.MONTH counts from 0,
            // hence the +1, so only a search moved back a year can find it.
            ReflectionHelpers.<List<String[]>>getField(account, "spending").add(new String[]{"Year ago",
                    String.format(Locale.ROOT, "%04d-%02d-05 10:00:00", now.get(Calendar.YEAR) - 1, now.get(Calendar.MONTH) + 1), "25", "0"});
            AppRun.tap(search.findViewById(R.id.panel_date));
            View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // Moves the year wheel by one row, which should select the previous year.
            drag(picker.findViewById(R.id.picker_year), 1);
            AppRun.tap(picker.findViewById(R.id.btn_complete));
            // After Done, the search page's year field shows last year.
            assertEquals(String.valueOf(now.get(Calendar.YEAR) - 1), ((TextView) search.findViewById(R.id.year)).getText().toString());
            AppRun.tap(search.findViewById(R.id.search));
            // Only the year-old record matches: 25 coins and no bonus.
            assertTrue(AppRun.waitFor(() -> AppRun.texts(search.findViewById(R.id.tip)).contains("1 records: 25 coins and 0 bonus spent"), 10));

            // the transactions list this month's records, the month the page opens on and its picker opens at; a year
            // back on the picker lists that month's own
            search.finish();
            // Drains earlier started-activity intents, so SignInTest.next returns the transactions
            // page opened below.
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            }
            AppRun.tap(SignInTest.find(page.getWindow().getDecorView(), "Transactions"));
            Activity months = SignInTest.next(run);
            View list = months.getWindow().getDecorView();
            assertTrue(AppRun.waitFor(() -> AppRun.texts(list).containsAll(List.of("Reward to The Quiet Orbit", "Salt and Ember · The Kiln")), 10));
            // Neither backdated record belongs to this month, so neither may appear.
            assertFalse(AppRun.texts(list).toString(), AppRun.texts(list).contains("Year ago") || AppRun.texts(list).contains("Old"));
            AppRun.tap(months.findViewById(R.id.select_date));
            // Done without moving the wheel keeps the month the page opened on, so this month's
            // rows stay.
            AppRun.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_complete));
            AppRun.settle(2);
            assertTrue(AppRun.texts(list).toString(), AppRun.texts(list).contains("Reward to The Quiet Orbit"));
            AppRun.tap(months.findViewById(R.id.select_date));
            picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            drag(picker.findViewById(R.id.picker_year), 1);
            AppRun.tap(picker.findViewById(R.id.btn_complete));
            assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("Year ago"), 10));
            // The list for a year back replaces this month's rows instead of adding to them.
            assertFalse(AppRun.texts(list).toString(), AppRun.texts(list).contains("Reward to The Quiet Orbit"));
        } finally {
            SignInTest.newProcess(); // no session left for the tests after this one
            run.stop();
        }
    }

    /**
     * Two whole books bought and a reward to each, the History tab's row of each book opens its
     * purchase page, which lists that book's spends alone, each named.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void eachBookPurchasePageListsItsOwnSpends() throws Exception {
        AppRun run = AppRun.start();
        SignInTest.newProcess();
        try {
            Changdu home = (Changdu) run.launch();
            // Here the store's account field is used directly, and its 1000 coins cover both
            // purchases and both rewards.
            Object account = ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getField(
                    ReflectionHelpers.getStaticField(StubServer.class, "running"), "api"), "store"), "account");
            ReflectionHelpers.setField(account, "coins", 1000);
            String[][] books = {{"10003", "Letters to the Night Train", "Tickets: 2"}, {"10004", "The Quiet Orbit", "Tickets: 10"}};
            for (String[] book : books) {
                // Each pass opens the whole-book purchase offer as a popup, confirms it, then
                // rewards the same book.
                NdActionExecutor.from(home).execute("ndaction:openwholebookpurchasealert(bookid=" + book[0] + ")");
                // The popup is fetched again on each poll, since the offer may not be the latest
                // popup until it shows the book's title.
                assertTrue(AppRun.waitFor(() -> popup() != null && popup().isShowing() && AppRun.texts(popup().getContentView()).contains(book[1]), 10));
                PopupWindow offer = popup();
                AppRun.tap(offer.getContentView().findViewById(R.id.action));
                assertTrue(AppRun.waitFor(() -> !offer.isShowing(), 10));
                // Opens the book's reward page through a readuserdo link on the stub API.
                Activity reward = SignInTest.action(run, home, "ndaction:readuserdo(" + BookDetailTest.API + "?actionid=7001&bookid=" + book[0] + ",16)");
                assertTrue(AppRun.waitFor(() -> AppRun.texts(reward.getWindow().getDecorView()).contains(book[2]), 10));
                // Picks the ticket option by its label before the reward is sent.
                AppRun.tap(SignInTest.find(reward.getWindow().getDecorView(), book[2]));
                // The balance is read before the reward; waiting for it to fall shows the reward
                // was charged.
                int coins = ReflectionHelpers.getField(account, "coins");
                AppRun.tap(reward.findViewById(R.id.id_reward));
                assertTrue(AppRun.waitFor(() -> (int) ReflectionHelpers.getField(account, "coins") < coins, 10));
                reward.finish();
            }

            Activity page = SignInTest.action(run, home, "ndaction:topaymentdetail()");
            View history = page.getWindow().getDecorView();
            assertTrue(AppRun.waitFor(() -> AppRun.texts(history).containsAll(List.of(books[0][1], books[1][1])), 10));
            for (String[] book : books) {
                // The other book's title must not appear anywhere on this book's purchase page.
                String other = book == books[0] ? books[1][1] : books[0][1];
                AppRun.tap(SignInTest.find(history, book[1]));
                Activity bought = BookSocialTest.next(run);
                assertTrue(String.valueOf(bought), bought instanceof PaymentHistoryActivity);
                assertTrue(AppRun.texts(bought.findViewById(R.id.navigationBar)).contains("Purchase history"));
                View list = bought.findViewById(R.id.lv_payment_history);
                assertTrue(AppRun.waitFor(() -> AppRun.texts(list).containsAll(List.of(book[1] + " · whole book", "Reward to " + book[1])), 10));
                List<String> rows = AppRun.texts(list);
                // Exactly two rows: the whole-book purchase and the reward, each named.
                assertEquals(rows.toString(), 2, ((android.widget.ListView) list).getCount());
                assertFalse(rows.toString(), rows.stream().anyMatch(t -> t.contains(other)));
                bought.finish();
            }
        } finally {
            run.stop();
        }
    }

    /**
     * Returns the last popup window Robolectric saw shown, which may be null or already dismissed.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Drags a wheel down by the given number of its rows, as a finger does. */
    private static void drag(View wheel, int rows) {
        // A row is taken as a fifth of the wheel's height, so on a 250-pixel wheel one row is a
        // 50-pixel move.
        float row = wheel.getHeight() / 5f;
        // All three events share one down time, so they form a single gesture: down, a move at +50
        // ms, and up at +100 ms at the same spot.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 10 + row * rows, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10 + row * rows, 0));
    }

    /**
     * Calls the account's spend(int, String) by reflection and fails the test unless it returns
     * true.
     */
    private static void spend(Object account, int coins, String what) {
        assertTrue(ReflectionHelpers.<Boolean>callInstanceMethod(account, "spend", ClassParameter.from(int.class, coins),
                ClassParameter.from(String.class, what)));
    }
}
