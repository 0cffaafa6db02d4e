package com.tormelin.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tormelin.AppRun;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.db.AppDBHelper;
import com.tormelin.home.Changdu;
import com.tormelin.zone.ndaction.NdActionExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Job 68: putting a book on the shelf (pushtoshelf) from the server's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class DownloadTest {
    @Test
    public void pushToShelfAddsTheBookToTheShelf() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            NdActionExecutor.from(home).execute("ndaction:pushtoshelf(bookId=10002&chapterindex=0&toast=1)");
            Activity shelf = home.localActivityManager.getCurrentActivity();
            assertTrue(AppRun.waitFor(() -> AppRun.texts(shelf.getWindow().getDecorView()).contains("Salt and Ember"), 20));
            List<BookShelfItem> rows = AppDBHelper.getBookShelfItemDao().queryByBookId("10002");
            assertEquals(1, rows.size());
            assertEquals("Tobias Renn", rows.get(0).bookAuthor);
        } finally {
            run.stop();
        }
    }

    @Test
    public void bookTheServerRefusesGetsNoShelfRow() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            NdActionExecutor.from(home).execute("ndaction:pushtoshelf(bookId=99999&chapterindex=0&toast=1)");
            AppRun.settle(20); // the refused push is tried five times, 3 s apart
            assertTrue(AppDBHelper.getBookShelfItemDao().queryByBookId("99999").isEmpty());
        } finally {
            run.stop();
        }
    }
}
