package com.tormelin.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.common.ActivityRouter;
import com.tormelin.home.Changdu;
import com.tormelin.pay.shop.CoinShopTest;
import com.tormelin.storage.KVFactory;
import com.tormelin.zone.sessionmanage.SessionManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The bookstore tab, its channel tabs and their server-driven book modules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class BookStoreTest {
    @Test
    public void storeTabListsCatalogueBooks() throws Exception {
        AppRun run = AppRun.start();
        try {
            run.launch(); // home's pop-up queue opens the interest tags over home
            Changdu home = Changdu.instance;
            // a first start signs in the device's guest account (the store's channels are kept per user)
            assertTrue(AppRun.waitFor(SessionManage::hasSession, 10));
            assertTrue(SessionManage.getSessionInfo().isGuest);
            home.switchTab(Changdu.TAB_IDS[1]);
            BookStoreActivity store = (BookStoreActivity) home.getLocalActivityManager().getCurrentActivity();
            View page = store.getWindow().getDecorView();
            // the first channel's modules: a banner of popular books, then the books picked for the reader
            List<String> books = List.of("Picked for you", "The Lighthouse Keeper's Ledger", "Salt and Ember", "Letters to the Night Train");
            assertTrue(AppRun.waitFor(() -> AppRun.texts(page).containsAll(books), 20));
            assertTrue(AppRun.waitFor(() -> AppRun.texts(page).containsAll(List.of("Featured", "Categories", "Ranking", "Mara Quill")), 10)); // the banner may come after the picks
            // the channel tabs lie above the pager: a tap on one shows its channel
            ViewPager2 pager = page.findViewById(R.id.viewPager);
            View tabs = page.findViewById(R.id.top_table_group);
            AppRun.tap(CoinShopTest.find(tabs, "Ranking"));
            assertEquals(2, pager.getCurrentItem());
            // the categories channel lays its category grid out under its tabs
            AppRun.tap(CoinShopTest.find(tabs, "Categories"));
            assertEquals(1, pager.getCurrentItem());
            assertTrue(AppRun.waitFor(() -> {
                View grid = page.findViewById(R.id.categories);
                return grid != null && grid.getHeight() > 0 && AppRun.texts(grid).contains("Science Fiction");
            }, 10));
        } finally {
            run.stop();
        }
    }

    @Test
    public void linkOpensRequestedChannel() throws Exception {
        AppRun run = AppRun.start();
        try {
            // home opens on the shelf, not on a store that an earlier visit left open
            KVFactory.getDefault().putInt("lastVisitPage", R.id.changdu_tab_book_shelf);
            run.launch();
            Changdu home = Changdu.instance;
            assertTrue(AppRun.waitFor(SessionManage::hasSession, 10));
            // a link to the store's third channel, asked for before the store has its channels
            ActivityRouter.toBookStore(home, 2);
            BookStoreActivity store = (BookStoreActivity) home.getLocalActivityManager().getCurrentActivity();
            assertTrue(AppRun.waitFor(() -> {
                ViewPager2 pager = store.getWindow().getDecorView().findViewById(R.id.viewPager);
                return pager != null && pager.getAdapter() != null && pager.getAdapter().getItemCount() > 2 && pager.getCurrentItem() == 2;
            }, 20));
        } finally {
            run.stop();
        }
    }
}
