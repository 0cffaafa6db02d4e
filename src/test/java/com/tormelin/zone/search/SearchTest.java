package com.tormelin.zone.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookread.text.ReaderTest;
import com.tormelin.home.Changdu;
import com.tormelin.zone.ndaction.NdActionExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** Searching books by keyword, from the app's tosearch links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class SearchTest {
    static SearchActivity openSearch(AppRun run) throws Exception {
        Changdu home = (Changdu) run.launch();
        Activity shelf = home.localActivityManager.getCurrentActivity();
        assertTrue(NdActionExecutor.from(shelf).execute("ndaction:tosearch()"));
        return (SearchActivity) run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Types the keyword and presses the keyboard's search key. */
    static List<String> search(SearchActivity search, String keyword, String awaited) throws Exception {
        search.searchInput.setText(keyword);
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View page = search.getWindow().getDecorView();
        AppRun.waitFor(() -> AppRun.texts(page).contains(awaited), 10);
        return AppRun.texts(page);
    }

    @Test
    public void searchFindsBookByTitle() throws Exception {
        AppRun run = AppRun.start();
        try {
            SearchActivity search = openSearch(run);
            List<String> texts = search(search, "Salt", "Salt and Ember");
            assertTrue(texts.toString(), texts.containsAll(List.of("Salt and Ember", "Tobias Renn", "1 results")));
            assertFalse(texts.contains("The Quiet Orbit"));
            // the result's stars and author take their own width, not the row's
            View star = search.findViewById(R.id.star);
            assertTrue(star.getWidth() + " of " + star.getRootView().getWidth(), star.getWidth() < star.getRootView().getWidth() / 2);
            View author = ReaderTest.find(search.getWindow().getDecorView(), "Tobias Renn");
            assertTrue(author.getWidth() >= ((android.widget.TextView) author).getPaint().measureText("Tobias Renn"));
            // the bar beside the input says Clear and Cancel; Cancel, tapped where drawn, leaves the page
            AppRun.tap(ReaderTest.find(search.getWindow().getDecorView(), "Cancel"));
            assertTrue(search.isFinishing());
        } finally {
            run.stop();
        }
    }

    /** A hot search on the opening page shows its whole title; a tap on it searches that title, as a history chip does its word. */
    @Test
    public void hotSearchTapSearchesItsTitle() throws Exception {
        AppRun run = AppRun.start();
        try {
            SearchActivity search = openSearch(run);
            View page = search.getWindow().getDecorView();
            View hots = search.findViewById(R.id.hot);
            AppRun.waitFor(() -> ReaderTest.find(hots, "Letters to the Night Train") != null, 10);
            View hot = ReaderTest.find(hots, "Letters to the Night Train");
            assertTrue(hot.getWidth() >= ((android.widget.TextView) hot).getPaint().measureText("Letters to the Night Train"));
            AppRun.tap(hot);
            assertTrue(AppRun.waitFor(() -> AppRun.texts(page).contains("June Halloway"), 20));
            assertTrue(AppRun.texts(page).toString(), AppRun.texts(page).contains("1 results"));
            // after a typed search, back on the opening page a history chip and a hot search, tapped where drawn, search their own words
            search(search, "Salt", "Salt and Ember");
            AppRun.tap(search.findViewById(R.id.clear));
            AppRun.tap(ReaderTest.find(search.findViewById(R.id.history), "Salt"));
            assertTrue(AppRun.waitFor(() -> AppRun.texts(page).contains("Tobias Renn"), 20));
            AppRun.tap(search.findViewById(R.id.clear));
            AppRun.tap(ReaderTest.find(search.findViewById(R.id.hot), "The Quiet Orbit"));
            assertTrue(AppRun.waitFor(() -> AppRun.texts(page).contains("Idris Vale"), 20));
            assertFalse(AppRun.texts(page).toString(), AppRun.texts(page).contains("Tobias Renn"));
        } finally {
            run.stop();
        }
    }

    /** Delete, tapped where drawn after the delete icon, takes the history's chips off the opening page; a new search's word comes back alone. */
    @Test
    public void deleteClearsTheHistoryChips() throws Exception {
        AppRun run = AppRun.start();
        try {
            SearchActivity search = openSearch(run);
            View page = search.getWindow().getDecorView();
            for (String[] word : new String[][]{{"Salt", "Salt and Ember"}, {"Night", "Letters to the Night Train"}}) {
                search(search, word[0], word[1]);
                AppRun.tap(search.findViewById(R.id.clear));
                assertTrue(AppRun.waitFor(() -> ReaderTest.find(search.findViewById(R.id.history), word[0]) != null, 10));
                ImageView delete = (ImageView) search.findViewById(R.id.iv_delete);
                assertTrue(delete.getDrawable() != null);
                AppRun.tap(delete);
                AppRun.tap(ReaderTest.find(search.findViewById(R.id.history_group), "Delete"));
                assertTrue(AppRun.texts(page).toString(), AppRun.waitFor(() -> !AppRun.texts(page).contains(word[0]), 10));
            }
        } finally {
            run.stop();
        }
    }

    /** Each later keyword in the same screen lists its own book in place of the one before. */
    @Test
    public void laterSearchesListTheirOwnBooks() throws Exception {
        AppRun run = AppRun.start();
        try {
            SearchActivity search = openSearch(run);
            search(search, "Salt", "Salt and Ember");
            List<String> texts = search(search, "Night", "Letters to the Night Train");
            assertTrue(texts.toString(), texts.contains("June Halloway") && !texts.contains("Salt and Ember"));
            texts = search(search, "Ledger", "The Lighthouse Keeper's Ledger");
            assertTrue(texts.toString(), texts.contains("Mara Quill") && !texts.contains("Letters to the Night Train"));
        } finally {
            run.stop();
        }
    }

    /** A keyword that no title or author holds lists no books (the hot books are gone too). */
    @Test
    public void searchWithoutMatchListsNoBooks() throws Exception {
        AppRun run = AppRun.start();
        try {
            SearchActivity search = openSearch(run);
            search(search, "Zeppelin", "Zeppelin");
            AppRun.settle(3);
            List<String> texts = AppRun.texts(search.getWindow().getDecorView());
            for (String title : List.of("The Lighthouse Keeper's Ledger", "Salt and Ember", "Letters to the Night Train", "The Quiet Orbit")) {
                assertFalse(texts.toString(), texts.contains(title));
            }
        } finally {
            run.stop();
        }
    }

    /** Taps the results' Filter, picks the category on the filter page and confirms; awaits the awaited text (none: the results gone). */
    static List<String> filter(AppRun run, SearchActivity search, String category, String awaited) throws Exception {
        View page = search.getWindow().getDecorView();
        AppRun.tap(ReaderTest.find(page, "Filter"));
        ShadowActivity.IntentForResult started = shadowOf(search).getNextStartedActivityForResult();
        Activity filters = run.open(started.intent);
        AppRun.waitFor(() -> ReaderTest.find(filters.getWindow().getDecorView(), category) != null, 10);
        AppRun.tap(ReaderTest.find(filters.getWindow().getDecorView(), category));
        assertTrue(AppRun.texts(filters.getWindow().getDecorView()).containsAll(List.of("Reset", "Confirm")));
        AppRun.tap(filters.findViewById(R.id.btn_confirm));
        shadowOf(search).receiveResult(started.intent, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
        AppRun.waitFor(() -> awaited == null ? !AppRun.texts(page).contains("Filter") : AppRun.texts(page).contains(awaited), 10);
        return AppRun.texts(page);
    }

    /** A category picked on the filter page lists only the results in it; one that holds none lists no books. */
    @Test
    public void filterListsTheResultsOfACategory() throws Exception {
        AppRun run = AppRun.start();
        try {
            SearchActivity search = openSearch(run);
            search(search, "the", "4 results");
            List<String> texts = filter(run, search, "Fantasy", "1 results");
            assertTrue(texts.toString(), texts.containsAll(List.of("Salt and Ember", "1 results")) && !texts.contains("The Quiet Orbit"));
            texts = filter(run, search, "Romance", "Letters to the Night Train");
            assertTrue(texts.toString(), texts.contains("Letters to the Night Train") && !texts.contains("Salt and Ember"));
            search(search, "Salt", "Salt and Ember");
            texts = filter(run, search, "Mystery", null);
            assertFalse(texts.toString(), texts.contains("Salt and Ember") || texts.contains("The Lighthouse Keeper's Ledger"));
        } finally {
            run.stop();
        }
    }
}
