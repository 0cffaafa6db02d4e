package com.tormelin.zone.novelzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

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

/** An online book's chapter catalog, opened from its detail page's contents row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class ChapterCatalogTest {
    public static ROChapterActivity openCatalog(AppRun run) throws Exception {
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
            // each chapter shows its whole name
            for (String chapter : new String[]{"The Ledger", "The Harbourmaster", "The Fog Bell", "The Last Line"}) {
                assertTrue(texts.toString(), texts.contains(chapter));
            }
            // the tabs have their words, and "Free" stands beside the first chapter's name, not over it
            assertTrue(texts.toString(), texts.containsAll(List.of("Contents", "Bookmarks")));
            View name = ReaderTest.find(page.getWindow().getDecorView(), "The Ledger");
            View free = ((View) name.getParent()).findViewById(R.id.price);
            int[] nameAt = new int[2], freeAt = new int[2];
            name.getLocationInWindow(nameAt);
            free.getLocationInWindow(freeAt);
            assertTrue(nameAt[0] + name.getWidth() <= freeAt[0]);
            // a tap on the second chapter's name opens it in the reader
            AppRun.tap(ReaderTest.find(page.getWindow().getDecorView(), "The Harbourmaster"));
            assertTrue(AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 15));
            Intent reader = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(TextViewerActivity.class.getName(), reader.getComponent().getClassName());
            assertEquals("The Harbourmaster", reader.getStringExtra("chapterName"));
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
     * and on confirm buys and fetches both paid chapters, which then open with the server stopped;
     * the confirm's auto-buy does not reach a second book's download.
     */
    @Test
    public void downloadFetchesFreeAndBuysPaidChapters() throws Exception {
        AppRun run = AppRun.start();
        try {
            Object account = BookSocialTest.account();
            ReflectionHelpers.setField(account, "coins", 100);
            ROChapterActivity page = openCatalog(run);
            AppRun.waitFor(() -> AppRun.texts(page.getWindow().getDecorView()).contains("The Last Line"), 15);
            AppRun.tap(page.findViewById(R.id.right_view2));
            assertTrue(AppRun.waitFor(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && AppRun.texts(d.getWindow().getDecorView()).toString().contains("The Fog Bell");
            }, 15));
            // the pay dialog shows its choice in words; confirm is tapped where it is drawn
            assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Buy the next chapters automatically"));
            AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
            List<ROBookChapter> chapters = RoChapterDownloadFactory.getLoader("10001").response.chapters;
            assertTrue(AppRun.waitFor(() -> chapters.stream().allMatch(c -> ROChapterDownloadUtil.getLocalChapterPath(c) != null), 15));
            assertEquals(84, (int) ReflectionHelpers.getField(account, "coins"));
            // in the book's own folder (its name as the reader has it, not form-encoded)
            assertTrue(chapters.stream().allMatch(c -> ROChapterDownloadUtil.getLocalChapterPath(c).contains("/download/The Lighthouse Keeper's Ledger/")));
            // the tick held for that book's download: another book's download asks before its first paid chapter, and Cancel buys nothing
            ROChapterActivity other = openCatalog(run, 10002, "Salt and Ember");
            AppRun.waitFor(() -> AppRun.texts(other.getWindow().getDecorView()).contains("The Market at Dune Gate"), 15);
            AppRun.tap(other.findViewById(R.id.right_view2));
            assertTrue(AppRun.waitFor(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && AppRun.texts(d.getWindow().getDecorView()).toString().contains("The Market at Dune Gate");
            }, 15));
            AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button1));
            AppRun.settle(2);
            assertEquals(84, (int) ReflectionHelpers.getField(account, "coins"));
            run.stop();
            TextViewerActivity offline = pick(run, page, "The Fog Bell");
            assertTrue(AppRun.waitFor(() -> offline.textDraw.getPageText().startsWith("The Fog Bell"), 20));
        } finally {
            run.stop();
        }
    }
}
