package com.tormelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tormelin.bookread.text.TextViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Job 22: another app hands a local book file to OpenFileActivity, which opens it in the reader. */
@RunWith(RobolectricTestRunner.class)
public class OpenFileTest {
    @Test
    public void viewTxtFileOpensItInReader() throws Exception {
        AppRun run = AppRun.start();
        try {
            run.launch();
            File txt = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "story.txt");
            txt.getParentFile().mkdirs();
            Files.write(txt.toPath(), "第一章 开端\n山中有一座古老的寺庙。\n第二章 远行\n少年离开了家乡。\n".getBytes(StandardCharsets.UTF_8));
            Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(txt), "text/plain")
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity top = run.open(view);
            assertTrue(top instanceof TextViewerActivity);
            assertEquals(txt.getAbsolutePath(), top.getIntent().getStringExtra("absolutePath"));
        } finally {
            run.stop();
        }
    }

    @Test
    public void viewMissingFileOpensNoReader() throws Exception {
        AppRun run = AppRun.start();
        try {
            run.launch();
            File gone = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "gone.txt");
            Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(gone), "text/plain")
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity top = run.open(view);
            assertFalse(top instanceof TextViewerActivity);
            assertTrue(top.isFinishing());
        } finally {
            run.stop();
        }
    }
}
