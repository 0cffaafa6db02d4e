/*
 * Drives the app under Robolectric from a book's detail page to the gift page, signs in, gives the
 * account coins, and sends a Coffee and then two Flowers. After each send it checks the account's
 * spend record and closes the thank-you panel. It then checks the sent-gift list: one card per
 * gift with its count, each card on one row, and the list above the bottom sheet. The AppRun
 * started first is stopped in the finally block whatever the outcome.
 */
package com.tormelin.mvp.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookdetail.BookDetailActivity;
import com.tormelin.bookdetail.BookDetailTest;
import com.tormelin.bookread.text.BookSocialTest;
import com.tormelin.bookread.text.ReaderTest;
import com.tormelin.pay.shop.CoinShopTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Sending a gift to a book's author from its detail page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class GiftTest {
    @Test
    public void sendGiftSpendsCoinsOnTheBook() throws Exception {
        AppRun run = AppRun.start();
        try {
            BookDetailActivity detail = BookDetailTest.openDetail(run, 10001, "The Lighthouse Keeper's Ledger");
            BookSocialTest.signIn();
            // The coins are set straight on the signed-in account's field, so the three sends (30
            // + 10 + 10 = 50 coins) fit in the 400 without a top-up.
            ReflectionHelpers.setField(BookSocialTest.account(), "coins", 400);
            detail.findViewById(R.id.book_detail_send_gift).performClick();
            Activity page = BookSocialTest.next(run);
            assertTrue(String.valueOf(page), page instanceof GiftSendActivity);
            View root = page.getWindow().getDecorView();
            AppRun.waitFor(() -> AppRun.texts(root).contains("Flower"), 10);
            // a Coffee, then two Flowers one at a time (the gift chosen stays chosen), each with the first count (x1)
            String sent = "";
            for (String gift : java.util.List.of("Coffee", "Flower", "Flower")) {
                // The price is read only from the send button's label: 30 for Coffee and 10 for
                // Flower.
                String price = gift.equals("Coffee") ? "30" : "10";
                // A gift is tapped only when its price is not already on the button, so the second
                // Flower skips the tap because Flower is still chosen.
                if (!AppRun.texts(root).contains("Send " + price + " coins")) {
                    CoinShopTest.tap(page.findViewById(R.id.gift_pager), gift);
                }
                assertTrue(AppRun.texts(root).toString(), AppRun.waitFor(() -> AppRun.texts(root).contains("Send " + price + " coins"), 5));
                AppRun.tap(page.findViewById(R.id.send_btn));
                // Each send prepends its record: after Coffee the expected text is "10001 gift
                // 30;", after the first Flower "10001 gift 10;10001 gift 30;". The extra final
                // local lets the lambda capture the value.
                String record = sent = "10001 gift " + price + ";" + sent;
                assertTrue(BookSocialTest.records(), AppRun.waitFor(() -> BookSocialTest.records().equals(record), 10));
                // the thank-you panel lies on its own background over the page and closes by its drawn close
                assertTrue(AppRun.waitFor(() -> ReaderTest.find(root, "Thank you!") != null, 10));
                android.widget.ImageView close = page.findViewById(R.id.success_close);
                // The panel needs its own background behind it and a drawable on the close icon.
                assertTrue(((View) close.getParent()).getBackground() != null && close.getDrawable() != null);
                AppRun.tap(close);
                assertTrue(ReaderTest.find(root, "Thank you!") == null);
            }
            // the sent list names each gift with its count, each card on one row, and stays above the gift sheet
            android.view.ViewGroup list = page.findViewById(R.id.sended_list);
            // Waiting for "x2" makes sure both Flowers are merged into one card before the cards
            // are measured.
            assertTrue(AppRun.waitFor(() -> ReaderTest.find(list, "x2") != null, 10));
            for (String[] gift : new String[][]{{"Coffee", "x1"}, {"Flower", "x2"}}) {
                // The gift name's parent view is taken as the whole card.
                View card = (View) ReaderTest.find(list, gift[0]).getParent();
                assertEquals(gift[1], ((android.widget.TextView) card.findViewById(R.id.gift_num)).getText().toString());
                // A card shorter than two name rows plus the icon means name, icon and count sit
                // side by side, not stacked.
                assertTrue(card.getHeight() < 2 * card.findViewById(R.id.user_name).getHeight() + card.findViewById(R.id.gift_icon).getHeight());
            }
            int[] at = new int[2];
            list.getLocationInWindow(at);
            // The list's top must lie within the window and its bottom must not pass the top of
            // the bottom sheet.
            assertTrue(at[1] >= 0 && list.getBottom() <= page.findViewById(R.id.bottom_top_bg).getTop());
        } finally {
            run.stop();
        }
    }
}
