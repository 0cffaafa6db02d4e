package com.tormelin.bookdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookread.text.BookSocialTest;
import com.tormelin.bookread.text.ReaderTest;
import com.tormelin.common.guide.WizardHelper;
import com.tormelin.home.Changdu;
import com.tormelin.zone.ndaction.NdActionExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/** A book's detail page, reached by the readbyte links of store pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class BookDetailTest {
    public static final String API = "https://frapi.novelhost.example/api.aspx";

    /** Runs the store's detail link of a book from home and returns the detail page once it shows the book. */
    public static BookDetailActivity openDetail(AppRun run, long bookId, String title) throws Exception {
        // A new process has no taps yet (the time of an earlier test's tap would block this one's).
        ReflectionHelpers.<android.util.SparseArray<?>>getStaticField(com.tormelin.frame.Utils.class, "lastClickTimes").clear();
        run.launch(); // with a session left, home's pop-up queue opens the interest tags over home
        Changdu home = Changdu.instance;
        Activity shelf = home.localActivityManager.getCurrentActivity();
        assertTrue(NdActionExecutor.from(shelf).execute("ndaction:readbyte(" + API + "?actionid=8001&bookid=" + bookId + "&pull_tag=8001)"));
        Activity page = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(String.valueOf(page), page instanceof BookDetailActivity);
        assertTrue(AppRun.waitFor(() -> page.findViewById(R.id.detail_list) != null
                && ((RecyclerView) page.findViewById(R.id.detail_list)).getChildCount() > 0, 15));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(page.getWindow().getDecorView()).contains(title), 10));
        return (BookDetailActivity) page;
    }

    /** The top edge of the view in its window. */
    static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** The book's author and title lie below the top bar's icons. */
    static void assertBelowBar(Activity page, String... texts) {
        View bar = page.findViewById(R.id.navigation_bar);
        for (String text : texts) {
            assertTrue(text, top(ReaderTest.find(page.getWindow().getDecorView(), text)) >= top(bar) + bar.getHeight());
        }
    }

    /** Posts a reader's comment on the book by the server's comment request (30001). */
    static void postComment(long bookId, String text) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(API + "?actionid=30001&bookid=" + bookId + "&content=" + URLEncoder.encode(text, "UTF-8")).openConnection();
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    /** With more comments than the page shows (three), its "View all comments" line opens the book's own comment list. */
    @Test
    public void viewAllOpensTheBooksComments() throws Exception {
        AppRun run = AppRun.start();
        try {
            long[] books = {10002, 10003};
            for (long book : books) {
                for (int i = 1; i <= 4; i++) {
                    postComment(book, "Comment " + i + " on " + book);
                }
            }
            String[] titles = {"Salt and Ember", "Letters to the Night Train"};
            for (int b = 0; b < 2; b++) {
                BookDetailActivity page = openDetail(run, books[b], titles[b]);
                RecyclerView list = page.findViewById(R.id.detail_list);
                assertTrue(AppRun.waitFor(() -> {
                    list.scrollBy(0, page.findViewById(R.id.view_all) == null ? 300 : 0); // down to the comments
                    return page.findViewById(R.id.view_all) != null;
                }, 15));
                TextView all = page.findViewById(R.id.view_all);
                list.scrollBy(0, top(all) - list.getRootView().getHeight() / 2);
                AppRun.settle(1);
                assertEquals("View all comments", all.getText().toString());
                AppRun.tap(all);
                Activity comments = BookSocialTest.next(run);
                // the list is the book's: its title and its comments, none of the other book's
                String newest = "Comment 4 on " + books[b];
                assertTrue(AppRun.waitFor(() -> ReaderTest.find(comments.getWindow().getDecorView(), newest) != null, 10));
                assertTrue(AppRun.texts(comments.getWindow().getDecorView()).contains(titles[b]));
                assertNull(ReaderTest.find(comments.getWindow().getDecorView(), "Comment 4 on " + books[1 - b]));
                comments.finish();
                page.finish();
            }
        } finally {
            run.stop();
        }
    }

    @Test
    public void detailShowsBookAndChapters() throws Exception {
        AppRun run = AppRun.start();
        try {
            BookDetailActivity page = openDetail(run, 10001, "The Lighthouse Keeper's Ledger");
            AppRun.waitFor(() -> AppRun.texts(page.getWindow().getDecorView()).contains("The Last Line"), 10);
            List<String> texts = AppRun.texts(page.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains("Mara Quill"));
            assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("A keeper's old ledger")));
            assertTrue(texts.toString(), texts.contains("The Ledger"));
            assertTrue(texts.toString(), texts.contains("The Last Line"));
            assertTrue(texts.toString(), texts.contains("4 chapters, complete"));
            // the title and author lie below the top bar's icons; the EPUB card holds its price
            assertBelowBar(page, "Mara Quill", "The Lighthouse Keeper's Ledger");
            View price = ReaderTest.find(page.getWindow().getDecorView(), "30 coins");
            View card = (View) price.getParent().getParent();
            assertTrue(top(price) + price.getHeight() <= top(card) + card.getHeight());
            // the first chapter's row is named whole, as the catalogue, reader and history name it
            page.finish();
            BookDetailActivity other = openDetail(run, 10003, "Letters to the Night Train");
            assertTrue(AppRun.texts(other.getWindow().getDecorView()).toString(),
                    AppRun.waitFor(() -> AppRun.texts(other.getWindow().getDecorView()).contains("Lost and Found"), 10));
            assertBelowBar(other, "June Halloway", "Letters to the Night Train");
        } finally {
            run.stop();
        }
    }

    /** A book with no age rating (the server sends none) shows no empty age tag by its title. */
    @Test
    public void noAgeTagWithoutAgeRating() throws Exception {
        AppRun run = AppRun.start();
        try {
            BookDetailActivity page = openDetail(run, 10001, "The Lighthouse Keeper's Ledger");
            assertEquals(View.GONE, page.findViewById(R.id.age_tag).getVisibility());
        } finally {
            run.stop();
        }
    }

    /**
     * The first opening shows the swipe-back guide, closed by its button; the top bar's buttons
     * show over the cover; Add to library takes a tap and puts the book on the shelf; Listen opens the book.
     */
    @Test
    public void guideBarAndLibraryTakeTaps() throws Exception {
        AppRun run = AppRun.start();
        try {
            BookDetailActivity page = openDetail(run, 10002, "Salt and Ember");
            PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(guide.isShowing());
            assertTrue(AppRun.texts(guide.getContentView()).contains("Got it"));
            AppRun.tap(guide.getContentView().findViewById(WizardHelper.wizardKnowViewId));
            assertFalse(guide.isShowing());
            for (int id : new int[]{R.id.back, R.id.book_detail_share, R.id.listen_btn}) {
                ImageView button = page.findViewById(id);
                assertTrue(button.isShown() && button.getDrawable() != null && button.getAlpha() > 0);
            }
            View add = page.findViewById(R.id.add_shelf_parent);
            assertTrue(AppRun.texts(add).contains("Add to library"));
            AppRun.tap(add);
            assertTrue(AppRun.waitFor(() -> !add.isShown(), 5));
            assertTrue(AppRun.waitFor(() -> "Added to your library".equals(ShadowToast.getTextOfLatestToast()), 10));
            AppRun.tap(page.findViewById(R.id.listen_btn));
            assertTrue(AppRun.waitFor(() -> { // the book's player, among what the page starts
                Intent listen = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                boolean player = listen != null && listen.toUri(0).contains("10002");
                if (listen != null && !player) {
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // another start: the next one
                }
                return player;
            }, 10));
        } finally {
            run.stop();
        }
    }
}
