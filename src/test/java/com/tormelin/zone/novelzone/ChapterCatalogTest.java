package com.tormelin.zone.novelzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookread.text.BookSocialTest;
import com.tormelin.bookdetail.BookDetailActivity;
import com.tormelin.bookdetail.BookDetailTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;


import java.util.List;

/** Job 16: an online book's chapter catalog, opened from its detail page's contents row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class ChapterCatalogTest {
    public static ROChapterActivity openCatalog(AppRun run) throws Exception {
        BookDetailActivity detail = BookDetailTest.openDetail(run, 10001, "The Lighthouse Keeper's Ledger");
        AppRun.waitFor(() -> detail.findViewById(R.id.catalog_title) != null, 10);
        detail.findViewById(R.id.catalog_title).performClick();
        assertTrue(AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10));
        Activity page = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(String.valueOf(page), page instanceof ROChapterActivity);
        return (ROChapterActivity) page;
    }

    @Test
    public void catalogListsTheBooksChapters() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity page = openCatalog(run);
            AppRun.waitFor(() -> AppRun.texts(page.getWindow().getDecorView()).contains("The Last Line"), 15);
            List<String> texts = AppRun.texts(page.getWindow().getDecorView());
            // each chapter shows its whole name, without the number the list leaves out
            for (String chapter : new String[]{"The Ledger", "The Harbourmaster", "The Fog Bell", "The Last Line"}) {
                assertTrue(texts.toString(), texts.contains(chapter));
            }
        } finally {
            run.stop();
        }
    }

    /**
     * The catalogue's download control fetches the free chapters, asks before the first paid one,
     * and on confirm buys and fetches both paid chapters.
     */
    @Test
    public void downloadFetchesFreeAndBuysPaidChapters() throws Exception {
        AppRun run = AppRun.start();
        try {
            Object account = BookSocialTest.account();
            ReflectionHelpers.setField(account, "coins", 100);
            ROChapterActivity page = openCatalog(run);
            AppRun.waitFor(() -> AppRun.texts(page.getWindow().getDecorView()).contains("The Last Line"), 15);
            page.findViewById(R.id.right_view2).performClick();
            assertTrue(AppRun.waitFor(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && AppRun.texts(d.getWindow().getDecorView()).toString().contains("The Fog Bell");
            }, 15));
            ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
            List<ROBookChapter> chapters = RoChapterDownloadFactory.getLoader("10001").response.chapters;
            assertTrue(AppRun.waitFor(() -> chapters.stream().allMatch(c -> ROChapterDownloadUtil.getLocalChapterPath(c) != null), 15));
            assertEquals(84, (int) ReflectionHelpers.getField(account, "coins"));
            // in the book's own folder (its name as the reader has it, not form-encoded)
            assertTrue(chapters.stream().allMatch(c -> ROChapterDownloadUtil.getLocalChapterPath(c).contains("/download/The Lighthouse Keeper's Ledger/")));
        } finally {
            run.stop();
        }
    }
}
