package com.tormelin.zone;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.home.Changdu;
import com.tormelin.pay.shop.CoinShopTest;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.tormelin.zone.sessionmanage.UserSessionInfoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** Job 9: the bookstore tab, its channel tabs and their server-driven book modules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class BookStoreTest {
    /** The session a sign-in left (the store's channels are kept per user, so it waits for one). */
    static void signedIn() {
        UserSessionInfo info = new UserSessionInfo();
        info.uid = 880001;
        info.userId = "880001";
        info.nickName = "Reader";
        new UserSessionInfoDao().save(info);
    }

    @Test
    public void storeTabListsCatalogueBooks() throws Exception {
        AppRun run = AppRun.start();
        try {
            signedIn();
            run.launch(); // a signed-in start: home's pop-up queue opens the interest tags over home
            Changdu home = Changdu.instance;
            home.switchTab(Changdu.TAB_IDS[1]);
            BookStoreActivity store = (BookStoreActivity) home.getLocalActivityManager().getCurrentActivity();
            View page = store.getWindow().getDecorView();
            // the first channel's modules: a banner of popular books, then the books picked for the reader
            List<String> books = List.of("Picked for you", "The Lighthouse Keeper's Ledger", "Salt and Ember", "Letters to the Night Train");
            assertTrue(AppRun.waitFor(() -> AppRun.texts(page).containsAll(books), 20));
            assertTrue(AppRun.texts(page).containsAll(List.of("Featured", "Categories", "Ranking", "Mara Quill")));
            // the categories channel lays its category grid out under its tabs
            CoinShopTest.tap(page, "Categories");
            assertTrue(AppRun.waitFor(() -> {
                View grid = page.findViewById(R.id.categories);
                return grid != null && grid.getHeight() > 0 && AppRun.texts(grid).contains("Science Fiction");
            }, 10));
        } finally {
            run.stop();
        }
    }
}
