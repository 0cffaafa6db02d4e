package com.tormelin.mvp.personal2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookshelf.usergrade.GiftMoneyDetailsActivity;
import com.tormelin.favorite.FavoritesActivity;
import com.tormelin.home.Changdu;
import com.tormelin.pay.shop.CoinShopActivity;
import com.tormelin.setting.SettingFirstPageActivity;
import com.tormelin.zone.personal.MetaDetailActivity;
import com.tormelin.zone.sessionmanage.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The personal centre tab and its bonus entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class Personal2Test {
    private static String next() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void personalTabShowsUserCardAndMenu() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            home.switchTab(Changdu.TAB_IDS[4]);
            Activity tab = home.getLocalActivityManager().getCurrentActivity();
            assertTrue(String.valueOf(tab), tab instanceof Personal2Activity);
            assertTrue(AppRun.waitFor(() -> AppRun.texts(tab.getWindow().getDecorView())
                    .containsAll(java.util.List.of("Guest", "Wallet", "Welfare")), 15));
            // the menu rows are laid out below the banner
            assertTrue(AppRun.waitFor(() -> AppRun.texts(tab.findViewById(R.id.menu_list)).contains("Settings"), 15));
            // the gear opens the settings, the envelope the messages, Top up the coin shop, and the
            // menu's Reading history row, in sight without scrolling, the reading history
            AppRun.tap(tab.findViewById(R.id.setting_img));
            assertEquals(SettingFirstPageActivity.class.getName(), next());
            AppRun.tap(tab.findViewById(R.id.message_group));
            assertEquals(MetaDetailActivity.class.getName(), next());
            AppRun.tap(tab.findViewById(R.id.go_recharge));
            assertEquals(CoinShopActivity.class.getName(), next());
            AppRun.tap(SignInTest.find(tab.findViewById(R.id.menu_list), "Reading history"));
            assertEquals(FavoritesActivity.class.getName(), next());

            // the bonus coins of today's sign-in on the welfare tab show on the card
            home.switchTab(Changdu.TAB_IDS[3]);
            Activity welfare = home.getLocalActivityManager().getCurrentActivity();
            assertTrue(AppRun.waitFor(() -> welfare.findViewById(R.id.btn_group) != null, 15));
            AppRun.tap(welfare.findViewById(R.id.btn_group));
            assertTrue(AppRun.waitFor(() -> AppRun.texts(welfare.getWindow().getDecorView()).contains("Signed in"), 15));
            home.switchTab(Changdu.TAB_IDS[4]);
            assertTrue(AppRun.waitFor(() -> "5".contentEquals(((TextView) tab.findViewById(R.id.gift_tv)).getText()), 15));
            // a tap on the bonus figure opens the bonus details, which list that sign-in
            AppRun.tap(tab.findViewById(R.id.gift_tv));
            Activity details = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(String.valueOf(details), details instanceof GiftMoneyDetailsActivity);
            assertTrue(AppRun.waitFor(() -> AppRun.texts(details.getWindow().getDecorView()).contains("Daily sign-in"), 10));
        } finally {
            run.stop();
        }
    }
}
