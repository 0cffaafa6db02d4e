package com.tormelin.bookread.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookdetail.BookDetailActivity;
import com.tormelin.bookdetail.BookDetailTest;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.tormelin.zone.sessionmanage.UserSessionInfoNetUtil;
import com.tormelin.zone.sessionmanage.action.LoginAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubserver.StubServer;

/** Rewards, votes and urges on a book, run from its detail page by the app's readuserdo links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class BookSocialTest {
    static final String TITLE = "The Lighthouse Keeper's Ledger";

    /** Signs the stand-in server's account in the way the app's sign-in page does (LoginAction, off the main thread). */
    public static void signIn() throws Exception {
        Thread t = new Thread(() -> {
            UserSessionInfo info = new UserSessionInfo();
            info.account = "reader@novelhost.example";
            info.password = "secret1";
            LoginAction.apply(info, new UserSessionInfoNetUtil().loginByAccount(info.account, info.password));
        });
        t.start();
        t.join();
        assertTrue(SessionManage.hasSession());
    }

    /** The stand-in server's account (coins bought are set here, as billing stays unpaid). */
    public static Object account() {
        Object api = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(StubServer.class, "running"), "api");
        return ReflectionHelpers.getField(ReflectionHelpers.getField(api, "store"), "account");
    }

    static Object book(long id) {
        Object api = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(StubServer.class, "running"), "api");
        return ReflectionHelpers.<java.util.Map<Long, Object>>getField(ReflectionHelpers.getField(api, "store"), "books").get(id);
    }

    /** What the account did on books, as the server recorded it: kind and amount, newest first. */
    public static String records() {
        StringBuilder out = new StringBuilder();
        for (String[] r : ReflectionHelpers.<List<String[]>>getField(account(), "records")) {
            out.append(r[0]).append(' ').append(r[1]).append(' ').append(r[2]).append(';');
        }
        return out.toString();
    }

    public static Activity next(AppRun run) throws Exception {
        assertTrue(AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10));
        return run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The view is drawn at a size inside its window. */
    static boolean onScreen(android.view.View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return view.isShown() && view.getHeight() > 0 && at[1] + view.getHeight() <= view.getRootView().getHeight();
    }

    static boolean shows(Activity page, String text) {
        return AppRun.texts(page.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void rewardPaysTheAuthor() throws Exception {
        AppRun run = AppRun.start();
        try {
            BookDetailActivity detail = BookDetailTest.openDetail(run, 10001, TITLE);
            signIn();
            ReflectionHelpers.setField(account(), "coins", 20 + 50 + 100 + 500 + 1000 + 2000);
            assertTrue(NdActionExecutor.from(detail).execute("ndaction:readuserdo(" + BookDetailTest.API + "?actionid=7001&bookid=10001,16)"));
            Activity page = next(run);
            assertTrue(String.valueOf(page), page instanceof DeatilRewardActivity);
            AppRun.waitFor(() -> shows(page, "Tickets: 40"), 10);
            assertTrue(AppRun.texts(page.getWindow().getDecorView()).containsAll(List.of("Top up", "Reward")));
            // each of the six cells (three a row) holds its own amount, sent from it once, and the balance falls by it
            String coins = page.getString(R.string.present_yuebi);
            int balance = 3670;
            for (int amount : new int[]{20, 50, 100, 500, 1000, 2000}) {
                AppRun.tap(ReaderTest.find(page.getWindow().getDecorView(), amount + " \n" + coins));
                AppRun.tap(page.findViewById(R.id.id_reward));
                assertTrue(String.valueOf(amount), AppRun.waitFor(() -> records().startsWith("10001 reward " + amount + ";"), 10));
                balance -= amount;
                assertTrue(shows(page, balance + " " + coins));
            }
            assertEquals("10001 reward 2000;10001 reward 1000;10001 reward 500;10001 reward 100;10001 reward 50;10001 reward 20;", records());
            assertEquals(0, (int) ReflectionHelpers.getField(account(), "coins"));
            assertEquals(1 + 3670 / 50, (int) ReflectionHelpers.getField(account(), "tickets")); // the day's one and a ticket a 50 coins of each
        } finally {
            run.stop();
        }
    }

    /** A reward larger than the coins held is refused by the server: nothing is spent or recorded. */
    @Test
    public void rewardBeyondTheBalanceIsRefused() throws Exception {
        AppRun run = AppRun.start();
        try {
            BookDetailActivity detail = BookDetailTest.openDetail(run, 10001, TITLE);
            signIn();
            ReflectionHelpers.setField(account(), "coins", 5);
            assertTrue(NdActionExecutor.from(detail).execute("ndaction:readuserdo(" + BookDetailTest.API + "?actionid=7001&bookid=10001,16)"));
            Activity page = next(run);
            AppRun.waitFor(() -> shows(page, "Tickets: 1"), 10);
            AppRun.tap(page.findViewById(R.id.id_reward));
            AppRun.settle(3);
            assertEquals("", records());
            assertEquals(5, (int) ReflectionHelpers.getField(account(), "coins"));
            assertFalse(page.isFinishing());
        } finally {
            run.stop();
        }
    }

    /** The urge page's waiting goes once its info is shown, and again once the server answers an urge, refused or not. */
    @Test
    public void urgePageHidesItsWaiting() throws Exception {
        AppRun run = AppRun.start();
        try {
            BookDetailActivity detail = BookDetailTest.openDetail(run, 10001, TITLE);
            signIn();
            for (int tickets : new int[]{1, 0}) {
                assertTrue(NdActionExecutor.from(detail).execute("ndaction:readuserdo(" + BookDetailTest.API + "?actionid=7001&bookid=10001&id=10001&do=hasten,18)"));
                HastenActivity urge = (HastenActivity) next(run);
                assertTrue(AppRun.waitFor(() -> urge.findViewById(R.id.tv_send).hasOnClickListeners(), 10));
                assertFalse(urge.isWaiting());
                AppRun.tap(urge.findViewById(R.id.tv_send));
                assertTrue(AppRun.waitFor(() -> tickets == 0 ? "Not enough tickets".equals(ShadowToast.getTextOfLatestToast()) : urge.isFinishing(), 10));
                assertFalse(urge.isWaiting());
                urge.finish();
            }
        } finally {
            run.stop();
        }
    }

    @Test
    public void voteAndUrgeReachTheBook() throws Exception {
        AppRun run = AppRun.start();
        try {
            BookDetailActivity detail = BookDetailTest.openDetail(run, 10001, TITLE);
            signIn();
            // the day's one ticket urges the author and is spent; with none left the urge is refused and the page stays
            for (int tickets : new int[]{1, 0}) {
                assertTrue(NdActionExecutor.from(detail).execute("ndaction:readuserdo(" + BookDetailTest.API + "?actionid=7001&bookid=10001&id=10001&do=hasten,18)"));
                Activity urge = next(run);
                assertTrue(String.valueOf(urge), urge instanceof HastenActivity);
                AppRun.waitFor(() -> urge.findViewById(R.id.tv_send).hasOnClickListeners(), 10);
                assertTrue(onScreen(urge.findViewById(R.id.tv_send)) && shows(urge, "Urge") && shows(urge, "Tickets left: " + tickets));
                assertTrue(shows(urge, "Urge the author with tickets")); // the server's one way to urge
                AppRun.tap(urge.findViewById(R.id.tv_send));
                assertTrue(AppRun.waitFor(() -> tickets == 0 ? "Not enough tickets".equals(ShadowToast.getTextOfLatestToast()) : urge.isFinishing(), 10));
                assertEquals(tickets == 0, !urge.isFinishing());
                assertEquals(1, (int) ReflectionHelpers.getField(book(10001), "urges"));
                assertEquals(0, (int) ReflectionHelpers.getField(account(), "tickets"));
                urge.finish();
            }
            // with no ticket the vote page tells what a reward pays for one (50 coins); with a ticket it votes
            for (int tickets = 0; tickets <= 1; tickets++) {
                ReflectionHelpers.setField(account(), "tickets", tickets);
                assertTrue(NdActionExecutor.from(detail).execute("ndaction:readuserdo(" + BookDetailTest.API + "?actionid=40012&bookid=10001,17)"));
                Activity vote = next(run);
                assertTrue(String.valueOf(vote), vote instanceof TicketActivity);
                if (tickets == 0) {
                    assertTrue(AppRun.waitFor(() -> vote.findViewById(R.id.need_coins).isShown(), 10));
                    assertTrue(shows(vote, "Coins to reward for a ticket:") && shows(vote, "50"));
                    // its Reward now opens the reward page, whose six cells each hold an amount; those that give a ticket show the ticket mark, 20 none
                    AppRun.tap(vote.findViewById(R.id.reward_now));
                    Activity reward = next(run);
                    assertTrue(String.valueOf(reward), reward instanceof ReWardActivity);
                    android.view.ViewGroup coins = reward.findViewById(R.id.layout_coin_item);
                    assertTrue(AppRun.waitFor(() -> ReaderTest.find(coins, "100") != null, 10));
                    for (String amount : new String[]{"20", "50", "100", "500", "1000", "2000"}) {
                        android.view.View cell = ReaderTest.find(coins, amount);
                        while (cell.findViewById(R.id.give_ticket) == null) {
                            cell = (android.view.View) cell.getParent();
                        }
                        android.widget.ImageView mark = cell.findViewById(R.id.give_ticket);
                        assertEquals(amount, !amount.equals("20"), mark.isShown() && mark.getWidth() > 0 && mark.getDrawable() != null);
                    }
                    reward.finish();
                }
            }
            Activity page = run.top;
            AppRun.waitFor(() -> page.findViewById(R.id.tv_send).hasOnClickListeners(), 10);
            assertTrue(onScreen(page.findViewById(R.id.tv_send)) && shows(page, "Vote"));
            AppRun.tap(page.findViewById(R.id.tv_send));
            assertTrue(AppRun.waitFor(() -> records().contains("10001 ticket 1"), 10));
        } finally {
            run.stop();
        }
    }
}
