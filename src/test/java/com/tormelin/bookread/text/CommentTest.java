package com.tormelin.bookread.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookdetail.BookDetailTest;
import com.tormelin.bugs.SoftKeyBoardWorkaround;
import com.tormelin.bookshelf.usergrade.RealNameCheckActivity;
import com.tormelin.home.Changdu;
import com.tormelin.utils.dialog.DialogUtil;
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

/** A signed-in reader who writes a comment passes the identity check first, then posts. */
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
            // four comments by other readers: one more than the detail page shows, so it offers the book's comment list
            List<String[]> others = ReflectionHelpers.getField(BookSocialTest.book(10001), "comments");
            for (int i = 1; i <= 4; i++) {
                others.add(new String[]{"10" + i, "Reader " + i, "Comment " + i, "2024-01-0" + i + " 10:00:00", "", "0", "5"});
            }
            Activity page = signedInDetail(run);
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            }
            assertEquals("Write a comment", ((TextView) page.findViewById(R.id.comment)).getText().toString());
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

            // with the smiley panel asked for, the keyboard opens (the visible height halves) and keeps it; closing it puts it away
            SoftKeyBoardWorkaround keyboard = comment.softKeyBoardWorkaround;
            comment.contentEditText.requestFocus();
            comment.smileyShown = true;
            keyboard.onHeightMeasured(keyboard.fullHeight / 2);
            assertTrue(comment.smileyView.isShowing());
            keyboard.onHeightMeasured(keyboard.fullHeight);
            assertFalse(comment.smileyView.isShowing() || comment.smileyShown);

            // checked, the reader posts: a blank comment is refused, two comments show on the detail page
            comment.contentEditText.setText(" ");
            AppRun.settle(1);
            AppRun.tap(comment.findViewById(R.id.submit));
            assertTrue(AppRun.waitFor(() -> "Write something first".equals(ShadowToast.getTextOfLatestToast()), 10));
            assertFalse(comment.isFinishing());
            // two comments rated 2 and 4 stars on the rating bar where its stars are drawn
            List<String> texts = List.of("A ledger worth keeping", "The ending surprised me");
            for (int stars = 2; stars <= 4; stars += 2) {
                String text = texts.get(stars / 2 - 1);
                if (comment.isFinishing()) {
                    AppRun.tap(page.findViewById(R.id.comment));
                    comment = Robolectric.buildActivity(CommentActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
                }
                comment.contentEditText.setText(text);
                ReaderTest.tap(comment.ratingBar, (stars - 0.3f) / 5, 0.5f);
                AppRun.settle(1);
                AppRun.tap(comment.findViewById(R.id.submit));
                assertTrue(AppRun.waitFor(comment::isFinishing, 10));
                assertTrue(AppRun.waitFor(() -> AppRun.texts(page.getWindow().getDecorView()).contains(text), 10));
                // the comment's stars lie inside its row and show its rating
                View row = (View) ReaderTest.find(page.getWindow().getDecorView(), text).getParent();
                RatingBar bar = row.findViewById(R.id.star);
                assertTrue(bar.isShown() && bar.getWidth() > 0 && bar.getRight() <= row.getWidth() / 2);
                assertEquals(stars, bar.getRating(), 0);
            }
            // the book's comment list shows each with its stars
            RecyclerView list = page.findViewById(R.id.detail_list);
            View all = page.findViewById(R.id.view_all);
            int[] at = new int[2];
            all.getLocationInWindow(at);
            list.scrollBy(0, at[1] - list.getRootView().getHeight() / 2);
            AppRun.settle(1);
            AppRun.tap(all);
            Activity comments = BookSocialTest.next(run);
            assertTrue(AppRun.waitFor(() -> ReaderTest.find(comments.getWindow().getDecorView(), texts.get(1)) != null, 10));
            for (int stars = 2; stars <= 4; stars += 2) {
                RatingBar bar = (RatingBar) rowView(comments, texts.get(stars / 2 - 1), R.id.score);
                assertTrue(bar.isShown() && bar.getWidth() < bar.getRootView().getWidth() / 2); // five small stars
                assertEquals(stars, bar.getRating(), 0);
            }
            // and so does My comments, from home's side menu: its stars and points
            Changdu home = Changdu.instance;
            home.binding.drawerLayout.openDrawer(home.binding.menu, false);
            assertTrue(AppRun.waitFor(() -> SignInTest.find(home.binding.menu, "Comments") != null && home.binding.menu.getLeft() == 0, 10));
            AppRun.tap(SignInTest.find(home.binding.menu, "Comments"));
            Activity mine = BookSocialTest.next(run);
            assertTrue(AppRun.waitFor(() -> ReaderTest.find(mine.getWindow().getDecorView(), texts.get(1)) != null, 10));
            for (int stars = 2; stars <= 4; stars += 2) {
                assertEquals(stars + " points", ((TextView) rowView(mine, texts.get(stars / 2 - 1), R.id.score)).getText().toString());
                // as many of the five star pictures full as its stars, drawn on a line as high as they are
                TextView drawn = (TextView) rowView(mine, texts.get(stars / 2 - 1), R.id.stars);
                assertEquals(stars, drawn.getText().toString().split("star_full", -1).length - 1);
                assertTrue(drawn.isShown() && drawn.getLayout().getHeight() > 0);
            }
            // started again with no new sign-in, the start refreshes the account: writing asks for no second identity check
            SignInTest.restart(run);
            assertTrue(AppRun.waitFor(() -> SessionManage.hasSession() && SessionManage.getSessionInfo().isRealNameChecked(), 10));
            CommentActivity again = Robolectric.buildActivity(CommentActivity.class, write).setup().get();
            AppRun.settle(1);
            assertNull(shadowOf(again).getNextStartedActivity());
        } finally {
            SignInTest.newProcess();
            run.stop();
        }
    }

    /** The view of the id in the row that shows the text. */
    static View rowView(Activity page, String text, int id) {
        View v = ReaderTest.find(page.getWindow().getDecorView(), text);
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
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

    /** The discard question set not to cancel stays on the back key; left cancelable, the back key closes it. */
    @Test
    public void nonCancelableQuestionStaysOnBack() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            for (boolean nonCancelable : new boolean[]{true, false}) {
                DialogUtil dialog = new DialogUtil(home, R.string.hite_humoral, R.string.comment_content_back, R.string.cancel, R.string.common_btn_confirm);
                dialog.setNonCancelable(nonCancelable);
                dialog.show();
                AppRun.settle(1);
                dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                AppRun.settle(1);
                assertEquals(nonCancelable, dialog.isShowing());
                dialog.dismiss();
            }
        } finally {
            run.stop();
        }
    }
}
