/*
 * Drives the app's tobooklist action from the bookshelf activity of a launched AppRun and checks
 * the list page it starts. The first link names a category, and its page must list only that
 * category's books. The second link names none; its page is polled until two titles load and their
 * covers, found through their rows, differ in colour.
 */
package com.tormelin.zone.style;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.AppRun;
import com.tormelin.bookshelf.BookShelfTest;
import com.tormelin.home.Changdu;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.sessionmanage.SignInTest;
import com.tormelin.zone.style.view.StyleBookCoverView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Server-styled list pages (StyleActivity), reached by the app's tobooklist links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class StyleTest {
    /** The cover in the row of the book's name. */
    private static View cover(View root, String name) {
        // The title's view and the cover sit in one row, so the row is the title's parent; the
        // name must already be on screen for find to reach it.
        ViewGroup row = (ViewGroup) SignInTest.find(root, name).getParent();
        // The row must hold a StyleBookCoverView: children are tried from index 0, and the first
        // such view's cover is returned.
        for (int i = 0; ; i++) {
            if (row.getChildAt(i) instanceof StyleBookCoverView) {
                return ((StyleBookCoverView) row.getChildAt(i)).coverView;
            }
        }
    }

    /**
     * Native graphics draws real pixels, which the cover colour comparison at the end of the test
     * needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bookListShowsTheCategorysBooks() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            Activity shelf = home.localActivityManager.getCurrentActivity();
            assertTrue(NdActionExecutor.from(shelf).execute("ndaction:tobooklist(actionid=8001&category=Mystery)"));
            // execute only records the started intent with the shadow application; run.open
            // creates and shows that activity.
            Activity page = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(page instanceof StyleActivity);
            List<String> texts = AppRun.texts(page.getWindow().getDecorView());
            // The message prints every text on the page when the title is absent.
            assertTrue(texts.toString(), texts.contains("The Lighthouse Keeper's Ledger"));
            assertTrue(texts.contains("Mara Quill"));
            // A book outside the Mystery category must be left out, and it appears in the
            // unfiltered list below.
            assertFalse(texts.contains("Salt and Ember"));

            // the whole catalogue's list: each book's cover shows its own picture
            assertTrue(NdActionExecutor.from(shelf).execute("ndaction:tobooklist(actionid=8001)"));
            Activity all = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            View root = all.getWindow().getDecorView();
            // The unfiltered page may fill in after it opens, so its texts are polled up to the
            // limit of 10 rather than read at once.
            assertTrue(AppRun.waitFor(() -> AppRun.texts(root).containsAll(List.of("Salt and Ember", "Letters to the Night Train")), 10));
            assertTrue(AppRun.waitFor(() -> BookShelfTest.coverColour(cover(root, "Salt and Ember"))
                    != BookShelfTest.coverColour(cover(root, "Letters to the Night Train")), 10));
        } finally {
            // Stopping in finally ends the run even after a failed assertion.
            run.stop();
        }
    }
}
