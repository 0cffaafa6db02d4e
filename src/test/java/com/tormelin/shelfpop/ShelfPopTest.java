package com.tormelin.shelfpop;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.AppRun;
import com.tormelin.home.Changdu;
import com.tormelin.zone.ndaction.NdActionExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

/** Job 8: the shelf's coin offer pop-up, as a chargealert link opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class ShelfPopTest {
    @Test
    public void shelfCoinOfferShowsOffer() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            Activity shelf = home.getLocalActivityManager().getCurrentActivity();
            // a malformed offer is refused quietly: no pop-up
            assertTrue(NdActionExecutor.from(shelf).execute("ndaction:chargealert(type=1&data=" + URLEncoder.encode("{\"title\":\"Coin", "UTF-8") + ")"));
            AppRun.settle(1);
            assertNull(((FragmentActivity) shelf).getSupportFragmentManager().findFragmentByTag(ShelfCoinDialog.TAG));
            String offer = "{\"title\":\"Coin offer\",\"item\":{\"title\":\"100 coins\",\"sumCoin\":100,\"extStr\":\"+20 bonus\","
                    + "\"price\":0.99,\"itemId\":\"coin100\"}}";
            assertTrue(NdActionExecutor.from(shelf).execute("ndaction:chargealert(type=1&data=" + URLEncoder.encode(offer, "UTF-8") + ")"));
            AppRun.waitFor(() -> ((FragmentActivity) shelf).getSupportFragmentManager().findFragmentByTag(ShelfCoinDialog.TAG) != null, 5);
            DialogFragment pop = (DialogFragment) ((FragmentActivity) shelf).getSupportFragmentManager().findFragmentByTag(ShelfCoinDialog.TAG);
            assertNotNull(pop);
            Dialog dialog = pop.getDialog();
            assertTrue(AppRun.waitFor(() -> AppRun.texts(dialog.getWindow().getDecorView()).containsAll(
                    java.util.List.of("Coin offer", "100", "+20 bonus")), 10));
        } finally {
            run.stop();
        }
    }
}
