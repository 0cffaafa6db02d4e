package com.tormelin.bookread.epub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookdetail.BookDetailActivity;
import com.tormelin.bookdetail.BookDetailTest;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.database.DataBaseManager;
import com.tormelin.download.DownloadTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Set;

/** A book's EPUB edition, bought from its detail page with the account's coins (EpubRechargeActivity), then downloaded; the page closes with the file. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class EpubRechargeTest {
    /** The stand-in server's account field (coins, EPUB editions bought), set first when set isn't null. */
    private static Object account(String name, Integer set) {
        try {
            Object o = Class.forName("stubserver.StubServer");
            for (String n : new String[]{"running", "api", "store", "account", name}) {
                Field f = (o instanceof Class ? (Class<?>) o : o.getClass()).getDeclaredField(n);
                f.setAccessible(true);
                if (set != null && n.equals(name)) {
                    f.setInt(o, set);
                }
                o = f.get(o instanceof Class ? null : o);
            }
            return o;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the detail page's EPUB offer and returns the purchase screen it opens. */
    private static Activity offer(AppRun run, BookDetailActivity page, String price) throws Exception {
        assertTrue(AppRun.waitFor(() -> withText(page.getWindow().getDecorView(), "Get EPUB") != null, 10));
        AppRun.tap(withText(page.getWindow().getDecorView(), "Get EPUB"));
        Activity buy = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(String.valueOf(buy), buy instanceof EpubRechargeActivity);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(buy.getWindow().getDecorView()).contains(price + " coins"), 10));
        return buy;
    }

    @Test
    public void epubEditionIsBoughtWithCoinsAndDownloadedOrRefusedWhenTheyFallShort() throws Exception {
        AppRun run = AppRun.start();
        try {
            DownloadTest.bindDownloadService();
            BookDetailActivity page = BookDetailTest.openDetail(run, 10001, "The Lighthouse Keeper's Ledger");
            account("coins", 100);
            // the book on the shelf first: its shelf item is where Get EPUB looks for the file
            AppRun.tap(page.findViewById(R.id.add_shelf_parent));
            assertTrue(AppRun.waitFor(() -> !DataBaseManager.getInstance().queryByBookId("10001").isEmpty(), 10));
            Activity buy = offer(run, page, "30");
            assertTrue(AppRun.texts(buy.getWindow().getDecorView()).contains("100 coins"));
            AppRun.tap(buy.findViewById(R.id.comfirm_buy));
            assertTrue(AppRun.waitFor(() -> Integer.valueOf(70).equals(account("coins", null)), 10));
            assertTrue(AppRun.waitFor(() -> "Book bought, downloading it now".equals(ShadowToast.getTextOfLatestToast()), 10));
            // the download's panel
            assertTrue(AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10));
            run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            String path = StorageUtils.getAbsolutePath("The Lighthouse Keeper's Ledger.epub");
            assertTrue(path, AppRun.waitFor(() -> new EpubParser(path).getBookInfo() != null, 20));
            assertEquals("10001", new EpubParser(path).getBookInfo().getBookId());
            assertTrue(AppRun.waitFor(buy::isFinishing, 10)); // the page closes with the file
            assertEquals(path, shadowOf(buy).getResultIntent().getStringExtra("absolutePath"));
            // the offer again: the whole book is here, it goes on the shelf
            withText(page.getWindow().getDecorView(), "Get EPUB").performClick();
            assertTrue(AppRun.waitFor(() -> "The whole book is already downloaded".equals(ShadowToast.getTextOfLatestToast()), 10));
            // the other book's edition costs more than the 70 coins left: refused (to the coin shop), nothing is spent
            BookDetailActivity other = BookDetailTest.openDetail(run, 10004, "The Quiet Orbit");
            Activity refused = offer(run, other, "150");
            assertTrue(AppRun.texts(refused.getWindow().getDecorView()).containsAll(java.util.List.of("Buy now", "Top up")));
            AppRun.tap(refused.findViewById(R.id.comfirm_buy));
            AppRun.settle(3);
            // Top up, under Buy now, leads to the coin shop too
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            AppRun.tap(refused.findViewById(R.id.charge_text));
            assertTrue(AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5));
            assertEquals(70, account("coins", null));
            assertEquals(Set.of(10001L), account("epubs", null));
            // topped up to 200, Buy now buys it: downloaded, its page closes with its file
            account("coins", 200);
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            AppRun.tap(refused.findViewById(R.id.comfirm_buy));
            assertTrue(AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10));
            run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(AppRun.waitFor(refused::isFinishing, 20));
            assertEquals(StorageUtils.getAbsolutePath("The Quiet Orbit.epub"), shadowOf(refused).getResultIntent().getStringExtra("absolutePath"));
            assertEquals(50, account("coins", null));
        } finally {
            run.stop();
        }
    }
}
