package com.tormelin.bookread.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.zone.ndaction.NdActionExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 17: a catalogue book opened the way the app's links open it shows its chapter's text. */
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

    @Test
    public void readingChapterShowsItsText() throws Exception {
        AppRun run = AppRun.start();
        try {
            // The detail page's Read link: no chapter named, no history, so the first chapter.
            TextViewerActivity reader = read(run, "bookid=10001&name=The%20Lighthouse%20Keeper%27s%20Ledger");
            String text = reader.textDraw.getPageText();
            assertTrue(text, text.startsWith("The Ledger\nThe ledger lay under a sheet of oilcloth"));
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
