package com.tormelin.bookread.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookdetail.BookDetailTest;
import com.tormelin.bookshelf.usergrade.RealNameCheckActivity;
import com.tormelin.home.Changdu;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Job 29: a signed-in reader who writes a comment passes the identity check first, then posts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class CommentTest {
    static final String TITLE = "The Lighthouse Keeper's Ledger";

    /** Signs in from the Me tab and opens the book's detail page by the store's link. */
    static Activity signedInDetail(AppRun run) throws Exception {
        SignInTest.newProcess();
        Changdu home = (Changdu) run.launch();
        assertTrue(SignInTest.signIn(run, home, "reader@novelhost.example").isFinishing());
        Activity page = SignInTest.action(run, home.getLocalActivityManager().getCurrentActivity(),
                "ndaction:readbyte(" + BookDetailTest.API + "?actionid=8001&bookid=10001&pull_tag=8001)");
        RecyclerView list = page.findViewById(R.id.detail_list);
        assertTrue(AppRun.waitFor(() -> {
            list.scrollBy(0, page.findViewById(R.id.comment) == null ? 300 : 0); // down to the comments
            return page.findViewById(R.id.comment) != null;
        }, 15));
        // the write-a-comment button up to the middle of the list, clear of the bottom bar
        int[] at = new int[2];
        page.findViewById(R.id.comment).getLocationInWindow(at);
        list.scrollBy(0, at[1] - list.getRootView().getHeight() / 2);
        AppRun.settle(1);
        return page;
    }

    /** Types the phone, asks for a code and returns the code the server keeps (no SMS goes out). */
    static String askCode(RealNameCheckActivity check) throws Exception {
        assertTrue(AppRun.texts(check.getWindow().getDecorView()).containsAll(List.of("Get code", "Verify")));
        assertEquals(List.of("Phone number", "Please enter the code"), List.of(check.phoneNumEdit.getHint().toString(), check.codeEdit.getHint().toString()));
        check.phoneNumEdit.setText("13800138000");
        AppRun.tap(check.sendCodeView);
        assertTrue(AppRun.waitFor(() -> ReflectionHelpers.getField(BookSocialTest.account(), "smsCode") != null, 10));
        return ReflectionHelpers.getField(BookSocialTest.account(), "smsCode");
    }

    @Test
    public void writingACommentAsksForTheIdentityCheck() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity page = signedInDetail(run);
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            }
            assertEquals("Write a comment", ((android.widget.TextView) page.findViewById(R.id.comment)).getText().toString());
            AppRun.tap(page.findViewById(R.id.comment));
            Intent write = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, write).setup().get();
            AppRun.settle(1); // opening asks for the identity check
            Intent asked = shadowOf(comment).getNextStartedActivity();
            RealNameCheckActivity check = (RealNameCheckActivity) run.open(asked);
            check.codeEdit.setText(askCode(check));
            AppRun.tap(check.confirmButton);
            assertTrue(AppRun.waitFor(check::isFinishing, 10));
            shadowOf(comment).receiveResult(asked, shadowOf(check).getResultCode(), null);
            assertTrue(SessionManage.getSessionInfo().isRealNameChecked());

            // checked, the reader posts: a blank comment is refused, two comments show on the detail page
            comment.contentEditText.setText(" ");
            AppRun.settle(1);
            AppRun.tap(comment.findViewById(R.id.submit));
            assertTrue(AppRun.waitFor(() -> "Write something first".equals(ShadowToast.getTextOfLatestToast()), 10));
            assertFalse(comment.isFinishing());
            for (String text : List.of("A ledger worth keeping", "The ending surprised me")) {
                if (comment.isFinishing()) {
                    AppRun.tap(page.findViewById(R.id.comment));
                    comment = Robolectric.buildActivity(CommentActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
                }
                comment.contentEditText.setText(text);
                AppRun.settle(1);
                AppRun.tap(comment.findViewById(R.id.submit));
                assertTrue(AppRun.waitFor(comment::isFinishing, 10));
                assertTrue(AppRun.waitFor(() -> AppRun.texts(page.getWindow().getDecorView()).contains(text), 10));
                // the comment's stars lie inside its row
                View row = (View) ReaderTest.find(page.getWindow().getDecorView(), text).getParent();
                View stars = row.findViewById(R.id.star);
                assertTrue(stars.isShown() && stars.getWidth() > 0 && stars.getRight() <= row.getWidth() / 2);
            }
        } finally {
            SignInTest.newProcess();
            run.stop();
        }
    }

    /** A wrong code is refused with the server's message: the screen stays and the account stays unchecked. */
    @Test
    public void wrongCodeIsRefused() throws Exception {
        AppRun run = AppRun.start();
        try {
            signedInDetail(run);
            RealNameCheckActivity check = (RealNameCheckActivity) run.open(new Intent(RuntimeEnvironment.getApplication(), RealNameCheckActivity.class));
            String code = askCode(check);
            check.codeEdit.setText(code.equals("123456") ? "654321" : "123456");
            AppRun.tap(check.confirmButton);
            assertTrue(AppRun.waitFor(() -> "Wrong code".equals(ShadowToast.getTextOfLatestToast()), 10));
            assertFalse(check.isFinishing());
            assertFalse(ReflectionHelpers.<Boolean>getField(BookSocialTest.account(), "realNameChecked"));
            assertFalse(SessionManage.getSessionInfo().isRealNameChecked());
        } finally {
            SignInTest.newProcess();
            run.stop();
        }
    }
}
