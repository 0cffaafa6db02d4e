/*
 * Two Robolectric tests of commenting on a paragraph in the reader. The first applies a session
 * marked as identity-checked, long-presses a paragraph, picks the paragraph-comment note and posts
 * from the page that opens. It hands that page's result back to the reader, then taps the
 * paragraph's comment count and expects a popup showing the comment. The second applies an
 * unchecked session and expects the identity check page first. Once a code from the stub account
 * is entered and confirmed, the check's result makes the reader start the comment page with the
 * paragraph's text. paragraph() finds the commented paragraph on the current page.
 */
package com.tormelin.paragraphmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookread.text.BookSocialTest;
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
import org.robolectric.util.ReflectionHelpers;

/** A comment written on a paragraph of the chapter read is posted and shown on that paragraph. */
@RunWith(RobolectricTestRunner.class)
public class ParagraphMarkTest {
    /**
     * Opening words of the paragraph under comment, used both to long-press it and to find it
     * again.
     */
    static final String PARAGRAPH = "The letter was tucked";

    @Test
    public void paragraphCommentIsPostedAndShown() throws Exception {
        AppRun run = AppRun.start();
        try {
            TextViewerActivity reader = ReaderTest.readFromDetail(run, 10003, "Letters to the Night Train");
            UserSessionInfo account = new UserSessionInfo(); // signed in, past the identity check
            account.realNameChecked = true;
            SessionManage.applySession(account);
            ReaderTest.longPress(reader, PARAGRAPH);
            ReaderTest.chooseNote(reader, R.string.label_para_comment);
            Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Robolectric only records the started intent, so the comment page is built from it
            // here.
            ParagraphMarkActivity mark = (ParagraphMarkActivity) run.open(asked);
            mark.editText.setText("The red ticks matter.");
            assertEquals("Send", mark.sendView.getText().toString());
            AppRun.tap(mark.sendView);
            AppRun.waitFor(mark::isFinishing, 10);
            assertEquals(Activity.RESULT_OK, shadowOf(mark).getResultCode());
            // Hands the comment page's result back to the reader, as the system would for an
            // activity started for a result.
            shadowOf(reader).receiveResult(asked, Activity.RESULT_OK, shadowOf(mark).getResultIntent());
            // The paragraph now shows its comment count after its last line; a tap there opens its comments.
            AppRun.settle(1);
            TXTParagraph paragraph = paragraph(reader);
            assertEquals(1, paragraph.getCommentCount());
            // The tap lands 8 pixels inside the paragraph's right padding, given as fractions of
            // the view. With a width of 720 and padding of 36, for example, x = 1 − 0.011 − 0.05 ≈
            // 0.939. y sits half a text size above the paragraph's bottom.
            ReaderTest.tap(reader.textDraw, 1 - 8f / reader.textDraw.getWidth() - paragraph.getRightPadding() / reader.textDraw.getWidth(),
                    (paragraph.getBottomY() - paragraph.textSize / 2) / reader.textDraw.getHeight());
            assertTrue(AppRun.waitFor(() -> reader.paragraphMarkPopup != null && reader.paragraphMarkPopup.isShowing(), 10));
            assertTrue(AppRun.waitFor(() -> AppRun.texts(reader.paragraphMarkPopup.getContentView()).contains("The red ticks matter."), 10));
        } finally {
            run.stop();
        }
    }

    @Test
    public void unverifiedAccountPassesIdentityCheckFirst() throws Exception {
        AppRun run = AppRun.start();
        try {
            TextViewerActivity reader = ReaderTest.read(run, "bookid=10001&name=Ledger");
            SessionManage.applySession(new UserSessionInfo()); // signed in, not yet checked
            ReaderTest.longPress(reader, "Each line held a date");
            ReaderTest.chooseNote(reader, R.string.label_para_comment);
            Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue(String.valueOf(asked), asked.getComponent().getClassName().equals(RealNameCheckActivity.class.getName()));
            RealNameCheckActivity check = (RealNameCheckActivity) run.open(asked);
            check.phoneNumEdit.setText("13800138000");
            check.sendCodeView.performClick();
            // Sending the code stores it on the stub account, which the test reads back as if it
            // had been received.
            assertTrue(AppRun.waitFor(() -> ReflectionHelpers.getField(BookSocialTest.account(), "smsCode") != null, 10));
            check.codeEdit.setText(ReflectionHelpers.<String>getField(BookSocialTest.account(), "smsCode"));
            check.confirmButton.performClick();
            assertTrue(AppRun.waitFor(check::isFinishing, 10));
            // The check's result reaches the reader, which then opens the comment page.
            shadowOf(reader).receiveResult(asked, shadowOf(check).getResultCode(), null);
            AppRun.settle(1);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue(String.valueOf(next), next != null && ParagraphMarkActivity.class.getName().equals(next.getComponent().getClassName()));
            assertTrue(next.getStringExtra(ParagraphMarkActivity.KEY_CONTENT).startsWith("Each line held a date"));
        } finally {
            run.stop();
        }
    }

    static TXTParagraph paragraph(TextViewerActivity reader) {
        for (TXTParagraph p : reader.textDraw.getCurrentPage().paragraphs) {
            // Returns the first paragraph of the current page that has lines and begins with
            // PARAGRAPH, or null when none does.
            if (p.getLineCount() > 0 && p.buffer.toString().startsWith(PARAGRAPH)) {
                return p;
            }
        }
        return null;
    }
}
