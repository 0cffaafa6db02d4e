package com.tormelin.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookread.text.ReaderTest;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.readfile.TXTParagraph;
import com.tormelin.bookread.text.textpanel.PageDrawHelper;
import com.tormelin.database.DataBaseManager;
import com.tormelin.db.entity.BookMark;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.sessionmanage.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

/** The history and bookmark lists (the Book lists page) that ndaction:history() and ndaction:bookmark() open. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    private static List<String> openList(AppRun run, Activity home, String url, String expected) throws Exception {
        NdActionExecutor.from(home).execute(url);
        Activity list = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(list instanceof FavoritesActivity);
        AppRun.waitFor(() -> AppRun.texts(list.getWindow().getDecorView()).contains(expected), 10);
        return AppRun.texts(list.getWindow().getDecorView());
    }

    @Test
    public void historyListsBooksRead() throws Exception {
        AppRun run = AppRun.start();
        try {
            // Two online books read (each kept as its chapter's file in the book's folder), the
            // first one again: one row each, the last read first, named after the book.
            TextViewerActivity reader = null;
            for (String book : new String[]{"10003&name=Letters%20to%20the%20Night%20Train",
                    "10001&name=The%20Lighthouse%20Keeper%27s%20Ledger", "10003&name=Letters%20to%20the%20Night%20Train"}) {
                reader = ReaderTest.read(run, "bookid=" + book);
                ReaderTest.pressBack(reader);
                AppRun.settle(3);
            }
            List<String> texts = openList(run, reader, "ndaction:history()", "Letters to the Night Train");
            assertEquals(texts.toString(), Arrays.asList("Book lists", "History", "Bookmarks"), texts.subList(0, 3));
            assertEquals(texts.toString(), Arrays.asList("Lost and Found", "Letters to the Night Train", "100%"), texts.subList(3, 6));
            assertEquals(texts.toString(), Arrays.asList("The Ledger", "The Lighthouse Keeper's Ledger", "100%"), texts.subList(7, 10));
            assertEquals(texts.toString(), 1, texts.stream().filter("Letters to the Night Train"::equals).count());
            // the back, drawn in the title bar above the tabs, leaves the page
            Activity list = run.top;
            assertTrue(SignInTest.y(list.findViewById(R.id.new_back)) < SignInTest.y(list.findViewById(R.id.top_tabs)));
            AppRun.tap(list.findViewById(R.id.new_back));
            assertTrue(list.isFinishing());
        } finally {
            run.stop();
        }
    }

    @Test
    public void bookmarkTabListsMarkedBooks() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            BookMark mark = new BookMark();
            mark.bookName = "/sdcard/books/山居笔记.txt";
            mark.summary = "山中有一座古老的寺庙";
            mark.readTime = System.currentTimeMillis();
            DataBaseManager.getBookMarkDB().addBookMark(mark);
            List<String> texts = openList(run, home, "ndaction:bookmark()", "山居笔记");
            assertTrue(texts.toString(), texts.contains("山居笔记") && texts.contains("山中有一座古老的寺庙"));
        } finally {
            run.stop();
        }
    }

    @Test
    public void bookmarkListMarksItsOwnTab() throws Exception {
        AppRun run = AppRun.start();
        try {
            // ndaction:bookmark() shows the bookmarks, and the strip marks their tab, not History
            openList(run, run.launch(), "ndaction:bookmark()", "Bookmarks");
            View page = run.top.getWindow().getDecorView();
            assertTrue(AppRun.waitFor(() -> ReaderTest.find(page, "Bookmarks").isSelected(), 10));
            assertFalse(ReaderTest.find(page, "History").isSelected());
        } finally {
            run.stop();
        }
    }

    @Test
    public void readerBookmarksAreListedAndOneRemoved() throws Exception {
        AppRun run = AppRun.start();
        try {
            TextViewerActivity reader = ReaderTest.read(run, "bookid=10003&name=Letters%20to%20the%20Night%20Train");
            ReaderTest.openMenu(reader);
            ReaderTest.tap(reader.readMenuHelper.top.msgBtn, 0.5f, 0.5f);
            assertTrue(AppRun.waitFor(() -> reader.readMenuHelper.top.msgBtn.isSelected(), 10));
            // The next chapter (the menu's Next) gets a second bookmark, which a second tap on the
            // mark button takes away again.
            ReaderTest.tap(reader.readMenuHelper.bottom.buttonForward, 0.5f, 0.5f);
            assertTrue(AppRun.waitFor(() -> reader.textDraw.getPageText().startsWith("The Reply"), 10));
            ReaderTest.tap(reader.textDraw, 0.5f, 0.3f); // the menu closes, and opens again on the new page
            ReaderTest.openMenu(reader);
            assertTrue(AppRun.waitFor(() -> !reader.readMenuHelper.top.msgBtn.isSelected(), 10));
            ReaderTest.tap(reader.readMenuHelper.top.msgBtn, 0.5f, 0.5f);
            assertTrue(AppRun.waitFor(() -> reader.readMenuHelper.top.msgBtn.isSelected(), 10));
            ReaderTest.tap(reader.readMenuHelper.top.msgBtn, 0.5f, 0.5f);
            assertTrue(AppRun.waitFor(() -> !reader.readMenuHelper.top.msgBtn.isSelected(), 10));
            // The next chapter's second page (a tap on the right turns to it) gets a bookmark of its own.
            ReaderTest.tap(reader.readMenuHelper.bottom.buttonForward, 0.5f, 0.5f);
            assertTrue(AppRun.waitFor(() -> reader.textDraw.getPageText().startsWith("Winter Schedule"), 10));
            ReaderTest.tap(reader.textDraw, 0.5f, 0.3f);
            ReaderTest.tap(reader.textDraw, 0.9f, 0.5f);
            long later = reader.textDraw.getPageLocation();
            String percent = (int) reader.textDraw.getReadPercent() + "%";
            assertTrue(later + " " + percent, reader.textDraw.getPageIndex() == 1 && later > 0);
            ReaderTest.openMenu(reader);
            assertTrue(AppRun.waitFor(() -> !reader.readMenuHelper.top.msgBtn.isSelected(), 10));
            ReaderTest.tap(reader.readMenuHelper.top.msgBtn, 0.5f, 0.5f);
            assertTrue(AppRun.waitFor(() -> reader.readMenuHelper.top.msgBtn.isSelected(), 10));
            // The bookmark tab lists the book; its page lists the one bookmark left, on the first page.
            List<String> books = openList(run, reader, "ndaction:bookmark()", "Letters to the Night Train");
            assertTrue(books.toString(), books.contains("Letters to the Night Train"));
            ReaderTest.tap(ReaderTest.find(run.top.getWindow().getDecorView(), "Letters to the Night Train"), 0.5f, 0.5f);
            Activity marks = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(AppRun.waitFor(() -> ReaderTest.find(marks.getWindow().getDecorView(), "Lost and Found") != null, 10));
            List<String> texts = AppRun.texts(marks.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains("Lost and Found") && !texts.contains("The Reply"));
            assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Lost and Found The letter was tucked")));
            // Each bookmark opens the reader at its own page: the later one past its chapter's first page.
            assertTrue(texts.toString(), texts.contains("Winter Schedule") && texts.contains(percent));
            for (String row : new String[]{"Winter Schedule", "Lost and Found"}) {
                ReaderTest.tap(ReaderTest.find(marks.getWindow().getDecorView(), row), 0.5f, 0.5f);
                TextViewerActivity opened = (TextViewerActivity) run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
                assertTrue(AppRun.waitFor(() -> !opened.textDraw.getPageText().isEmpty(), 10));
                assertEquals(row, row.endsWith("Winter Schedule") ? later : 0, opened.textDraw.getPageLocation());
                opened.finish();
            }
        } finally {
            run.stop();
        }
    }
    /** A finger's tap on the first word of the page paragraph that starts with the text. */
    private static void tapFirstWord(TextViewerActivity reader, String start) {
        for (TXTParagraph p : reader.textDraw.getCurrentPage().paragraphs) {
            if (p.drawData != null && !p.drawData.isEmpty() && p.buffer.toString().startsWith(start)) {
                PageDrawHelper.WordElement word = p.drawData.get(0);
                ReaderTest.tap(reader.textDraw, (word.x + 2) / reader.textDraw.getWidth(),
                        (word.y - reader.textDraw.paint.getTextSize() / 2) / reader.textDraw.getHeight());
                return;
            }
        }
        throw new AssertionError(start);
    }

    @Test
    public void tappingANoteOffersItsEditing() throws Exception {
        AppRun run = AppRun.start();
        try {
            TextViewerActivity reader = ReaderTest.read(run, "bookid=10003&name=Letters%20to%20the%20Night%20Train");
            // A paragraph's note (long press, Note, its text, OK) underlines it; a tap on its words
            // offers what can be done with the note, and its Delete takes the note away.
            for (String start : new String[]{"The letter was tucked", "Lena wrote back"}) {
                ReaderTest.longPress(reader, start);
                ReaderTest.chooseNote(reader, R.string.book_note_old);
                android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
                ((EditText) shadowOf(dialog).getView()).setText("A note on " + start);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                assertTrue(AppRun.waitFor(() -> reader.textDraw.getPageChapterInfo().notes.size() == 1, 10));
                tapFirstWord(reader, start);
                assertTrue(start, reader.noteWindow != null && reader.noteWindow.isShowing());
                ReaderTest.chooseNote(reader, R.string.delete);
                assertTrue(reader.textDraw.getPageChapterInfo().notes.isEmpty() && !reader.noteWindow.isShowing());
            }
            // A tap on words with no note offers nothing.
            tapFirstWord(reader, "Lena wrote back");
            assertFalse(reader.noteWindow.isShowing());
        } finally {
            run.stop();
        }
    }
}
