/*
 * Two Robolectric tests of user pages opened through action links. The first signs in, opens the
 * user's own page, then opens pages by user id with readusermessage links. On the guest's page it
 * follows the guest, reopens the page to see the follow kept, and sends a message, checked against
 * the last entry of the account's message list. The second checks that a toauthorpage link with
 * only a bookid starts nothing. Then, for two books, it goes from the detail page through the
 * author's name to the author page and back to the book's detail page. The first test clears the
 * session with SignInTest.newProcess before and after it runs.
 */
package com.tormelin.mvp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookdetail.BookDetailActivity;
import com.tormelin.bookdetail.BookDetailTest;
import com.tormelin.bookread.text.BookSocialTest;
import com.tormelin.home.Changdu;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.sessionmanage.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** A user's page, from the person-info link and from a user's name (readusermessage). */
@RunWith(RobolectricTestRunner.class)
public class PersonTest {
    @Test
    public void personPageShowsSignedInUser() throws Exception {
        AppRun run = AppRun.start();
        // Starts from no stored session, so the sign-in below begins signed out.
        SignInTest.newProcess();
        try {
            Changdu home = (Changdu) run.launch();
            SignInTest.signIn(run, home, "reader@novelhost.example");
            Activity page = SignInTest.action(run, home, "ndaction:topersoninfo()");
            assertTrue(page.getClass().getName(), page instanceof PersonActivity);
            assertTrue(AppRun.waitFor(() -> AppRun.texts(page.getWindow().getDecorView()).containsAll(
                    java.util.List.of("Reader", "Recently read")), 10));
            // a user's name link asks the server for the user (1015) and opens the page
            NdActionExecutor.from(home).execute("ndaction:readusermessage(userid=880001)");
            // The link waits on a server reply before any page starts, so settle lets that reply
            // arrive before the next activity is looked for.
            AppRun.settle(2);
            Activity user = SignInTest.next(run);
            assertTrue(user.getClass().getName(), user instanceof PersonActivity);
            assertTrue(AppRun.waitFor(() -> AppRun.texts(user.getWindow().getDecorView()).contains("Reader"), 10));

            // another user's page (the device's guest account): that user, to follow; the follow is kept, and a
            // message from the page goes to that user
            for (String follow : List.of("Follow", "Unfollow")) {
                NdActionExecutor.from(home).execute("ndaction:readusermessage(userid=880002)");
                AppRun.settle(2);
                Activity other = SignInTest.next(run);
                View root = other.getWindow().getDecorView();
                assertTrue(AppRun.texts(root).toString(), AppRun.waitFor(() -> AppRun.texts(root).containsAll(List.of("Guest", follow)), 10));
                if (follow.equals("Follow")) {
                    AppRun.tap(other.findViewById(R.id.flow_interest));
                    assertTrue(AppRun.waitFor(() -> AppRun.texts(root).contains("Unfollow"), 10));
                } else {
                    // Empties Robolectric's queue of started-activity intents, so the page started
                    // by the message tap is the only one left to find.
                    while (org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                    }
                    AppRun.tap(other.findViewById(R.id.send_sms));
                    Activity chat = SignInTest.next(run);
                    ((EditText) chat.findViewById(R.id.sms_edit)).setText("Hello there");
                    AppRun.tap(chat.findViewById(R.id.btn_send_1));
                    assertTrue(AppRun.waitFor(() -> AppRun.texts(chat.getWindow().getDecorView()).containsAll(List.of("Guest", "Hello there")), 10));
                    List<String[]> sent = ReflectionHelpers.getField(BookSocialTest.account(), "messages");
                    // The newest message entry holds the receiver's id first, which must be the
                    // guest's 880002.
                    assertEquals("880002", sent.get(sent.size() - 1)[0]);
                }
                // Closes the page, so the next pass reads a freshly opened one.
                other.finish();
            }
        } finally {
            SignInTest.newProcess(); // no session left for the tests after this one
            run.stop();
        }
    }

    /** The author's name on a book's detail page opens the author page: the author's books, each opening its detail page. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void authorPageListsAuthorsBooks() throws Exception {
        AppRun run = AppRun.start();
        try {
            // a link without the author opens nothing
            Changdu home = (Changdu) run.launch();
            // Drains the started-activity queue, so the check below sees only what the link itself
            // starts.
            while (org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            }
            NdActionExecutor.from(home).execute("ndaction:toauthorpage(bookid=10002)");
            // Null here means the link carrying only a bookid started no activity.
            assertEquals(null, org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // Each entry is a book id, its title and the author name shown on its detail page.
            for (String[] book : List.of(new String[]{"10002", "Salt and Ember", "Tobias Renn"},
                    new String[]{"10003", "Letters to the Night Train", "June Halloway"})) {
                BookDetailActivity detail = BookDetailTest.openDetail(run, Long.parseLong(book[0]), book[1]);
                AppRun.tap(SignInTest.find(detail.getWindow().getDecorView(), book[2]));
                Activity author = SignInTest.next(run);
                assertTrue(String.valueOf(author), author instanceof AuthorActivity);
                View root = author.getWindow().getDecorView();
                assertTrue(AppRun.texts(root).toString(), AppRun.waitFor(() -> AppRun.texts(root).containsAll(
                        List.of(book[2], "Other works by the author (1)", book[1])), 10));
                AppRun.tap(SignInTest.find(root, book[1]));
                Activity opened = SignInTest.next(run);
                assertTrue(String.valueOf(opened), opened instanceof BookDetailActivity);
                assertTrue(AppRun.waitFor(() -> AppRun.texts(opened.getWindow().getDecorView()).contains(book[1]), 10));
                // Closes the three pages newest first, so the next book starts again from its own
                // detail page.
                opened.finish();
                author.finish();
                detail.finish();
            }
        } finally {
            run.stop();
        }
    }
}
