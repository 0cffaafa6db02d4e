package com.tormelin.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookread.text.BookSocialTest;
import com.tormelin.pay.shop.CoinShopActivity;
import com.tormelin.pay.shop.CoinShopTest;
import com.tormelin.zone.sessionmanage.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The coin shop's second pay way (a web pay channel) pays an item through ThirdPayActivity,
 * which has the pay server create the order and opens its pay page in the browser; back from it
 * unpaid, no coins are credited.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPayTest {
    @Test
    public void webPayWayOpensTheOrdersPayPageAndEndsUnpaid() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            BookSocialTest.signIn();
            Activity page = SignInTest.action(run, home, "ndaction:tocoinshop()");
            assertTrue(page instanceof CoinShopActivity);
            assertTrue(AppRun.waitFor(() -> CoinShopTest.find(page.getWindow().getDecorView(), "$4.99") != null, 10));
            RecyclerView ways = page.findViewById(R.id.pay_ways);
            assertTrue(AppRun.waitFor(() -> ways.isShown() && ways.getChildCount() == 2, 10));

            // the second way, then an item: ThirdPayActivity with the web way's channel (at once,
            // with no Google Play pay run before it in the process)
            View web = ways.getChildAt(1);
            web.requestRectangleOnScreen(new Rect(0, 0, web.getWidth(), web.getHeight()), true); // scrolled into sight
            AppRun.settle(1);
            AppRun.tap(web);
            AppRun.settle(1);
            CoinShopTest.tap(page.getWindow().getDecorView(), "$4.99");
            Intent[] next = new Intent[1];
            assertTrue(AppRun.waitFor(() -> next[0] != null || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10));
            assertEquals(ThirdPayActivity.class.getName(), next[0].getComponent().getClassName());
            assertEquals(31, next[0].getIntExtra(ThirdPayActivity.thirdPayIdExtra, -1));
            assertEquals("Web pay", next[0].getStringExtra(ThirdPayActivity.thirdNameExtra));

            // the pay server creates the order; its pay page opens in the browser
            ActivityController<ThirdPayActivity> pay = Robolectric.buildActivity(ThirdPayActivity.class, next[0]).setup();
            Intent[] browser = new Intent[1];
            assertTrue(AppRun.waitFor(() -> browser[0] != null || (browser[0] = shadowOf(pay.get()).getNextStartedActivity()) != null, 10));
            assertEquals(Intent.ACTION_VIEW, browser[0].getAction());
            String url = browser[0].getDataString();
            assertTrue(url, url.matches("https://frapi\\.novelhost\\.example/api\\.aspx\\?actionid=120008&orderid=NR\\d+-1"));
            // the pay server's order for the item, not paid
            String[] order = ReflectionHelpers.<java.util.Map<String, String[]>>getField(BookSocialTest.account(), "orders").get(url.substring(url.indexOf("orderid=") + 8));
            assertEquals("coins_499", order[0]);
            assertEquals("", order[2]);

            // back from the browser, the pay page closes; no coins were credited
            pay.pause().stop();
            Thread.sleep(1500); // a while on the browser's page: the pay page takes a return after more than a second as the pay's end
            pay.restart().resume();
            assertTrue(AppRun.waitFor(pay.get()::isFinishing, 5));
            AppRun.settle(2);
            assertEquals(0, (int) ReflectionHelpers.getField(BookSocialTest.account(), "coins"));
        } finally {
            SignInTest.newProcess();
            run.stop();
        }
    }
}
