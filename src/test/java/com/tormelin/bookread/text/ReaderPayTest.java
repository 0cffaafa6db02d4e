/*
 * Tests paying for chapters and whole books against the account of the server the app talks to in
 * these tests, read and written through reflection. Each test sets the coins first, opens an
 * offer, a recharge panel or the reader through the app's ndaction links, and then checks the
 * screen along with the account's coins and its set of bought chapters. Book 10004 is used
 * throughout: chapter 0 is free and each paid chapter costs 12 coins. The cases cover enough
 * coins, too few coins, and a recharge pop-up that must wait for its button's tap.
 */
package com.tormelin.bookread.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookread.text.advertise.RechargeUnlockLimitedChapterDialog;
import com.tormelin.netprotocol.data.HalfScreenExtraAdPopVo;
import com.tormelin.zone.ndaction.NdActionExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Set;

/** Paying for chapters in the reader and from pages, with the coins the account holds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class ReaderPayTest {
    /** The stand-in server's account (coins, bought chapters). */
    private static Object account() throws Exception {
        // A chain of private fields is walked from the loaded class: the static field running
        // first, then api, store and account on each object found.
        Object o = Class.forName("stubserver.StubServer");
        for (String name : new String[]{"running", "api", "store", "account"}) {
            // The first lookup is made on the class itself, with a null receiver for the static
            // read; later lookups use the runtime class of the object just read.
            Field f = (o instanceof Class ? (Class<?>) o : o.getClass()).getDeclaredField(name);
            f.setAccessible(true);
            o = f.get(o instanceof Class ? null : o);
        }
        return o;
    }

    /**
     * Reads one field of the account by name, boxed; coins comes back as an Integer, so
     * assertEquals with an int compares equal values.
     */
    private static Object field(String name) throws Exception {
        Object a = account();
        Field f = a.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(a);
    }

    /**
     * setInt works only if coins is a primitive field that can take an int.
     */
    private static void setCoins(int coins) throws Exception {
        Object a = account();
        Field f = a.getClass().getDeclaredField("coins");
        f.setAccessible(true);
        f.setInt(a, coins);
    }

    /**
     * Robolectric keeps the latest popup shown even after it closes, so callers also check its
     * type or that it is showing.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void wholeBookOfferBuysBookWithAccountCoins() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            setCoins(100);
            NdActionExecutor.from(home).execute("ndaction:openwholebookpurchasealert(bookid=10004)");
            // The popup is polled until it is the whole-book offer and showing, so an older popup
            // cannot pass.
            assertTrue(AppRun.waitFor(() -> popup() instanceof FullBookBuyPopupWindow2 && popup().isShowing(), 10));
            PopupWindow offer = popup();
            // 10004: 4 chapters, the first free, 12 coins each
            assertTrue(AppRun.texts(offer.getContentView()).containsAll(java.util.List.of("The Quiet Orbit", "Price: 36 coins", "100 coins")));
            AppRun.tap(offer.getContentView().findViewById(R.id.action));
            assertTrue(AppRun.waitFor(() -> !offer.isShowing(), 10));
            // The purchase spends 36 coins: 100 − 36 = 64.
            assertEquals(64, field("coins"));
            // Bought chapters are held as "bookId:chapterIndex" strings, and the paid chapters 1
            // to 3 must all be there.
            assertTrue(((Set<?>) field("bought")).containsAll(Set.of("10004:1", "10004:2", "10004:3")));
            // nothing is left to sell
            NdActionExecutor.from(home).execute("ndaction:openwholebookpurchasealert(bookid=10004)");
            // A second offer for the same book shows a toast instead of the popup.
            assertTrue(AppRun.waitFor(() -> "The whole book is yours already".equals(ShadowToast.getTextOfLatestToast()), 10));
        } finally {
            run.stop();
        }
    }

    @Test
    public void wholeBookOfferWithTooFewCoinsOffersRechargeAndSpendsNothing() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            setCoins(20);
            NdActionExecutor.from(home).execute("ndaction:openwholebookpurchasealert(bookid=10004)");
            assertTrue(AppRun.waitFor(() -> popup() instanceof FullBookBuyPopupWindow2 && popup().isShowing(), 10));
            PopupWindow offer = popup();
            // With 20 coins, fewer than the 36 the book costs, the offer changes to a top-up
            // prompt.
            assertTrue(AppRun.texts(offer.getContentView()).containsAll(java.util.List.of("Not enough coins", "Top up coins")));
            AppRun.tap(offer.getContentView().findViewById(R.id.action));
            AppRun.settle(3);
            // The tap closes the offer, and the next two checks show that no coins were taken and
            // nothing was bought.
            assertFalse(offer.isShowing());
            assertEquals(20, field("coins"));
            assertTrue(((Set<?>) field("bought")).isEmpty());
        } finally {
            run.stop();
        }
    }

    @Test
    public void halfScreenRechargeShowsChapterPriceAndBalance() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            setCoins(7);
            NdActionExecutor.from(home).execute("ndaction:openhalfcharge(bookid=10004&chapterid=1)");
            // The panel must show both the chapter's price of 12 and the balance of 7 before the
            // test goes on.
            assertTrue(AppRun.waitFor(() -> popup() != null && popup().isShowing()
                    && AppRun.texts(popup().getContentView()).containsAll(java.util.List.of("12 coins", "7")), 10));
            // the coin packs of coins.txt, to recharge from the panel
            AppRun.waitFor(() -> AppRun.texts(popup().getContentView()).containsAll(java.util.List.of("$0.99", "$4.99")), 10);
            // The wait above does not fail on its own, so the pack prices are checked again here
            // with the texts in the message.
            String texts = AppRun.texts(popup().getContentView()).toString();
            assertTrue(texts, texts.contains("$0.99") && texts.contains("$4.99"));
            // Showing the recharge panel spends no coins and buys nothing.
            assertEquals(7, field("coins"));
            assertTrue(((Set<?>) field("bought")).isEmpty());
        } finally {
            run.stop();
        }
    }

    /** Opens the book's free first chapter and goes to the next, paid one, from the reader's menu. */
    private static TextViewerActivity openPaidChapter(AppRun run, Activity home) throws Exception {
        com.tormelin.zone.ndaction.ReadOnlineNdAction.pendingSince = 0; // a new process: no open under way
        // chapterindex=0 opens the free chapter, so that the forward button below leads to paid
        // chapter 1.
        NdActionExecutor.from(home).execute("ndaction:readonline(https://frapi.novelhost.example/api.aspx?actionid=1007&bookid=10004&name=Orbit,chapterindex=0)");
        // The first open can be slow, so the start of the reader gets up to 40 seconds.
        assertTrue(AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 40));
        TextViewerActivity reader = (TextViewerActivity) run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(AppRun.waitFor(() -> reader.getCurrentBookChapterInfo() != null, 30));
        Thread.sleep(2000); // the menu takes one tap in two seconds of the wall clock
        ReaderTest.openMenu(reader);
        // The forward button moves on to the next chapter, chapter 1, which is paid and shows the
        // price wall.
        AppRun.tap(reader.findViewById(R.id.button_forware));
        // find matches only shown views whose whole text is exactly this, so a hidden wall does
        // not count.
        assertTrue(AppRun.waitFor(() -> find(reader.getWindow().getDecorView(), "This chapter costs 12 coins") != null, 30));
        if (reader.readMenuHelper.isShowing()) {
            ReaderTest.pressBack(reader); // back with the menu open only closes it
        }
        return reader;
    }

    @Test
    public void paidChapterUnlocksWithAccountCoins() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            setCoins(100);
            TextViewerActivity reader = openPaidChapter(run, home);
            AppRun.settle(2); // the wall's answers (the book's status, the exit offers) come in first
            assertTrue(AppRun.waitFor(() -> !reader.isWaiting(), 10)); // the reader takes no tap while it waits for a load
            // Unlock now appears only when the coins cover the price; with 100 coins they do.
            AppRun.tap(find(reader.getWindow().getDecorView(), "Unlock now"));
            assertTrue(AppRun.waitFor(() -> reader.getCurrentBookChapterInfo() != null && !reader.getCurrentBookChapterInfo().isLocked(), 30));
            assertEquals("Seven Days Late", reader.getCurrentBookChapterInfo().chapterName);
            // The page starts with the chapter's name and then its first line, with a newline
            // between them.
            assertTrue(AppRun.waitFor(() -> reader.textDraw.getPageText().startsWith("Seven Days Late\nThe second message"), 10));
            // a page turn goes on to the next chapter, paid and not bought, which the reader fetches while this page shows
            assertTrue(AppRun.waitFor(() -> reader.pageBitmapWareHouse.neighbour(1) != null && reader.pageBitmapWareHouse.neighbour(1).typeset, 30));
            // A tap at 90% of the page's width turns forward to the next chapter.
            ReaderTest.tap(reader.textDraw, 0.9f, 0.5f);
            assertTrue(reader.textDraw.getPageText(), AppRun.waitFor(() -> find(reader.getWindow().getDecorView(), "This chapter costs 12 coins") != null, 30));
            assertEquals("The Long Road", reader.getCurrentBookChapterInfo().chapterName);
            // Exactly one chapter is paid for: 100 − 12 = 88, and the equality with the bought set
            // shows that the next chapter was not bought.
            assertEquals(88, field("coins"));
            assertEquals(Set.of("10004:1"), field("bought"));
        } finally {
            run.stop();
        }
    }

    @Test
    public void paidChapterStaysLockedWhenCoinsFallShort() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            setCoins(5);
            TextViewerActivity reader = openPaidChapter(run, home);
            // With 5 coins, fewer than the 12 the chapter costs, the wall offers a top-up and no
            // Unlock now.
            assertTrue(AppRun.texts(reader.getWindow().getDecorView()).contains("Not enough coins"));
            assertEquals(null, find(reader.getWindow().getDecorView(), "Unlock now"));
            // an unlock asked for anyway (PayInfoView's flag 64): the server refuses, the wall stays
            BookReadReceiver.sendRefresh(false, 64, reader.getCurrentBookChapterInfo());
            AppRun.settle(5);
            // The refused unlock leaves the chapter locked, the coins at 5 and the bought set
            // empty.
            assertTrue(reader.getCurrentBookChapterInfo().isLocked());
            assertEquals(5, field("coins"));
            assertTrue(((Set<?>) field("bought")).isEmpty());
        } finally {
            run.stop();
        }
    }

    /** The recharge-to-unlock pop-up over a locked chapter starts its payment on its button's tap, not on showing. */
    @Test
    public void rechargeUnlockPopupPaysOnlyWhenTapped() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            setCoins(5);
            TextViewerActivity reader = openPaidChapter(run, home);
            // The pop-up's data is built by hand; btnNdaction is the link its button runs, here
            // the coin top-up.
            HalfScreenExtraAdPopVo pop = new HalfScreenExtraAdPopVo();
            pop.title = "Top up to unlock";
            pop.btnText = "Top up";
            pop.btnNdaction = "ndaction:rechargecoin(paysource=unlock)";
            // Emptying Robolectric's queue of started activities means the null check below can
            // only see starts that came after the pop-up was shown.
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            }
            RechargeUnlockLimitedChapterDialog.Companion.show(reader, pop, reader.getCurrentBookChapterInfo());
            assertTrue(AppRun.waitFor(() -> popView(reader) != null && AppRun.texts(popView(reader)).contains("Top up to unlock"), 10));
            AppRun.settle(3); // the pop-up is exposed 800 ms after it shows
            // Once the pop-up has shown and been counted as seen, no activity may have started
            // yet.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            AppRun.tap(popView(reader).findViewById(R.id.btn_ok));
            assertTrue(AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10));
            // Only the button's tap starts the coin shop.
            assertEquals("com.tormelin.pay.shop.CoinShopActivity", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            run.stop();
        }
    }

    /**
     * Returns null while the fragment is missing, is not a DialogFragment, or has no dialog or
     * window yet, so that waitFor can poll this without a NullPointerException.
     */
    private static android.view.View popView(androidx.fragment.app.FragmentActivity activity) {
        androidx.fragment.app.Fragment f = activity.getSupportFragmentManager().findFragmentByTag(RechargeUnlockLimitedChapterDialog.Companion.getTag());
        android.app.Dialog dialog = f instanceof androidx.fragment.app.DialogFragment ? ((androidx.fragment.app.DialogFragment) f).getDialog() : null;
        return dialog == null || dialog.getWindow() == null ? null : dialog.getWindow().getDecorView();
    }

    /**
     * Searches depth first, in child order, and returns the first shown TextView whose text is
     * exactly the given one, or null; a hidden match, such as a wall item not offered, gives null.
     */
    private static android.view.View find(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && v.isShown() && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
}
