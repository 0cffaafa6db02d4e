package com.tormelin.browser.filebrowser;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.tormelin.AppRun;
import com.tormelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The local library's picker: it lists a folder's folders and files, opens a folder tapped and goes up again. */
@RunWith(RobolectricTestRunner.class)
public class FileImageBrowserTest {
    @Test
    public void browsesFolders() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "library");
            new File(dir, "Covers").mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(new File(dir, "Covers"), "moon.txt"))) {
                out.write("The moon rose.".getBytes());
            }
            try (FileOutputStream out = new FileOutputStream(new File(dir, "tides.txt"))) {
                out.write("The tide came in.".getBytes());
            }
            Activity page = run.open(new Intent(home, FileImageBrowser.class).putExtra(FileImageBrowser.PATH_EXTRA, dir.getAbsolutePath()));
            View root = page.getWindow().getDecorView();
            assertTrue(AppRun.texts(root).toString(), AppRun.waitFor(() -> AppRun.texts(root).containsAll(List.of("Covers", "tides")), 10));
            ListView list = page.findViewById(R.id.list);
            list.performItemClick(list.getChildAt(0), 0, 0);
            assertTrue(AppRun.texts(root).toString(), AppRun.waitFor(() -> AppRun.texts(root).contains("moon"), 10));
            page.findViewById(R.id.right_text).performClick();
            assertTrue(AppRun.texts(root).toString(), AppRun.waitFor(() -> AppRun.texts(root).contains("tides"), 10));
        } finally {
            run.stop();
        }
    }

    /** The local library, shown again, reads which books are on the shelf; leaving it before that read is shown closes it cleanly. */
    @Test
    public void leavingTheLibraryWhileItReadsTheShelfClosesIt() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            ActivityController<FileBrowser> page = Robolectric.buildActivity(FileBrowser.class, new Intent(home, FileBrowser.class)).setup();
            AppRun.settle(1);
            page.get().onResumeFromPause(); // as when it is shown again after a pause
            Thread.sleep(1000); // the shelf is read; what it shows waits for the main thread
            page.get().finish();
            page.pause().stop().destroy();
            AppRun.settle(1);
            assertTrue(page.get().isDestroyed());
        } finally {
            run.stop();
        }
    }
}
