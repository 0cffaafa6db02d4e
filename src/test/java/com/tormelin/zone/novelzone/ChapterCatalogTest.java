package com.tormelin.zone.novelzone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookdetail.BookDetailActivity;
import com.tormelin.bookdetail.BookDetailTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Job 16: an online book's chapter catalog, opened from its detail page's contents row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class ChapterCatalogTest {
    @Test
    public void catalogListsTheBooksChapters() throws Exception {
        AppRun run = AppRun.start();
        try {
            BookDetailActivity detail = BookDetailTest.openDetail(run, 10001, "The Lighthouse Keeper's Ledger");
            AppRun.waitFor(() -> detail.findViewById(R.id.catalog_title) != null, 10);
            detail.findViewById(R.id.catalog_title).performClick();
                assertTrue(AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10));
            Activity page = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(String.valueOf(page), page instanceof ROChapterActivity);
            AppRun.waitFor(() -> AppRun.texts(page.getWindow().getDecorView()).contains("Last Line"), 15);
            List<String> texts = AppRun.texts(page.getWindow().getDecorView());
            // The list leaves out the first four characters of names longer than four.
            for (String chapter : new String[]{"The Ledger", "The Harbourmaster", "The Fog Bell", "The Last Line"}) {
                assertTrue(texts.toString(), texts.contains(chapter.substring(4)));
            }
        } finally {
            run.stop();
        }
    }
}
