/*
 * Robolectric tests of the bookstore tab, its channel pager and single store views. Most tests
 * start the app through AppRun and stop it in a finally block, whether the assertions pass or
 * fail. The end-to-end tests launch home (Changdu), move it to the store or follow a link there,
 * and poll with AppRun.waitFor until server-driven texts or pager positions appear. The other
 * tests build one view, such as a book card, a cover or a tab row, inside a bare Activity. The
 * analytics test swaps a static field of AnalyticsSa for a recording proxy and puts the saved
 * values back afterwards.
 */
package com.tormelin.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.SaApi;
import com.tormelin.common.ActivityRouter;
import com.tormelin.common.view.PagerTabIndicator;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.home.Changdu;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.pay.shop.CoinShopTest;
import com.tormelin.storage.KVFactory;
import com.tormelin.zone.bookstore.Book1ViewHolder;
import com.tormelin.zone.bookstore.BookInfoViewDtoClickListener;
import com.tormelin.zone.bookstore.StoreBookCoverView;
import com.tormelin.zone.sessionmanage.SessionManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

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
            // Changdu.instance is a static read after launch, so it only points at home once
            // run.launch() has created it.
            Changdu home = Changdu.instance;
            // a first start signs in the device's guest account (the store's channels are kept per user)
            assertTrue(AppRun.waitFor(SessionManage::hasSession, 10));
            assertTrue(SessionManage.getSessionInfo().isGuest);
            // TAB_IDS[1] is expected to be the store. The cast below throws ClassCastException if
            // any other activity is current in the local activity manager.
            home.switchTab(Changdu.TAB_IDS[1]);
            BookStoreActivity store = (BookStoreActivity) home.getLocalActivityManager().getCurrentActivity();
            View page = store.getWindow().getDecorView();
            // the first channel's modules: a banner of popular books, then the books picked for the reader
            List<String> books = List.of("Picked for you", "The Lighthouse Keeper's Ledger", "Salt and Ember", "Letters to the Night Train");
            // waitFor re-checks the condition until it holds or the limit runs out. containsAll
            // needs all four texts on screen at once but does not check their order.
            assertTrue(AppRun.waitFor(() -> AppRun.texts(page).containsAll(books), 20));
            assertTrue(AppRun.waitFor(() -> AppRun.texts(page).containsAll(List.of("Featured", "Categories", "Ranking", "Mara Quill")), 10)); // the banner may come after the picks
            // the channel tabs lie above the pager: a tap on one shows its channel
            ViewPager2 pager = page.findViewById(R.id.viewPager);
            View tabs = page.findViewById(R.id.top_table_group);
            // CoinShopTest.find looks up the view with this text inside the tab row only. Ranking
            // gives index 2 and Categories index 1, so the tabs map in order to pages 0, 1 and 2.
            AppRun.tap(CoinShopTest.find(tabs, "Ranking"));
            assertEquals(2, pager.getCurrentItem());
            // the categories channel lays its category grid out under its tabs
            AppRun.tap(CoinShopTest.find(tabs, "Categories"));
            assertEquals(1, pager.getCurrentItem());
            // A height above zero shows the grid has been laid out, not just inflated with its
            // texts.
            assertTrue(AppRun.waitFor(() -> {
                View grid = page.findViewById(R.id.categories);
                return grid != null && grid.getHeight() > 0 && AppRun.texts(grid).contains("Science Fiction");
            }, 10));
        } finally {
            run.stop();
        }
    }

    /** A book card (Book1ViewHolder) that comes into view reports the book's exposure, and no click that nobody made. */
    @Test
    public void bookCardInViewReportsAnExposureNotAClick() throws Exception {
        AppRun run = AppRun.start();
        // getDeclaredField reaches private static fields. Because they are static, get and set
        // take null as their target.
        Field api = AnalyticsSa.class.getDeclaredField("saApi");
        Field loaded = AnalyticsSa.class.getDeclaredField("apiLoaded");
        api.setAccessible(true);
        loaded.setAccessible(true);
        // Both values are saved before the swap so that the finally block can restore them.
        Object appApi = api.get(null);
        boolean appLoaded = loaded.getBoolean(null);
        // A CopyOnWriteArrayList lets events be added from any thread while the test reads the
        // list.
        List<String> events = new CopyOnWriteArrayList<>();
        try {
            run.launch();
            // Every SaApi call on the proxy returns null. Only reportEvent with a Map as its
            // second argument is recorded, as the event name, a space and the book_id, for example
            // "element_expose 10002".
            api.set(null, Proxy.newProxyInstance(SaApi.class.getClassLoader(), new Class<?>[]{SaApi.class}, (proxy, method, args) -> {
                if (method.getName().equals("reportEvent") && args[1] instanceof Map) {
                    events.add(args[0] + " " + ((Map<?, ?>) args[1]).get("book_id"));
                }
                return null;
            }));
            loaded.setBoolean(null, true);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // The stub inflates its layout later, which is why the wait below checks isInflated
            // before it reads the view.
            AsyncViewStub stub = new AsyncViewStub(activity, R.layout.layout_book_store_a10_book1);
            activity.setContentView(stub);
            Book1ViewHolder holder = new Book1ViewHolder(stub);
            holder.setClickListener(new BookInfoViewDtoClickListener());
            // BookInfoViewDto is an inner class of ProtocolData, so it needs an enclosing instance
            // for the .new call.
            ProtocolData.BookInfoViewDto book = ProtocolData.getInstance().new BookInfoViewDto();
            book.bookId = 10002;
            book.title = "Salt and Ember";
            holder.setData2(book);
            assertTrue(AppRun.waitFor(() -> holder.isInflated() && holder.getView2().getHeight() > 0 && AppRun.texts(holder.getView2()).contains("Salt and Ember"), 10));
            // The list is cleared so that only events from expose() count, not any sent while the
            // card was bound and laid out.
            events.clear();
            holder.expose();
            AppRun.settle(1);
            // events.toString() is the failure message, so a failing run shows every event that
            // was recorded.
            assertTrue(events.toString(), events.contains("element_expose 10002"));
            assertFalse(events.toString(), events.contains("element_click 10002"));
        } finally {
            api.set(null, appApi);
            loaded.setBoolean(null, appLoaded);
            run.stop();
        }
    }

    /** A cover's corner mark of one colour is filled with it, at the opacity the server gives it. */
    @Test
    public void cornerMarkOfOneColourTakesItsOpacity() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            StoreBookCoverView cover = new StoreBookCoverView(activity);
            activity.setContentView(cover);
            ProtocolData.CornerMarkDto mark = new ProtocolData.CornerMarkDto();
            mark.text = "New";
            mark.backColor = "#FB5A9C";
            cover.cornerMark.bindCornerMark(mark);
            // With no backOpacity set, the fill equals the parsed colour exactly, with full alpha.
            assertEquals(Color.parseColor("#FB5A9C"), ((GradientDrawable) cover.cornerMark.getBackground()).getColor().getDefaultColor());
            mark.backOpacity = 0.5f;
            cover.cornerMark.bindCornerMark(mark);
            // The same mark object is bound again with opacity 0.5. Half of 255 is 127.5, and the
            // expected alpha 0x80 is 128.
            assertEquals(Color.parseColor("#80FB5A9C"), ((GradientDrawable) cover.cornerMark.getBackground()).getColor().getDefaultColor());
        } finally {
            run.stop();
        }
    }

    /** A tab row tied to a pager: a swipe selects the page's tab, a tap on a tab shows its page. */
    @Test
    public void pagerTabIndicatorKeepsTabsAndPagerInStep() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // Each page is a plain View that instantiateItem returns itself, so isViewFromObject can
        // compare by identity.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        PagerTabIndicator indicator = new PagerTabIndicator(activity);
        indicator.tabGroup.setTabs(new PagerTabIndicator.PagerTab("Featured"), new PagerTabIndicator.PagerTab("Categories"), new PagerTabIndicator.PagerTab("Ranking"));
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(indicator);
        // A fixed height of 600 px gives the pager a size without any other layout.
        content.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        activity.setContentView(content);
        // The indicator is tied to the pager only after both are in the content view.
        indicator.setViewPager(pager);
        AppRun.settle(1);
        // The assertion follows at once, with no settle, so the tab selection must follow the
        // pager change synchronously.
        pager.setCurrentItem(2);
        assertEquals(2, indicator.tabGroup.getSelectedIndex());
        AppRun.tap(indicator.tabGroup.getTabView(1));
        AppRun.settle(1);
        assertEquals(1, pager.getCurrentItem());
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
                // An item count above 2 makes sure page 2 exists, so a current item of 2 means the
                // requested channel was kept until the channels arrived.
                return pager != null && pager.getAdapter() != null && pager.getAdapter().getItemCount() > 2 && pager.getCurrentItem() == 2;
            }, 20));
        } finally {
            run.stop();
        }
    }
}
