/*
 * Runs pushtoshelf and installsoft action links through NdActionExecutor against a launched home,
 * and download links through the Discover tab's web view client. Pushing a known book adds one
 * shelf row with its author and shows its title on the shelf tab, while a refused book adds none.
 * An installsoft link downloads on first use and shows a toast, and on second use opens the
 * installer. A host that answers nothing leaves the toast unchanged and starts nothing.
 * bindDownloadService is called before launch so that binds to the download service get a binder.
 */
package com.tormelin.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.webkit.WebView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.db.AppDBHelper;
import com.tormelin.finder.FindTest;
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
import java.util.List;

/** Putting a book on the shelf (pushtoshelf) from the server's answer, and the promoted app download (installsoft). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class DownloadTest {
    @Test
    public void pushToShelfAddsTheBookToTheShelf() throws Exception {
        AppRun run = AppRun.start();
        try {
            Changdu home = (Changdu) run.launch();
            NdActionExecutor.from(home).execute("ndaction:pushtoshelf(bookId=10002&chapterindex=0&toast=1)");
            // After the switch, getCurrentActivity returns the shelf page hosted in that tab.
            home.switchTab(Changdu.TAB_IDS[0]); // home opens on the tab left last (a test before may leave Discover)
            Activity shelf = home.localActivityManager.getCurrentActivity();
            // The title can take up to 20 seconds, since the push goes through the server's
            // answer.
            assertTrue(AppRun.waitFor(() -> AppRun.texts(shelf.getWindow().getDecorView()).contains("Salt and Ember"), 20));
            List<BookShelfItem> rows = AppDBHelper.getBookShelfItemDao().queryByBookId("10002");
            // Exactly one row, so the pushed book is not stored twice.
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
            // Five tries with four 3 s gaps take at least 12 s, within the 20 s settled here.
            AppRun.settle(20); // the refused push is tried five times, 3 s apart
            assertTrue(AppDBHelper.getBookShelfItemDao().queryByBookId("99999").isEmpty());
        } finally {
            run.stop();
        }
    }

    /**
     * The app's download service fetches the promoted app and says so; the same link then opens
     * the installer. A host that answers nothing gives no file.
     */
    @Test
    public void installSoftLinkDownloadsTheAppThenInstallsIt() throws Exception {
        AppRun run = AppRun.start();
        try {
            // The binder is registered before the action runs, so the executor's bind reaches the
            // service.
            Application app = bindDownloadService();
            Changdu home = (Changdu) run.launch();
            String link = "ndaction:installsoft(https://www.novelhost.example/apps/reader-plus.apk)";
            NdActionExecutor.from(home).execute(link);
            // The toast names the file by the last part of the link's path.
            assertTrue(AppRun.waitFor(() -> "reader-plus.apk downloaded. Tap to install.".equals(ShadowToast.getTextOfLatestToast()), 20));
            // The same link a second time finds the downloaded file and starts the installer.
            NdActionExecutor.from(home).execute(link);
            Intent installer = shadowOf(app).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", installer.getType());
            // The installer's data points at the downloaded file, so its path ends with the same
            // file name.
            assertTrue(installer.getData().getPath().endsWith("reader-plus.apk"));

            NdActionExecutor.from(home).execute("ndaction:installsoft(https://apps.elsewhere.example/other.apk)");
            AppRun.settle(5);
            // After 5 seconds the latest toast is still the earlier one, so the host that answers
            // nothing produced no download toast.
            assertEquals("reader-plus.apk downloaded. Tap to install.", ShadowToast.getTextOfLatestToast());
            NdActionExecutor.from(home).execute("ndaction:installsoft(https://apps.elsewhere.example/other.apk)");
            // A null intent here means no installer was started for the file that never arrived.
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            run.stop();
        }
    }

    /** Two files downloaded by links of the Discover tab's page land in the downloads' folder, each under its own name. */
    @Test
    public void downloadedFilesLandInTheDownloadsFolder() throws Exception {
        AppRun run = AppRun.start();
        try {
            bindDownloadService();
            Changdu home = (Changdu) run.launch();
            // Index 2 of TAB_IDS picks the Discover tab, whose page holds the web view.
            home.switchTab(Changdu.TAB_IDS[2]);
            AppRun.settle(3);
            WebView web = FindTest.webView(home.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView());
            for (String name : List.of("CopperFoxMap", "NightTrainMap")) {
                // Calling the web view client directly gives the page's link handling the action,
                // as a tap on the link would. save_as_file_name sets the name the file is saved
                // under.
                shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ndaction:download(https://res.novelhost.example/maps/" + name + ".html,save_as_file_name=" + name + ")");
                // peek does not take the intent, so the next line can still take and open it.
                assertTrue(AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10));
                Activity panel = run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
                assertTrue(String.valueOf(panel), panel instanceof DownloadPanel);
                // Each file is expected under download/ in the storage root, named by its
                // save_as_file_name.
                File file = new File(StorageUtils.getRootPath(), "download/" + name);
                assertTrue(file.toString(), AppRun.waitFor(file::exists, 15));
                assertTrue(new String(java.nio.file.Files.readAllBytes(file.toPath())).contains("res.novelhost.example is reachable"));
                // the panel says what it is and closes by Hide
                assertTrue(AppRun.texts(panel.getWindow().getDecorView()).containsAll(List.of("Downloads", "Hide", "Stop")));
                // download_button is the panel's Hide button, which finishes the panel.
                AppRun.tap(panel.findViewById(R.id.download_button));
                assertTrue(panel.isFinishing());
            }
        } finally {
            run.stop();
        }
    }

    /** Robolectric binds no service by itself: a bind to the download service gets its own binder. */
    public static Application bindDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, DownloadManagerService.class);
        DownloadManagerService service = Robolectric.buildService(DownloadManagerService.class, bind).create().get();
        // Registers the real service's binder for this intent, so a bindService with an equal
        // intent connects to it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, DownloadManagerService.class), service.onBind(bind));
        return app;
    }
}
