/*
 * Drives the app's handling of book files passed in by other apps, and of the local library, under
 * Robolectric. Each test starts an AppRun and stops it in a finally block. view registers the
 * split service's binder for the chapter list's bind and then sends an ACTION_VIEW intent for a
 * file. read uses view on a new UTF-8 text file, waits for the chapter titles, taps one and
 * returns the reader once it shows page text. Other tests cover empty and missing files, a web
 * link that is downloaded before its chapter list starts, and the library screen writing the books
 * it finds to the shelf database.
 */
package com.tormelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tormelin.bookread.text.ReaderTest;
import com.tormelin.bookread.text.SmartSplitChapter;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.readfile.ChapterIdentify;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.db.AppDBHelper;
import com.tormelin.db.dao.BookShelfItemDao;
import com.tormelin.home.Changdu;
import com.tormelin.zone.ndaction.NdActionExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Another app hands a local book file to OpenFileActivity: a text book lists the chapters
 * found in it, and the one chosen opens in the reader. The local library puts found books on the shelf.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenFileTest {
    /** Hands the file to the app and returns what it opens. */
    private static Activity view(AppRun run, File file) throws Exception {
        // Robolectric binds no service by itself: the chapter list's bind gets the split service's binder.
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric hands the registered binder only to a bindService intent equal to this one,
        // so the class and the absolutePath extra must match what the chapter list binds with; the
        // service gets onCreate before onBind so its binder is built on a created service.
        Intent bind = new Intent(app, SmartSplitChapter.class).putExtra("absolutePath", file.getAbsolutePath());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, SmartSplitChapter.class),
                Robolectric.buildService(SmartSplitChapter.class, bind).create().get().onBind(bind));
        // Data and type are set in one call because setData clears the type and setType clears the
        // data; setPackage keeps the intent within this app's own activities.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "text/plain").setPackage(app.getPackageName());
        // run.open starts the intent and returns the activity it lands on, which callers check for
        // being the chapter list or an activity that finishes itself.
        return run.open(view);
    }

    /** Lists the chapters of a new text file and opens the chosen one in the reader. */
    private static TextViewerActivity read(AppRun run, String name, String text, String chapter, String... chapters) throws Exception {
        // The book goes in the app's own external files directory; mkdirs creates that directory
        // if Robolectric has not made it yet.
        File txt = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        txt.getParentFile().mkdirs();
        Files.write(txt.toPath(), text.getBytes(StandardCharsets.UTF_8));
        Activity list = view(run, txt);
        // The message shows which activity opened when it is not the chapter list.
        assertTrue(String.valueOf(list), list instanceof ChapterIdentify);
        // The chapter titles appear only once the file has been split, so this waits, for at most
        // 15, until every expected title is on screen.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(chapters)), 15));
        // Tapping the centre of the view whose text is the chosen title selects that chapter.
        ReaderTest.tap(ReaderTest.find(list.getWindow().getDecorView(), chapter), 0.5f, 0.5f);
        // Robolectric only records the start of the reader, so the intent is taken from the
        // application's queue and opened through run.
        Activity reader = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(String.valueOf(reader), reader instanceof TextViewerActivity);
        // The reader must receive the same path as its absolutePath extra, so it reads the file
        // that was listed.
        assertEquals(txt.getAbsolutePath(), reader.getIntent().getStringExtra("absolutePath"));
        TextViewerActivity textReader = (TextViewerActivity) reader;
        // The page text stays empty until the reader has laid out a page, so callers can check the
        // page's text as soon as this returns.
        assertTrue(AppRun.waitFor(() -> !textReader.textDraw.getPageText().isEmpty(), 15));
        return textReader;
    }

    @Test
    public void viewTxtFileListsItsChaptersAndOpensTheOneChosen() throws Exception {
        AppRun run = AppRun.start();
        try {
            run.launch();
            // Two chapters with the second chosen: the page must begin at its heading and must not
            // hold the first chapter's "boats" line.
            TextViewerActivity reader = read(run, "harbour.txt",
                    "Chapter 1 The Quay\nThe boats came in at dawn.\nChapter 2 The Storm\nWind rose over the water.\n",
                    "Chapter 2 The Storm", "Chapter 1 The Quay", "Chapter 2 The Storm");
            String page = reader.textDraw.getPageText();
            assertTrue(page, page.startsWith("Chapter 2 The Storm") && page.contains("Wind rose") && !page.contains("boats"));
            reader.finish();

            // Three chapters with the first chosen: the page must stop before chapter 2's text, so
            // the two files check both where a chosen chapter starts and where it ends.
            reader = read(run, "ledger.txt",
                    "Chapter 1 Debts\nThe keeper wrote every coin down.\nChapter 2 Credits\nNothing was owed.\nChapter 3 Balance\nIt came out even.\n",
                    "Chapter 1 Debts", "Chapter 1 Debts", "Chapter 2 Credits", "Chapter 3 Balance");
            page = reader.textDraw.getPageText();
            assertTrue(page, page.startsWith("Chapter 1 Debts") && page.contains("every coin") && !page.contains("Nothing was owed"));
        } finally {
            run.stop();
        }
    }

    @Test
    public void viewEmptyOrMissingFileOpensNoReader() throws Exception {
        AppRun run = AppRun.start();
        try {
            run.launch();
            File empty = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "empty.txt");
            empty.getParentFile().mkdirs();
            // createNewFile makes a zero-byte file, which exists but has no text to split.
            empty.createNewFile();
            Activity top = view(run, empty);
            // Neither the chapter list nor the reader may open; the activity that took the intent
            // must be finishing, and the toast must name the file's path.
            assertFalse(top instanceof ChapterIdentify || top instanceof TextViewerActivity);
            assertTrue(top.isFinishing());
            assertEquals("Cannot read the file: " + empty.getAbsolutePath(), ShadowToast.getTextOfLatestToast());

            // gone.txt is never created, and for this file only finishing is checked, not the
            // toast.
            File gone = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "gone.txt");
            top = view(run, gone);
            assertFalse(top instanceof ChapterIdentify || top instanceof TextViewerActivity);
            assertTrue(top.isFinishing());
        } finally {
            run.stop();
        }
    }

    /** A link to a text book on the web: the book downloads into the download folder, and its chapter list opens. */
    @Test
    public void viewWebLinkDownloadsTheBookAndListsItsChapters() throws Exception {
        AppRun run = AppRun.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The explicit component sends the https link straight to OpenFileActivity, with no
            // intent resolution.
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://res.novelhost.example/books/tides.txt"), app, OpenFileActivity.class);
            // setup runs create, start and resume, and the activity is already finishing
            // afterwards, while the download goes on after it.
            assertTrue(Robolectric.buildActivity(OpenFileActivity.class, link).setup().get().isFinishing());
            // peek leaves the started intent queued, so the next line can take it.
            assertTrue(AppRun.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 15));
            Intent list = shadowOf(app).getNextStartedActivity();
            assertEquals(ChapterIdentify.class.getName(), list.getComponent().getClassName());
            // The absolutePath extra points at the downloaded file, which must carry the last
            // segment of the URL as its name.
            File book = new File(list.getStringExtra("absolutePath"));
            assertEquals("tides.txt", book.getName());
            // The file's content must be the body the server returned for that URL.
            assertTrue(new String(Files.readAllBytes(book.toPath()), StandardCharsets.UTF_8).contains("res.novelhost.example is reachable."));
        } finally {
            run.stop();
        }
    }

    /**
     * The local library (locallib) finds the phone's text books: Select all and Add to shelf put
     * both on the shelf, and the Phone folders tab shows the folder list in their place.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void localLibraryPutsTheBooksFoundOnTheShelf() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            // One book lies in a Books subfolder and one at the root of the default storage path,
            // so both a subfolder and the root are covered by the scan.
            File harbour = new File(StorageUtils.getDefaultPath(), "Books/harbour.txt");
            File tides = new File(StorageUtils.getDefaultPath(), "tides.txt");
            harbour.getParentFile().mkdirs();
            Files.write(harbour.toPath(), "Chapter 1 The Quay\nThe boats came in.\n".getBytes(StandardCharsets.UTF_8));
            Files.write(tides.toPath(), "Chapter 1 Tides\nThe tide came in.\n".getBytes(StandardCharsets.UTF_8));
            // The locallib action runs from the tab activity that home's LocalActivityManager
            // currently shows, and execute must report it handled.
            assertTrue(NdActionExecutor.from(home.getLocalActivityManager().getCurrentActivity()).execute("ndaction:locallib()"));
            Activity page = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            View screen = page.getWindow().getDecorView();
            // The books are listed by name without ".txt"; the failure message prints every text
            // on screen.
            assertTrue(AppRun.texts(screen).toString(), AppRun.waitFor(() -> AppRun.texts(screen).containsAll(List.of("harbour", "tides")), 10));
            AppRun.tap(ReaderTest.find(screen, "Select all"));
            // The shelf is written asynchronously, so the check below waits until both rows can be
            // found by their absolute paths.
            AppRun.tap(ReaderTest.find(screen, "Add to shelf"));
            BookShelfItemDao shelf = AppDBHelper.getBookShelfItemDao();
            assertTrue(AppRun.waitFor(() -> shelf.findByAbsolutePath(harbour.getAbsolutePath()) != null
                    && shelf.findByAbsolutePath(tides.getAbsolutePath()) != null, 10));
            // The Phone folders tab is found by its label from resources; after the tap the folder
            // list shows and the smart list is hidden.
            AppRun.tap(ReaderTest.find(screen, page.getString(R.string.filebrowser_tab_phonepath)));
            assertTrue(page.findViewById(R.id.list).isShown() && !page.findViewById(R.id.list_smart).isShown());
        } finally {
            run.stop();
        }
    }
}
