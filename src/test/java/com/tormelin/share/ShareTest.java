/*
 * Drives share actions on a launched home activity, either through ndaction links or through
 * ShareDownUpActivity's static calls. The outcome is read from the clipboard or from the next
 * activity Robolectric recorded as started. Every test starts an AppRun and stops it in a finally
 * block, so a failed assertion still ends the run. Expected texts are built from the app's own
 * string resources, not literals.
 */
package com.tormelin.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.zone.ndaction.NdActionExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Share. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Test
    public void shareToCopyPutsTitleAndLinkOnClipboard() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            String link = "https://m.novelhost.example/book/10001";
            // The url is the last parameter and is not escaped, so its colon and slashes sit
            // inside the parenthesised argument list as they are; img is passed empty.
            NdActionExecutor.from(home).execute("ndaction:shareto(target=1001&title=Sample&img=&Intro=Good&url=" + link + ")");
            AppRun.settle(1);
            ClipboardManager cm = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
            // copy_title is formatted with the title first and the link second, so the expected
            // text here is that resource filled with "Sample" and the full url.
            assertEquals(home.getString(R.string.copy_title, "Sample", link), String.valueOf(cm.getText()));
        } finally {
            run.stop();
        }
    }

    /** A book's share (cover and link given) copies the book's name with the link, not the cover. */
    @Test
    public void bookShareCopiesItsLink() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            String link = "https://m.novelhost.example/book/10002";
            // share is handed the book's id, name, summary, cover url and link. shareToPlatform
            // then targets 1001 with a listener that ignores both outcomes, so only the clipboard
            // decides the test.
            ShareDownUpActivity.share(home, "10002", "Salt and Ember", "A summary", "https://img.novelhost.example/10002.jpg", link);
            ShareDownUpActivity.shareToPlatform(home, 1001, new ShareListener() {
                public void onSuccess(int platform) {}
                public void onError(int platform, Throwable throwable) {}
            });
            ClipboardManager cm = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
            // The cover url given to share must not appear: the expected text is copy_title filled
            // with the name and link only.
            assertEquals(home.getString(R.string.copy_title, "Salt and Ember", link), String.valueOf(cm.getText()));
        } finally {
            run.stop();
        }
    }

    /** A share with an image and intro but no url or title: the system share and the copy hold the intro text only. */
    @Test
    public void shareWithoutUrlHasNoNull() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            // The expected text is changdu_share, the intro "Good", a full-width stop, "@" and
            // app_name. No "null" may stand where the missing title and url would be.
            String text = home.getString(R.string.changdu_share) + "Good。@" + home.getString(R.string.app_name);
            NdActionExecutor.from(home).execute("ndaction:shareto(target=1000&img=https://img.novelhost.example/1.jpg&Intro=Good)");
            // Target 1000 starts a chooser, and the shared text travels inside it as the wrapped
            // EXTRA_INTENT's EXTRA_TEXT.
            Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(text, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
            // The same share with target 1001 must put the identical text on the clipboard.
            NdActionExecutor.from(home).execute("ndaction:shareto(target=1001&img=https://img.novelhost.example/1.jpg&Intro=Good)");
            ClipboardManager cm = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(text, String.valueOf(cm.getText()));
        } finally {
            run.stop();
        }
    }
}
