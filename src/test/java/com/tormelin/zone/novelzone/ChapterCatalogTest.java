package com.tormelin.zone.novelzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookread.text.BookSocialTest;
import com.tormelin.bookread.text.ReaderTest;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookdetail.BookDetailActivity;
import com.tormelin.bookdetail.BookDetailTest;
import com.tormelin.payment.PaymentInfo;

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
    static ROChapterActivity openCatalog(AppRun run) throws Exception {
        return openCatalog(run, 10001, "The Lighthouse Keeper's Ledger");
    }

    static ROChapterActivity openCatalog(AppRun run, long bookId, String title) throws Exception {
        BookDetailActivity detail = BookDetailTest.openDetail(run, bookId, title);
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

    /** Taps the catalogue's row of the chapter and returns the reader it opens, once its chapter is there. */
    static TextViewerActivity pick(AppRun run, ROChapterActivity page, String chapter) throws Exception {
        assertTrue(AppRun.waitFor(() -> ReaderTest.find(page.getWindow().getDecorView(), chapter) != null, 15));
        AppRun.tap(ReaderTest.find(page.getWindow().getDecorView(), chapter));
        assertTrue(AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 15));
        TextViewerActivity reader = (TextViewerActivity) run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(AppRun.waitFor(() -> reader.getCurrentBookChapterInfo() != null, 20));
        return reader;
    }

    /** A locked chapter tapped in the catalogue opens at its pay wall while the coins fall short, and bought once they suffice. */
    @Test
    public void lockedChapterOpensAtItsPayWallThenBought() throws Exception {
        AppRun run = AppRun.start();
        try {
            Object account = BookSocialTest.account();
            // 10002: 10 coins a chapter, the third the first paid one
            TextViewerActivity wall = pick(run, openCatalog(run, 10002, "Salt and Ember"), "The Market at Dune Gate");
            assertTrue(AppRun.waitFor(() -> ReaderTest.find(wall.getWindow().getDecorView(), "This chapter costs 10 coins") != null, 20));
            assertTrue(wall.getCurrentBookChapterInfo().isLocked());
            assertEquals(0, (int) ReflectionHelpers.getField(account, "coins"));
            // nothing bought, on the server or as the app keeps it
            assertTrue(((java.util.Set<?>) ReflectionHelpers.getField(account, "bought")).isEmpty());
            assertFalse(PaymentInfo.getBoughtChapters("10002") != null && PaymentInfo.getBoughtChapters("10002").contains("2"));
            ReflectionHelpers.setField(account, "coins", 25);
            TextViewerActivity bought = pick(run, openCatalog(run, 10002, "Salt and Ember"), "The Market at Dune Gate");
            assertTrue(AppRun.waitFor(() -> bought.textDraw.getPageText().startsWith("The Market at Dune Gate"), 20));
            assertFalse(bought.getCurrentBookChapterInfo().isLocked());
            assertEquals(15, (int) ReflectionHelpers.getField(account, "coins"));
            assertEquals(java.util.Set.of("10002:2"), ReflectionHelpers.getField(account, "bought"));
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
        } finally {
            run.stop();
        }
    }
}
