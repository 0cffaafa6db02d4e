/*
 * Drives the gift page of book 10001 under Robolectric, at a fixed 360×780 dp xhdpi screen. The
 * test signs in, sets the server account's coins to 100 through reflection and then opens the
 * page. It checks the gift grid and balance, the price hint for one and then three of the second
 * gift, the refusal of a zero quantity, the toast after sending, the balance left, and the givers
 * tab. The numbers fit Coffee at 30 coins with 20% off: 24 coins each, 72 for three, and 28 of the
 * 100 left.
 */
package com.tormelin.bookread.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.common.view.TabGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The gift page of a book: its gifts and the coins held, a gift's price by count and discount, sending, and who gave. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class GivePresentTest {
    @Test
    public void sendsDiscountedGiftsAndListsTheGiver() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            BookSocialTest.signIn();
            // The coins are set before the page opens so that the balance it loads and shows is
            // 100.
            ReflectionHelpers.setField(BookSocialTest.account(), "coins", 100);
            Activity page = run.open(new Intent(home, GivePresentActivity.class).putExtra(GivePresentActivity.BOOK_ID_KEY, "10001"));
            View root = page.getWindow().getDecorView();
            // The page loads its gifts and balance asynchronously, so this polls for up to 15
            // seconds; the failure message prints every text found.
            assertTrue(AppRun.texts(root).toString(), AppRun.waitFor(() -> AppRun.texts(root).containsAll(
                    java.util.List.of("Flower", "10 coins", "Coffee", "30 coins", "20% off", "100")), 15));
            GridView grid = page.findViewById(R.id.lv_first);
            // Position 1 is the second gift; the expected 24 coins fit its 30 coins with 20% off
            // (30 × 0.8).
            grid.performItemClick(grid.getChildAt(1), 1, 1);
            TextView hint = page.findViewById(R.id.present_hint);
            assertEquals("24 coins", hint.getText().toString());
            EditText num = page.findViewById(R.id.present_num);
            // A zero quantity must be refused with a toast before anything is sent.
            num.setText("0");
            page.findViewById(R.id.to_give).performClick();
            assertEquals("Choose a quantity", ShadowToast.getTextOfLatestToast());
            num.setText("3");
            // The hint follows the quantity field's text without a tap: 3 × 24 = 72.
            assertEquals("72 coins", hint.getText().toString());
            AppRun.settle(2); // the double-tap guard
            page.findViewById(R.id.to_give).performClick();
            assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), AppRun.waitFor(() -> "Sent 3 to Mara Quill".equals(ShadowToast.getTextOfLatestToast()), 10));
            // The balance shown drops after the send: 100 − 72 = 28.
            assertTrue(AppRun.texts(root).toString(), AppRun.waitFor(() -> AppRun.texts(root).contains("28"), 10));
            ((TabGroup) page.findViewById(R.id.tabGroup)).setSelectedTabIndex(1);
            assertTrue(AppRun.texts(root).toString(), AppRun.waitFor(() -> AppRun.texts(root).contains("Reader"), 10));
        } finally {
            // The stop sits in finally so that a failed assertion still tears the app run down for
            // the next test.
            run.stop();
        }
    }
}
