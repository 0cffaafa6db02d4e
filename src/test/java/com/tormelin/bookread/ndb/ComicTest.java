/*
 * Builds comic archives on disk and opens them in ComicActivity through an ACTION_VIEW intent
 * aimed at the app's own package. open writes the .cbz, then checks that the activity that came up
 * is the comic reader and checks its title and page count. shows polls until the reader is idle on
 * a given page and its image has the expected width. Pages differ only in width, so the drawable's
 * intrinsic width tells which page is on screen. The test taps near the root layout's left and
 * right edges to turn back and forward, including a refused turn before the first page.
 */
package com.tormelin.bookread.ndb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookread.text.ReaderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A comic archive handed to the app opens in the comic reader, which shows its pages and turns them. */
@RunWith(RobolectricTestRunner.class)
public class ComicTest {
    /** A .cbz of PNG pages, page n (from 1) as wide as widths[n - 1], stored out of order, with a text entry that is no page. */
    private static ComicActivity open(AppRun run, String name, int... widths) throws Exception {
        // The archive goes in the app's external files directory; mkdirs makes sure that directory
        // exists before the stream opens it.
        File cbz = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        cbz.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(cbz))) {
            // A non-image entry comes first; the pageCount assertion below checks that it is not
            // counted as a page.
            zip.putNextEntry(new ZipEntry("notes.txt"));
            zip.write("not a page".getBytes());
            // Pages are written last-first, for three widths p03, p02, then p01, so the reader
            // must take page order from the names, not from the archive order.
            for (int i = widths.length; i >= 1; i--) {
                zip.putNextEntry(new ZipEntry("p0" + i + ".png"));
                // Every page is 60 pixels high; only the width, widths[i - 1], tells the pages
                // apart.
                Bitmap page = Bitmap.createBitmap(widths[i - 1], 60, Bitmap.Config.ARGB_8888);
                page.eraseColor(0xFF3366CC);
                page.compress(Bitmap.CompressFormat.PNG, 100, zip);
            }
        }
        // setPackage keeps the intent's resolution inside the app itself.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(cbz), "application/zip")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity top = run.open(view);
        assertTrue(String.valueOf(top), top instanceof ComicActivity);
        ComicActivity comic = (ComicActivity) top;
        // The title is the file name as given, extension included.
        assertEquals(name, comic.title);
        assertEquals(widths.length, comic.pageCount);
        return comic;
    }

    /** Waits until the reader rests on the page (from 0) and shows its picture. */
    private static boolean shows(ComicActivity comic, int page, int width) throws Exception {
        return AppRun.waitFor(() -> {
            Drawable shown = comic.centerImage.getDrawable();
            // isWaiting must be false too, so a page index set before its picture has loaded does
            // not pass.
            return !comic.isWaiting() && comic.pageIndex == page && shown != null && shown.getIntrinsicWidth() == width;
        }, 10);
    }

    @Test
    public void cbzShowsItsPagesAndTapsTurnThem() throws Exception {
        AppRun run = AppRun.start();
        try {
            // Starts the app before the view intent is handed to it.
            run.launch();
            ComicActivity harbour = open(run, "harbour.cbz", 40, 50, 70);
            assertTrue(shows(harbour, 0, 40));
            // A tap on the first page's left edge goes nowhere: it says so.
            ReaderTest.tap(harbour.rootLayout, 0.05f, 0.5f);
            // The first-page toast appears and the page stays 0 with width 40.
            assertEquals(harbour.getString(R.string.first_page), ShadowToast.getTextOfLatestToast());
            assertTrue(shows(harbour, 0, 40));
            // A tap near the right edge turns forward, from page 0 (width 40) to page 1 (width
            // 50).
            ReaderTest.tap(harbour.rootLayout, 0.95f, 0.5f);
            assertTrue(shows(harbour, 1, 50));
            ReaderTest.tap(harbour.rootLayout, 0.95f, 0.5f);
            assertTrue(shows(harbour, 2, 70));
            // A tap near the left edge turns back, from page 2 to page 1.
            ReaderTest.tap(harbour.rootLayout, 0.05f, 0.5f);
            assertTrue(shows(harbour, 1, 50));
            harbour.finish();

            // A second archive with other widths opens on its own page 0, not on where harbour was
            // left.
            ComicActivity quay = open(run, "quay.cbz", 90, 30);
            assertTrue(shows(quay, 0, 90));
            ReaderTest.tap(quay.rootLayout, 0.95f, 0.5f);
            assertTrue(shows(quay, 1, 30));
        } finally {
            run.stop();
        }
    }
}
