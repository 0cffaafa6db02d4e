package com.tormelin.bookread.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.zone.ndaction.NdActionExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Set;

/** Jobs 18-20: paying for chapters in the reader and from pages, with the coins the account holds. */
@RunWith(RobolectricTestRunner.class)
public class ReaderPayTest {
    /** The stand-in server's account (coins, bought chapters). */
    private static Object account() throws Exception {
        Object o = Class.forName("stubserver.StubServer");
        for (String name : new String[]{"running", "api", "store", "account"}) {
            Field f = (o instanceof Class ? (Class<?>) o : o.getClass()).getDeclaredField(name);
            f.setAccessible(true);
            o = f.get(o instanceof Class ? null : o);
        }
        return o;
    }

    private static Object field(String name) throws Exception {
        Object a = account();
        Field f = a.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(a);
    }

    private static void setCoins(int coins) throws Exception {
        Object a = account();
        Field f = a.getClass().getDeclaredField("coins");
        f.setAccessible(true);
        f.setInt(a, coins);
    }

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
            assertTrue(AppRun.waitFor(() -> popup() instanceof FullBookBuyPopupWindow2 && popup().isShowing(), 10));
            PopupWindow offer = popup();
            // 10004: 4 chapters, the first free, 12 coins each
            assertTrue(AppRun.texts(offer.getContentView()).containsAll(java.util.List.of("The Quiet Orbit", "Price: 36 coins", "100 coins")));
            offer.getContentView().findViewById(R.id.action).performClick();
            assertTrue(AppRun.waitFor(() -> !offer.isShowing(), 10));
            assertEquals(64, field("coins"));
            assertTrue(((Set<?>) field("bought")).containsAll(Set.of("10004:1", "10004:2", "10004:3")));
            // nothing is left to sell
            NdActionExecutor.from(home).execute("ndaction:openwholebookpurchasealert(bookid=10004)");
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
            assertTrue(AppRun.texts(offer.getContentView()).containsAll(java.util.List.of("Not enough coins", "Top up coins")));
            offer.getContentView().findViewById(R.id.action).performClick();
            AppRun.settle(3);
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
            assertTrue(AppRun.waitFor(() -> popup() != null && popup().isShowing()
                    && AppRun.texts(popup().getContentView()).containsAll(java.util.List.of("12 coins", "7")), 10));
            assertEquals(7, field("coins"));
            assertTrue(((Set<?>) field("bought")).isEmpty());
        } finally {
            run.stop();
        }
    }
}
