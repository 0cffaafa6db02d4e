package com.tormelin.bookread.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookdetail.BookDetailActivity;
import com.tormelin.bookdetail.BookDetailTest;
import com.tormelin.bookread.text.menu.font.FontTypePop;
import com.tormelin.bookread.text.readfile.TXTParagraph;
import com.tormelin.bookread.text.textpanel.PageBitmap;
import com.tormelin.bookread.text.textpanel.PageDrawHelper;
import com.tormelin.databinding.TextMoreSettingBinding;
import com.tormelin.db.AppDBHelper;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.setting.SettingContent;
import com.tormelin.setting.color.TypefaceHelper;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.novelzone.ROChapterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

/** A catalogue book opened the way the app's links open it shows its chapter's text. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    public static final String API = "https://frapi.novelhost.example/api.aspx";

    /** Runs the book's readonline link from home and opens the reader it starts (null if none). */
    public static TextViewerActivity read(AppRun run, String args) throws Exception {
        Activity home = run.launch();
        NdActionExecutor.from(home).execute("ndaction:readonline(" + API + "?actionid=1007&" + args + ")");
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        TextViewerActivity reader = (TextViewerActivity) run.open(next);
        AppRun.waitFor(() -> !reader.textDraw.getPageText().isEmpty(), 10);
        return reader;
    }

    /** Opens the book's detail page from home, taps its Read button and returns the reader once it shows text. */
    public static TextViewerActivity readFromDetail(AppRun run, long bookId, String title) throws Exception {
        BookDetailActivity detail = BookDetailTest.openDetail(run, bookId, title);
        AppRun.waitFor(() -> detail.findViewById(R.id.read_btn) != null, 10);
        detail.findViewById(R.id.read_btn).performClick();
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10);
        TextViewerActivity reader = (TextViewerActivity) run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppRun.waitFor(() -> !reader.textDraw.getPageText().isEmpty(), 10);
        return reader;
    }

    /** A finger's tap at the share (fx, fy) of the view's width and height, delivered through its window. */
    public static void tap(View view, float fx, float fy) {
        // a finger waits while the reader shows that it loads: it takes no tap then
        for (int i = 0; i < 100 && view.getContext() instanceof BaseActivity && ((BaseActivity) view.getContext()).isWaiting(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            LockSupport.parkNanos(100_000_000L);
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * fx;
        float y = at[1] + view.getHeight() * fy;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A tap in the middle of the page opens the menu; the first time, a guide over it shows where to tap, and a tap closes it. */
    public static void openMenu(TextViewerActivity reader) {
        if (!reader.readMenuHelper.isShowing()) {
            tap(reader.textDraw, 0.5f, 0.5f);
        }
        assertTrue(reader.readMenuHelper.isShowing() && reader.readMenuHelper.top.getRoot().isShown());
        if (reader.wizardMenuHolder != null) {
            tap(reader.wizardMenuHolder.view, 0.5f, 0.5f);
            assertNull(reader.wizardMenuHolder);
        }
    }

    /** A finger held on the page paragraph that starts with the text, until the reader offers what it can do with it. */
    public static TextNoteWindow longPress(TextViewerActivity reader, String start) {
        TXTParagraph paragraph = null;
        for (TXTParagraph p : reader.textDraw.getCurrentPage().paragraphs) {
            if (paragraph == null && p.getLineCount() > 0 && p.buffer.toString().startsWith(start)) {
                paragraph = p;
            }
        }
        assertTrue(start, paragraph != null);
        float x = reader.textDraw.getWidth() / 2f;
        float y = (paragraph.getLocationTop() + paragraph.getBottomY()) / 2;
        long t = SystemClock.uptimeMillis();
        reader.textDraw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        reader.textDraw.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(reader.noteWindow != null && reader.noteWindow.isShowing());
        return reader.noteWindow;
    }

    /** Taps the item of the reader's note window that shows the text. */
    public static void chooseNote(TextViewerActivity reader, int text) {
        View item = find(reader.noteWindow.getContentView(), reader.getString(text));
        assertTrue(reader.getString(text), item != null);
        tap(item, 0.5f, 0.5f);
    }

    public static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The shown text view under view whose text is the given one, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void middleTapOpensMenuAndBackLeavesBook() throws Exception {
        AppRun run = AppRun.start();
        try {
            TextViewerActivity reader = readFromDetail(run, 10003, "Letters to the Night Train");
            assertTrue(reader.textDraw.getPageText(), reader.textDraw.getPageText().startsWith("Lost and Found"));
            openMenu(reader);
            tap(reader.textDraw, 0.5f, 0.5f);
            assertFalse(reader.readMenuHelper.isShowing());
            // Back with the menu open only closes it; with nothing open it leaves the book (past
            // the exit offer, where one shows), and starts no second reader.
            openMenu(reader);
            pressBack(reader);
            assertFalse(reader.readMenuHelper.isShowing() || reader.isFinishing());
            pressBack(reader);
            if (!reader.isFinishing() && reader.getSupportFragmentManager().findFragmentByTag("exit_reading") != null) {
                ((ExitReadingPopupWindow) reader.getSupportFragmentManager().findFragmentByTag("exit_reading")).getDialog().onBackPressed();
            }
            assertTrue(AppRun.waitFor(reader::isFinishing, 10));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue(String.valueOf(next), next == null || !TextViewerActivity.class.getName().equals(next.getComponent().getClassName()));
        } finally {
            run.stop();
        }
    }

    /** The menu's Add to library puts the book read on the shelf, each of two books, and then offers it no more. */
    @Test
    public void menuAddsTheBookToTheLibrary() throws Exception {
        AppRun run = AppRun.start();
        try {
            for (String[] book : new String[][]{{"10002", "Salt and Ember"}, {"10003", "Letters to the Night Train"}}) {
                TextViewerActivity reader = readFromDetail(run, Long.parseLong(book[0]), book[1]);
                assertTrue(AppDBHelper.getBookShelfItemDao().queryByBookId(book[0]).isEmpty());
                openMenu(reader);
                ShadowToast.reset();
                AppRun.tap(reader.readMenuHelper.bottom.addShelfBgView);
                assertTrue(AppRun.waitFor(() -> reader.getString(R.string.already_add_shelf).equals(ShadowToast.getTextOfLatestToast()), 10));
                assertEquals(book[1], AppDBHelper.getBookShelfItemDao().queryByBookId(book[0]).get(0).fileName);
                // the menu closed and opened again has no Add to library to tap twice
                tap(reader.textDraw, 0.5f, 0.5f);
                openMenu(reader);
                assertFalse(reader.readMenuHelper.bottom.addShelfBgView.isShown());
                reader.finish();
            }
        } finally {
            run.stop();
        }
    }

    /** Opens the menu's chapter list, taps the chapter there and hands the list's answer back to the reader. */
    private static void chooseChapter(TextViewerActivity reader, String chapter) throws Exception {
        Thread.sleep(2000); // the menu takes one tap in two seconds of the wall clock
        openMenu(reader);
        AppRun.tap(reader.readMenuHelper.top.menuBtn);
        assertTrue(AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5));
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(String.valueOf(asked), ROChapterActivity.class.getName(), asked.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(ROChapterActivity.class, asked).setup().get();
        // The list shows the names without their numbers.
        assertTrue(AppRun.waitFor(() -> find(list.getWindow().getDecorView(), chapter) != null, 15));
        assertTrue(AppRun.texts(list.getWindow().getDecorView()).contains("The Last Line"));
        AppRun.tap(find(list.getWindow().getDecorView(), chapter));
        assertTrue(AppRun.waitFor(list::isFinishing, 15));
        shadowOf(reader).receiveResult(asked, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    @Test
    public void chapterListOpensTheChapterChosen() throws Exception {
        AppRun run = AppRun.start();
        try {
            TextViewerActivity reader = read(run, "bookid=10001&name=The%20Lighthouse%20Keeper%27s%20Ledger");
            // The chapter chosen opens in the reader.
            chooseChapter(reader, "The Harbourmaster");
            assertTrue(AppRun.waitFor(() -> reader.textDraw.getPageText().startsWith("The Harbourmaster"), 15));
            // A locked one (8 coins) opens at its pay wall while the coins fall short, and the next bought once they suffice.
            chooseChapter(reader, "The Fog Bell");
            assertTrue(AppRun.waitFor(() -> find(reader.getWindow().getDecorView(), "This chapter costs 8 coins") != null, 20));
            assertTrue(reader.getCurrentBookChapterInfo().isLocked());
            ReflectionHelpers.setField(BookSocialTest.account(), "coins", 10);
            chooseChapter(reader, "The Last Line");
            assertTrue(AppRun.waitFor(() -> reader.textDraw.getPageText().startsWith("The Last Line"), 20));
            assertEquals(2, (int) ReflectionHelpers.getField(BookSocialTest.account(), "coins"));
        } finally {
            run.stop();
        }
    }

    /** Taps the menu grid's item that shows the text. */
    public static void tapGridItem(TextViewerActivity reader, int text) {
        View item = find(reader.readMenuHelper.bottom.dragGridView, reader.getString(text));
        assertTrue(reader.getString(text), item != null);
        tap(item, 0.5f, 0.5f);
    }

    @Test
    public void settingsPanelSetsFontSizeBrightnessAndNight() throws Exception {
        AppRun run = AppRun.start();
        try {
            ReflectionHelpers.setField(BookSocialTest.account(), "coins", 20);
            if (com.tormelin.zone.sessionmanage.SessionManage.sessionInfo != null) {
                com.tormelin.zone.sessionmanage.SessionManage.sessionInfo.setMoney(20); // a session that an earlier test of this process signed in knows its own count
            }
            TextViewerActivity reader = readFromDetail(run, 10002, "Salt and Ember");
            int size = SettingContent.getInstance().getTextSize();
            float before = reader.textDraw.getFirstTextParagraph().textSize;
            openMenu(reader);
            tapGridItem(reader, R.string.common_label_setting);
            TextMoreSettingBinding panel = reader.readMenuHelper.setting;
            assertTrue(panel.getRoot().isShown() && !reader.readMenuHelper.isShowing());
            // Each step up typesets the page again, in the larger size.
            tap(panel.fontAddBackground, 0.5f, 0.5f);
            assertTrue(AppRun.waitFor(() -> reader.textDraw.getFirstTextParagraph() != null && reader.textDraw.getFirstTextParagraph().textSize > before, 10));
            float once = reader.textDraw.getFirstTextParagraph().textSize;
            tap(panel.fontAddBackground, 0.5f, 0.5f);
            assertTrue(AppRun.waitFor(() -> reader.textDraw.getFirstTextParagraph() != null && reader.textDraw.getFirstTextParagraph().textSize > once, 10));
            assertTrue(reader.textDraw.getPageText(), reader.textDraw.getPageText().startsWith("The Kiln\nThe kiln behind the salt house"));
            assertEquals(String.valueOf(size + 2 + 12), panel.fontResultText.getText().toString());
            tap(panel.fontReduceBackground, 0.5f, 0.5f);
            assertEquals(size + 1, SettingContent.getInstance().getTextSize());
            // The brightness slider sets the window's brightness: dimmer to its left, brighter to its right.
            tap(panel.lightSeekBar, 0.2f, 0.5f);
            float dim = reader.getWindow().getAttributes().screenBrightness;
            tap(panel.lightSeekBar, 0.9f, 0.5f);
            float bright = reader.getWindow().getAttributes().screenBrightness;
            assertTrue(dim + " " + bright, dim > 0 && dim < bright && bright <= 1);
            // A second colour scheme, then a third, becomes the page's; a page turn is picked and marked.
            androidx.recyclerview.widget.RecyclerView schemes = panel.schemeList;
            assertTrue(AppRun.waitFor(() -> schemes.getChildCount() >= 3, 5));
            for (int i = 1; i <= 2; i++) {
                AppRun.tap(schemes.getChildAt(i));
                assertEquals(String.valueOf(i + 1), SettingContent.getInstance().getDaySchemeId());
                assertEquals(i == 1 ? 0xFFD5E6CC : 0xFFD6E2EE, SettingContent.getInstance().getBackgroundColor());
            }
            AppRun.tap(panel.turnPageSimText);
            assertEquals(0, SettingContent.getInstance().getTurnPageIndex());
            assertTrue(panel.turnPageSimText.isSelected() && !panel.turnPageSliText.isSelected());
            // The fonts: the system one, a free one and one sold for 12 coins (20 held).
            AppRun.tap(panel.fontTypeGoBackground);
            FontTypePop fonts = (FontTypePop) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            androidx.recyclerview.widget.RecyclerView list = fonts.getViewHolder().recyclerView;
            assertTrue(AppRun.waitFor(() -> list.getChildCount() == 3, 10));
            assertEquals(java.util.List.of("Fonts", "System font", "DejaVuSansMono-Oblique", "Free", "DejaVuSansMono-BoldOblique", "Buy"),
                    AppRun.texts(fonts.getContentView()));
            // The free one is downloaded at a tap, and becomes the page's at the next.
            AppRun.tap(list.getChildAt(1));
            assertTrue(AppRun.waitFor(() -> TypefaceHelper.isFontDownloaded("DejaVuSansMono-Oblique"), 10));
            AppRun.tap(list.getChildAt(1));
            assertEquals("DejaVuSansMono-Oblique", SettingContent.getInstance().getFontName());
            assertTrue(list.getChildAt(1).findViewById(R.id.sel_view).isShown());
            // The sold one asks first: Cancel spends nothing; Confirm buys it and downloads it.
            AppRun.tap(list.getChildAt(2));
            AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button1));
            assertEquals(20, (int) ReflectionHelpers.getField(BookSocialTest.account(), "coins"));
            AppRun.tap(list.getChildAt(2));
            AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
            assertTrue(AppRun.waitFor(() -> TypefaceHelper.isFontDownloaded("DejaVuSansMono-BoldOblique"), 10));
            assertEquals(8, (int) ReflectionHelpers.getField(BookSocialTest.account(), "coins"));
            fonts.dismiss();
            // Back closes the panel; the menu's Night item turns the reader to night, and then shows Day.
            pressBack(reader);
            assertFalse(panel.getRoot().isShown());
            tap(reader.textDraw, 0.5f, 0.5f);
            tapGridItem(reader, R.string.set_label_night);
            assertTrue(SettingContent.getInstance().isNightMode());
            tapGridItem(reader, R.string.set_label_day);
            assertFalse(SettingContent.getInstance().isNightMode());
        } finally {
            SettingContent.getInstance().setTextSizeIndex(SettingContent.DEFAULT_TEXT_SIZE_INDEX, false);
            com.tormelin.setting.SettingScheme paper = com.tormelin.setting.SettingSchemeLoader.createScheme(1);
            paper.setSchemeName("1");
            SettingContent.getInstance().applyScheme(paper);
            SettingContent.getInstance().setTurnPageMode(1);
            SettingContent.getInstance().setFontName(RuntimeEnvironment.getApplication().getString(R.string.string_defaule));
            run.stop();
        }
    }

    /** Smaller text, chosen on a chapter's second page, keeps the place read on the page shown. */
    @Test
    public void smallerTextKeepsThePlaceRead() throws Exception {
        AppRun run = AppRun.start();
        try {
            TextViewerActivity reader = read(run, "bookid=10003&name=Letters,chapterindex=2");
            tap(reader.textDraw, 0.9f, 0.5f);
            assertTrue(AppRun.waitFor(() -> reader.textDraw.getPageIndex() == 1, 10));
            long at = reader.textDraw.getPageLocation();
            openMenu(reader);
            tapGridItem(reader, R.string.common_label_setting);
            for (int i = 0; i < 2; i++) {
                PageBitmap page = reader.textDraw.getCurrentPage();
                tap(reader.readMenuHelper.setting.fontReduceBackground, 0.5f, 0.5f);
                assertTrue(AppRun.waitFor(() -> reader.textDraw.getCurrentPage() != null && reader.textDraw.getCurrentPage() != page, 10));
            }
            assertTrue(at + " " + reader.textDraw.getPageLocation(), reader.textDraw.getPageLocation() <= at && at < reader.textDraw.getPageEnd());
        } finally {
            SettingContent.getInstance().setTextSizeIndex(SettingContent.DEFAULT_TEXT_SIZE_INDEX, false);
            // the place read goes, after the saves queued before it, so the book opens at its start again
            AppDBHelper.runOnDbThread(() -> AppDBHelper.getHistoryDao().deleteByKey("10003"));
            run.stop();
        }
    }

    @Test
    public void readingChapterShowsItsText() throws Exception {
        AppRun run = AppRun.start();
        try {
            // The detail page's Read link: no chapter named, no history, so the first chapter.
            TextViewerActivity reader = read(run, "bookid=10001&name=The%20Lighthouse%20Keeper%27s%20Ledger");
            String text = reader.textDraw.getPageText();
            assertTrue(text, text.startsWith("The Ledger\nThe ledger lay under a sheet of oilcloth"));
            // The chapter is typeset once: the page after its only one is the next chapter's.
            tap(reader.textDraw, 0.9f, 0.5f);
            assertTrue(reader.textDraw.getPageText(), AppRun.waitFor(() -> reader.textDraw.getPageText().startsWith("The Harbourmaster"), 10));
        } finally {
            run.stop();
        }
    }

    @Test
    public void chapterIndexOpensThatChapter() throws Exception {
        AppRun run = AppRun.start();
        try {
            TextViewerActivity reader = read(run, "bookid=10001&name=Ledger,chapterindex=1");
            String text = reader.textDraw.getPageText();
            assertTrue(text, text.startsWith("The Harbourmaster\nThe harbourmaster was a broad man"));
        } finally {
            run.stop();
        }
    }

    /**
     * The book's status (80009) comes with the reader: the menu's title counts the book's comments, and read aloud
     * and the listen entry stay on, each book with its own count; the listen entry, drawn by day and by night, opens the book's player.
     */
    @Test
    public void bookStatusShowsCommentCountAndKeepsListening() throws Exception {
        AppRun run = AppRun.start();
        try {
            // comments the server holds for two books, as readers posted them
            java.util.List<String[]> comments = ReflectionHelpers.getField(BookSocialTest.book(10002), "comments");
            comments.add(new String[]{"1", "Ada", "Lovely", "2024-01-01 10:00:00", "", "1"});
            comments.add(new String[]{"2", "Ben", "More please", "2024-01-02 10:00:00", "", "2"});
            java.util.List<String[]> other = ReflectionHelpers.getField(BookSocialTest.book(10003), "comments");
            other.add(new String[]{"3", "Cy", "Sweet", "2024-01-03 10:00:00", "", "3"});
            String[][] books = {{"bookid=10002&name=Salt", "2"}, {"bookid=10003&name=Letters", "1"}};
            for (String[] book : books) {
                TextViewerActivity reader = read(run, book[0]);
                AppRun.settle(2);
                openMenu(reader);
                assertTrue(reader.readMenuHelper.top.tvBatchTip.isShown());
                assertEquals(book[1], reader.readMenuHelper.top.tvBatchTip.getText().toString());
                assertTrue(reader.readingFlag);
                assertEquals(View.VISIBLE, reader.bgView.getVisibility());
                // the listen button is drawn in the day's colour, and in the night's once the menu's Night is tapped
                assertEquals(0xFFC0392B, ((GradientDrawable) reader.bgView.getBackground()).getColor().getDefaultColor());
                tapGridItem(reader, R.string.set_label_night);
                assertEquals(0xFF6E2A4C, ((GradientDrawable) reader.bgView.getBackground()).getColor().getDefaultColor());
                tapGridItem(reader, R.string.set_label_day);
                pressBack(reader);
                Thread.sleep(1000); // the reader takes one back key a second of the wall clock
                AppRun.tap(reader.bgView); // the listen button opens the book's audio edition
                Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertEquals(com.tormelin.realvoice.RealVoiceActivity.class.getName(), player.getComponent().getClassName());
                pressBack(reader);
                assertTrue(AppRun.waitFor(reader::isFinishing, 10));
            }
        } finally {
            run.stop();
        }
    }

    /** A note deleted from the note popup leaves the book's stored notes, so the chapter does not bring it back. */
    @Test
    public void deletedNoteLeavesTheStoredNotes() throws Exception {
        AppRun run = AppRun.start();
        try {
            TextViewerActivity reader = read(run, "bookid=10003&name=Letters%20to%20the%20Night%20Train");
            longPress(reader, "The letter was tucked");
            chooseNote(reader, R.string.book_note_old);
            android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText("Kept in the coat.");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            SimpleSQLiteQuery stored = new SimpleSQLiteQuery("SELECT * FROM T_BookNote WHERE deleteFlag = 0");
            assertTrue(AppRun.waitFor(() -> reader.textDraw.getPageChapterInfo().notes.size() == 1
                    && AppDBHelper.getDatabase().getBookNoteDao().rawQuery(stored).size() == 1, 10));
            // the book opened again shows the stored note
            reader.finish();
            TextViewerActivity again = read(run, "bookid=10003&name=Letters%20to%20the%20Night%20Train");
            assertTrue(AppRun.waitFor(() -> again.textDraw.getPageChapterInfo().notes.size() == 1, 10));
            // a tap on the note's first word opens its popup
            for (TXTParagraph p : again.textDraw.getCurrentPage().paragraphs) {
                if (p.drawData != null && !p.drawData.isEmpty() && p.buffer.toString().startsWith("The letter was tucked")) {
                    PageDrawHelper.WordElement word = p.drawData.get(0);
                    tap(again.textDraw, (word.x + 2) / again.textDraw.getWidth(),
                            (word.y - again.textDraw.paint.getTextSize() / 2) / again.textDraw.getHeight());
                }
            }
            chooseNote(again, R.string.delete);
            assertTrue(AppRun.waitFor(() -> AppDBHelper.getDatabase().getBookNoteDao().rawQuery(stored).isEmpty(), 10));
        } finally {
            run.stop();
        }
    }

    @Test
    public void unknownBookOpensNoReader() throws Exception {
        AppRun run = AppRun.start();
        try {
            assertNull(read(run, "bookid=99999&name=Nothing"));
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_msg_download_index_fail), ShadowToast.getTextOfLatestToast());
        } finally {
            run.stop();
        }
    }
}
