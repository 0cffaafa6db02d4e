/*
 * Feeds chargealert links of types 1, 2 and 3 to the shelf, each carrying a URL-encoded JSON
 * offer, and checks the dialog fragment each one opens. It checks the dialog's texts, which rows
 * show, their pictures and where views sit on screen. The shelf is the current activity of the
 * home's local activity manager, and every pop-up is looked up by its fragment tag on the shelf's
 * support fragment manager. closes taps a pop-up's close and waits for its tag to leave that
 * manager, so each loop pass starts with no offer open.
 */
package com.tormelin.shelfpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.home.Changdu;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.SimpleTextView;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.sessionmanage.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.net.URLEncoder;

/** The shelf's coin, VIP and card offer pop-ups, as chargealert links open them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class ShelfPopTest {
    /**
     * Precondition: close is an ImageView that already has a drawable. After the tap, the tagged
     * fragment must be gone within the wait, or the assertion fails.
     */
    private static void closes(Activity shelf, View close, String tag) throws Exception {
        assertNotNull(((ImageView) close).getDrawable());
        AppRun.tap(close);
        assertTrue(AppRun.waitFor(() -> ((FragmentActivity) shelf).getSupportFragmentManager().findFragmentByTag(tag) == null, 5));
    }

    @Test
    public void shelfOffersShowAndClose() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            Activity shelf = home.getLocalActivityManager().getCurrentActivity();
            // a malformed offer is refused quietly: no pop-up
            assertTrue(NdActionExecutor.from(shelf).execute("ndaction:chargealert(type=1&data=" + URLEncoder.encode("{\"title\":\"Coin", "UTF-8") + ")"));
            AppRun.settle(1);
            // After one settle step, no fragment with the coin tag may exist.
            assertNull(((FragmentActivity) shelf).getSupportFragmentManager().findFragmentByTag(ShelfCoinDialog.TAG));
            // the stand-in's $4.99 pack (500 coins and 25 bonus) and $0.99 pack (99 coins, no bonus) each show
            // the coin icon and only their own rows, each with its words
            String[][] coins = {{"$4.99", "525", "+25"}, {"$0.99", "99", ""}};
            for (String[] c : coins) {
                // The offer JSON is built from the row. price is the label without its dollar
                // sign, and itemId also drops the dot, so "$4.99" gives price 4.99 and itemId
                // coins_499.
                String offer = "{\"title\":\"Coin offer\",\"item\":{\"title\":\"" + c[0] + "\",\"sumCoin\":" + c[1] + ",\"extStr\":\"" + c[2]
                        + "\",\"price\":" + c[0].substring(1) + ",\"itemId\":\"coins_" + c[0].substring(1).replace(".", "") + "\"}}";
                assertTrue(NdActionExecutor.from(shelf).execute("ndaction:chargealert(type=1&data=" + URLEncoder.encode(offer, "UTF-8") + ")"));
                // This wait's result is not asserted; the assertNotNull below fails instead if the
                // pop-up never appears.
                AppRun.waitFor(() -> ((FragmentActivity) shelf).getSupportFragmentManager().findFragmentByTag(ShelfCoinDialog.TAG) != null, 5);
                DialogFragment pop = (DialogFragment) ((FragmentActivity) shelf).getSupportFragmentManager().findFragmentByTag(ShelfCoinDialog.TAG);
                assertNotNull(pop);
                Dialog dialog = pop.getDialog();
                // The title, total and price are polled, since the dialog's texts may fill in
                // after it shows.
                assertTrue(AppRun.waitFor(() -> AppRun.texts(dialog.getWindow().getDecorView()).containsAll(
                        java.util.List.of("Coin offer", c[1], c[0])), 10));
                View pack = dialog.findViewById(R.id.coin_group);
                assertNotNull(((ImageView) dialog.findViewById(R.id.coin_icon_im)).getDrawable());
                // The item group's texts, in order. With a bonus they are " coins", the total,
                // "+", the bonus and "bonus"; without one, only " coins" and the total, so $0.99
                // gives [" coins", "99"].
                assertEquals(c[2].isEmpty() ? java.util.List.of(" coins", c[1]) : java.util.List.of(" coins", c[1], "+", c[2], "bonus"),
                        AppRun.texts(dialog.findViewById(R.id.item_group)));
                // The gift text view shows exactly when the bonus column is non-empty.
                assertEquals(!c[2].isEmpty(), dialog.findViewById(R.id.gift_coin_tv).isShown());
                // the pay button lies under the pack, and the close, drawn with its picture, closes the offer
                assertTrue(SignInTest.y(dialog.findViewById(R.id.btn_pay)) >= SignInTest.y(pack) + pack.getHeight());
                closes(shelf, dialog.findViewById(R.id.btn_close), ShelfCoinDialog.TAG);
            }

            // the VIP offers show their own item and close by their close: one with no end time hides
            // its countdown, two count down their own time; "Join for $" and the price's number
            // (rolled apart) stand on one line
            String[][] vips = {{"SVIP month", "0", ""}, {"SVIP week", "7350", "02 02"}, {"SVIP year", "191250", "2 05 07"}};
            for (String[] v : vips) {
                String vip = "{\"item\":{\"title\":\"" + v[0] + "\",\"subTitle\":\"Read all books\",\"btnText\":\"Join for $4.99\","
                        + "\"actLeftTime\":" + v[1] + ",\"price\":499,\"priceFloat\":4.99,\"shopItem\":\"svip_month\"}}";
                assertTrue(NdActionExecutor.from(shelf).execute("ndaction:chargealert(type=3&data=" + URLEncoder.encode(vip, "UTF-8") + ")"));
                AppRun.waitFor(() -> ((FragmentActivity) shelf).getSupportFragmentManager().findFragmentByTag(ShelfPopVipDialog.TAG) != null, 5);
                Dialog vipDialog = ((DialogFragment) ((FragmentActivity) shelf).getSupportFragmentManager().findFragmentByTag(ShelfPopVipDialog.TAG)).getDialog();
                assertTrue(AppRun.waitFor(() -> AppRun.texts(vipDialog.getWindow().getDecorView()).containsAll(
                        java.util.List.of(v[0], "Read all books", "Join for $")), 10));
                CustomCountDowView countdown = vipDialog.findViewById(R.id.countdown);
                // Rebuilds the countdown as text. A hidden countdown gives "". Otherwise it gives
                // the day field and a space only when that field shows, then the hour, a space and
                // the minute.
                assertEquals(v[2], !countdown.isShown() ? "" : (countdown.dayTextView.isShown() ? countdown.dayTextView.getText() + " " : "")
                        + countdown.hourTextView.getText() + " " + countdown.minuteTextView.getText());
                // A shown countdown must have laid out its minute field with a nonzero height.
                assertTrue(!countdown.isShown() || countdown.minuteTextView.getHeight() > 0);
                View price = vipDialog.findViewById(R.id.price);
                View rolling = vipDialog.findViewById(R.id.rolling_price);
                // The two vertical ranges must overlap, with each view's top above the other's
                // bottom; this is how "one line" is checked.
                assertTrue(SignInTest.y(rolling) < SignInTest.y(price) + price.getHeight() && SignInTest.y(price) < SignInTest.y(rolling) + rolling.getHeight());
                closes(shelf, vipDialog.findViewById(R.id.close), ShelfPopVipDialog.TAG);
            }
        } finally {
            run.stop();
        }
    }

    /**
     * The card offers show only their own rows, each with its words and picture: one with a
     * one-time gift and no free reading cards, one the other way round.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the amounts take their text's width
    public void shelfCardOffersShowTheirOwnRows() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            Activity shelf = home.getLocalActivityManager().getCurrentActivity();
            // The columns are the title, then the once-money, once-gift and free-card texts, in
            // the order of the rows array below. An empty text means that row stays hidden.
            String[][] cards = {{"Gift card", "500", "120", ""}, {"Reading card", "300", "", "3 free reads"}};
            for (String[] c : cards) {
                // itemId, price, canSignDays and finalMonthGetGiftStr are the same for both cards;
                // only the title and the three row texts differ.
                String card = "{\"title\":\"" + c[0] + "\",\"item\":{\"itemId\":\"card1\",\"title\":\"$4.99\",\"price\":4.99,\"atOnceGetMoneyStr\":\"" + c[1]
                        + "\",\"atOnceGetGiftStr\":\"" + c[2] + "\",\"totalFreeCardStr\":\"" + c[3] + "\",\"canSignDays\":30,\"finalMonthGetGiftStr\":\"60\"}}";
                assertTrue(NdActionExecutor.from(shelf).execute("ndaction:chargealert(type=2&data=" + URLEncoder.encode(card, "UTF-8") + ")"));
                AppRun.waitFor(() -> ((FragmentActivity) shelf).getSupportFragmentManager().findFragmentByTag(ShelfCardDialog.TAG) != null, 5);
                Dialog dialog = ((DialogFragment) ((FragmentActivity) shelf).getSupportFragmentManager().findFragmentByTag(ShelfCardDialog.TAG)).getDialog();
                assertTrue(AppRun.waitFor(() -> AppRun.texts(dialog.getWindow().getDecorView()).contains(c[0]), 10));
                // Settles once more after the title appears, before any sizes or positions are
                // read.
                AppRun.settle(1);
                // each row shows with its picture when the offer has it, and the rows stand one under another
                int[][] rows = {{R.id.icon_once_money, R.id.txt_once_money}, {R.id.icon_once_gift, R.id.txt_once_gift}, {R.id.icon_free_card, R.id.txt_free_card}};
                // bottom is the lower edge of the last shown icon. Hidden rows leave it unchanged,
                // so each shown row is compared with the previous shown one.
                int bottom = 0;
                for (int i = 0; i < rows.length; i++) {
                    ImageView icon = dialog.findViewById(rows[i][0]);
                    SimpleTextView text = dialog.findViewById(rows[i][1]);
                    // Row i reads column i + 1 of the card, and the message names the card and the
                    // row when an assertion fails.
                    assertEquals(c[0] + " row " + i, !c[i + 1].isEmpty(), text.isShown());
                    assertEquals(c[0] + " row " + i, !c[i + 1].isEmpty(), icon.isShown());
                    if (text.isShown()) {
                        assertEquals(c[i + 1], text.getContent());
                        // Both views must be laid out with a width, and the icon must carry a
                        // drawable.
                        assertTrue(text.getWidth() > 0 && icon.getWidth() > 0 && icon.getDrawable() != null);
                        assertTrue(SignInTest.y(icon) >= bottom);
                        bottom = SignInTest.y(icon) + icon.getHeight();
                    }
                }
                closes(shelf, dialog.findViewById(R.id.close_im), ShelfCardDialog.TAG);
            }
        } finally {
            run.stop();
        }
    }
}
