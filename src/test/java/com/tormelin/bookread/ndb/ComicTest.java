package com.tormelin.bookread.ndb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tormelin.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Job 24: a comic archive handed to the app opens in the comic reader with its pages. */
@RunWith(RobolectricTestRunner.class)
public class ComicTest {
    @Test
    public void cbzOpensInComicReaderWithItsPages() throws Exception {
        AppRun run = AppRun.start();
        try {
            run.launch();
            File cbz = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "harbour.cbz");
            cbz.getParentFile().mkdirs();
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(cbz))) {
                for (String name : new String[]{"p02.png", "p01.png", "notes.txt"}) {
                    zip.putNextEntry(new ZipEntry(name));
                    if (name.endsWith(".png")) {
                        Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, zip);
                    } else {
                        zip.write("not a page".getBytes());
                    }
                    zip.closeEntry();
                }
            }
            Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(cbz), "application/zip")
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity top = run.open(view);
            assertTrue(String.valueOf(top), top instanceof ComicActivity);
            assertEquals("harbour.cbz", ((ComicActivity) top).title);
            assertEquals(2, ((ComicActivity) top).pageCount);
        } finally {
            run.stop();
        }
    }
}
