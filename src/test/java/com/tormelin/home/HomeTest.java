package com.tormelin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;

import androidx.customview.widget.ViewDragHelper;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.favorite.FavoritesActivity;
import com.tormelin.pay.shop.CoinShopTest;
import com.tormelin.zone.BookStoreActivity;
import com.tormelin.zone.personal.MetaDetailActivity;
import com.tormelin.zone.sessionmanage.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The home shell (tab bar + drawer) and the home pop-ups. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class HomeTest {
    @Test
    public void tabBarAtBottomSwitchesTabs() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            // the drawer's Book lists and Messages open what the shelf menu's and the Me tab's open
            for (String row : java.util.List.of("Book lists", "Messages")) {
                home.binding.drawerLayout.openDrawer(home.binding.menu, false);
                assertTrue(AppRun.waitFor(() -> SignInTest.find(home.binding.menu, row) != null && home.binding.menu.getLeft() == 0, 10));
                AppRun.tap(SignInTest.find(home.binding.menu, row));
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertEquals((row.equals("Book lists") ? FavoritesActivity.class : MetaDetailActivity.class).getName(), next.getComponent().getClassName());
                // and the drawer closes (its slide ends at once: Robolectric draws none of its frames)
                ((ViewDragHelper) ReflectionHelpers.getField(home.binding.drawerLayout, "mLeftDragger")).abort();
                assertFalse(home.binding.drawerLayout.isDrawerVisible(home.binding.menu));
            }

            // the tab bar sits at the bottom, under the tab pages
            assertTrue(home.binding.tabs.getTop() >= home.binding.panelMain.getBottom());
            assertEquals(home.binding.drawerLayout.getBottom(), home.binding.tabs.getBottom());
            assertTrue(AppRun.texts(home.binding.tabs).containsAll(java.util.List.of("Library", "Store", "Rewards", "Me")));
            // each label lies inside the tab bar, under its icon
            assertTrue(SignInTest.find(home.binding.tabs, "Rewards").getBottom() <= home.binding.tabs.getHeight());

            CoinShopTest.tap(home.binding.tabs, "Store");
            AppRun.settle(3);
            assertEquals(Changdu.TAB_IDS[1], home.currentTab);
            assertTrue(home.hasActivity(BookStoreActivity.class.getName()));
            // the drawer's check-in area can be tapped: it opens the welfare tab
            home.binding.drawerLayout.openDrawer(home.binding.menu, false);
            assertTrue(AppRun.waitFor(() -> AppRun.texts(home.binding.menu).contains("Check in"), 10));
            View sign = home.findViewById(R.id.rl_sign_area);
            assertTrue(sign.getHeight() > 0);
            sign.performClick();
            AppRun.settle(3);
            assertEquals(Changdu.TAB_IDS[3], home.currentTab);

            home.switchTab(Changdu.TAB_IDS[4]);
            AppRun.settle(3);
            // one tab page shows at a time: the pages visited before are hidden, not drawn beneath
            int shown = 0;
            for (int i = 0; i < home.binding.panelMain.getChildCount(); i++) {
                shown += home.binding.panelMain.getChildAt(i).getVisibility() == android.view.View.VISIBLE ? 1 : 0;
            }
            assertEquals(1, shown);
            // and the tab bar marks the tab shown
            assertTrue(SignInTest.find(home.binding.tabs, "Me").isSelected());
            assertFalse(SignInTest.find(home.binding.tabs, "Library").isSelected());
        } finally {
            run.stop();
        }
    }
}
