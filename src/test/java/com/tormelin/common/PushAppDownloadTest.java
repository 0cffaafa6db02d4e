/*
 * Starts the app download service directly with a notification id and a download action link, then
 * checks three results. The apk file, named by the service's own getApkPath, appears and holds
 * content. The notification with that id is removed. The dialog page opened with the same id asks
 * whether to stop.
 */
package com.tormelin.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;

import com.tormelin.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The app download service: it downloads the app a link names into its apk file; its notification's page asks whether to stop. */
@RunWith(RobolectricTestRunner.class)
public class PushAppDownloadTest {
    @Test
    public void downloadsTheAppAndOffersToStop() throws Exception {
        // The finally block stops the run even when an assertion fails.
        AppRun run = AppRun.start();
        try {
            run.launch();
            String apk = "https://res.novelhost.example/apps/plus.apk";
            // The id 7 ties the steps together: it is the service's notification id, the id
            // checked for removal and the "id" extra of the dialog page.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushAppDownloadService.class)
                    .putExtra(PushAppDownloadService.EXTRA_ID, 7)
                    .putExtra(PushAppDownloadService.EXTRA_URL, "ndaction:download(software_name=Reader Plus&software_url=" + apk + ")");
            // create and startCommand run onCreate and then onStartCommand, with flags 0 and start
            // id 1.
            Robolectric.buildService(PushAppDownloadService.class, intent).create().startCommand(0, 1);
            // The expected path is getApkPath of the apk address with ".apk" appended, so the test
            // follows whatever naming that method uses.
            File file = new File(PushAppDownloadService.getApkPath(apk) + ".apk");
            // The download ends some time after startCommand returns, so the file is waited for
            // for up to 15 seconds.
            assertTrue(AppRun.waitFor(file::exists, 15));
            assertTrue(file.length() > 0);
            // done: its notification is gone
            NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
            // The notification's removal gets a wait of its own, because it can come after the
            // file is written.
            assertTrue(AppRun.waitFor(() -> shadowOf(nm).getNotification(7) == null, 5));
            // the first notification, "download started", opens the dialog that stops the download
            run.open(new Intent(RuntimeEnvironment.getApplication(), DownloadAppDialogActivity.class).putExtra("id", 7));
            assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Stop this download?"));
        } finally {
            run.stop();
        }
    }
}
