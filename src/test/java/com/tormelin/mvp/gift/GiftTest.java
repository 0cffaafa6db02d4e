package com.tormelin.mvp.gift;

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

/** Job 32: sending a gift to a book's author from its detail page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class GiftTest {
    @Test
    public void sendGiftSpendsCoinsOnTheBook() throws Exception {
        AppRun run = AppRun.start();
        try {
            BookDetailActivity detail = BookDetailTest.openDetail(run, 10001, "The Lighthouse Keeper's Ledger");
            BookSocialTest.signIn();
            ReflectionHelpers.setField(BookSocialTest.account(), "coins", 400);
            detail.findViewById(R.id.book_detail_send_gift).performClick();
            Activity page = BookSocialTest.next(run);
            assertTrue(String.valueOf(page), page instanceof GiftSendActivity);
            View root = page.getWindow().getDecorView();
            AppRun.waitFor(() -> AppRun.texts(root).contains("Flower"), 10);
            // a gift from the grid and a count from the list
            CoinShopTest.tap(root, "Coffee");
            page.findViewById(R.id.send_num).performClick();
            AppRun.settle(1);
            CoinShopTest.tap(root, "x10");
            assertTrue(AppRun.texts(root).toString(), AppRun.waitFor(() -> AppRun.texts(root).contains("Send 300 coins"), 5));
            page.findViewById(R.id.send_btn).performClick();
            assertTrue(BookSocialTest.records(), AppRun.waitFor(() -> BookSocialTest.records().contains("10001 gift 300"), 10));
            // the thank-you panel lies on its own background over the sent-gift cards and closes by its drawn close;
            // each card holds its sender and count on one row
            assertTrue(AppRun.waitFor(() -> ReaderTest.find(root, "Thank you!") != null && ReaderTest.find(root, "x300") != null, 10));
            android.widget.ImageView close = page.findViewById(R.id.success_close);
            assertTrue(((View) close.getParent()).getBackground() != null && close.getDrawable() != null);
            View card = (View) ReaderTest.find(root, "x300").getParent();
            assertTrue(card.getHeight() < 2 * card.findViewById(R.id.user_name).getHeight() + card.findViewById(R.id.gift_icon).getHeight());
            AppRun.tap(close);
            assertTrue(ReaderTest.find(root, "Thank you!") == null);
        } finally {
            run.stop();
        }
    }
}
