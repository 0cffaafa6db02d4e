package com.tormelin.paragraphmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tormelin.AppRun;
import com.tormelin.bookread.text.ReaderTest;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.readfile.TXTParagraph;
import com.tormelin.bookshelf.usergrade.RealNameCheckActivity;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 28: a comment written on a paragraph of the chapter read is posted and shown on that paragraph. */
@RunWith(RobolectricTestRunner.class)
public class ParagraphMarkTest {
    @Test
    public void paragraphCommentIsPosted() throws Exception {
        AppRun run = AppRun.start();
        try {
            TextViewerActivity reader = ReaderTest.read(run, "bookid=10001&name=Ledger");
            UserSessionInfo account = new UserSessionInfo(); // signed in, past the identity check
            account.realNameChecked = true;
            SessionManage.applySession(account);
            TXTParagraph paragraph = reader.textDraw.getFirstTextParagraph();
            reader.openParagraphMark(paragraph);
            Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ParagraphMarkActivity mark = (ParagraphMarkActivity) run.open(asked);
            mark.editText.setText("The red ticks matter.");
            mark.sendView.performClick();
            AppRun.waitFor(mark::isFinishing, 10);
            assertEquals(Activity.RESULT_OK, shadowOf(mark).getResultCode());
            shadowOf(reader).receiveResult(asked, Activity.RESULT_OK, shadowOf(mark).getResultIntent());
            assertEquals(1, paragraph.getChapterInfo().getParagraph(paragraph.index).commentData.size());
        } finally {
            run.stop();
        }
    }

    @Test
    public void unverifiedAccountIsAskedForIdentityCheckFirst() throws Exception {
        AppRun run = AppRun.start();
        try {
            TextViewerActivity reader = ReaderTest.read(run, "bookid=10001&name=Ledger");
            reader.openParagraphMark(reader.textDraw.getFirstTextParagraph());
            Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue(String.valueOf(asked), asked.getComponent().getClassName().equals(RealNameCheckActivity.class.getName()));
        } finally {
            run.stop();
        }
    }
}
