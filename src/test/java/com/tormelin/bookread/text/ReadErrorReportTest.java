/*
 * Opens book 10001 in the reader and long-presses one of its paragraphs, then picks the report
 * item from the note window that appears. It runs the report activity this starts and checks the
 * book and chapter names it shows. Sending with no kind of error chosen must leave the report
 * open; choosing the first kind and sending must finish it with the thanks toast.
 */
package com.tormelin.bookread.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.tormelin.AppRun;
import com.tormelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The reader's error report names the book read and sends the chosen kind of error. */
@RunWith(RobolectricTestRunner.class)
public class ReadErrorReportTest {
    @Test
    public void readingErrorIsReported() throws Exception {
        AppRun run = AppRun.start();
        try {
            // The name argument is URL-encoded (%20 for spaces, %27 for the apostrophe) and must
            // show decoded on the report.
            TextViewerActivity reader = ReaderTest.read(run, "bookid=10001&name=The%20Lighthouse%20Keeper%27s%20Ledger");
            // A finger held on a paragraph offers "Report an error", which reports the chapter.
            ReaderTest.longPress(reader, "Each line held a date");
            ReaderTest.chooseNote(reader, R.string.book_report_3);
            // Robolectric only records the start request, so the report activity is built and run
            // from the recorded intent.
            ReadErrorReportActivity report = (ReadErrorReportActivity) run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertEquals("The Lighthouse Keeper's Ledger", report.bookNameView.getText().toString());
            assertEquals("The Ledger", report.chapterNameView.getText().toString());
            report.commitView.performClick();
            AppRun.settle(2);
            // The report is given two seconds to act on the first tap before the test checks that
            // it is still open.
            assertFalse("no kind of error chosen, nothing sent", report.isFinishing());
            report.typeViews[0].performClick();
            report.commitView.performClick();
            AppRun.waitFor(report::isFinishing, 10);
            // The wait above does not fail on its own, so the finish is asserted here.
            assertTrue(report.isFinishing());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.thanks_to_feedback), ShadowToast.getTextOfLatestToast());
        } finally {
            run.stop();
        }
    }
}
