/*
 * Robolectric tests that run the real app to the account sub-pages shown in MetaDetailActivity and
 * check their content through on-screen texts and view positions. Each test starts the app with
 * AppRun, clears any session with SignInTest.newProcess, signs in through the shared helper, and
 * reaches the page by an ndaction link or a tap. The finally block clears the session again and
 * stops the run, so a failed assertion still leaves the next test without a session. The location
 * helper gives a view's top edge in window pixels and is used to compare rows.
 */
package com.tormelin.zone.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.finder.FindTest;
import com.tormelin.friend.FriendsActivity;
import com.tormelin.home.Changdu;
import com.tormelin.zone.CDWebViewActivity;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.sessionmanage.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The account sub-pages (online favourites, votes and rewards records). */
@RunWith(RobolectricTestRunner.class)
public class MetaDetailTest {
    /** A book put on the shelf (the store's add-to-shelf link) shows in the online favourites. */
    @Test
    public void favoritesListShelvedBook() throws Exception {
        AppRun run = AppRun.start();
        SignInTest.newProcess();
        try {
            Changdu home = (Changdu) run.launch();
            SignInTest.signIn(run, home, "reader@novelhost.example");
            // The shelf push goes through the executor the app's links use; settle(3) gives its
            // server call time to complete before favourites load.
            NdActionExecutor.from(home).execute("ndaction:pushtoshelf(bookId=10002)");
            AppRun.settle(3);
            // action empties the queue of started activities, runs the link, waits up to 10 for
            // the page it starts and opens that page.
            Activity page = SignInTest.action(run, home, "ndaction:favorite()");
            assertTrue(page instanceof MetaDetailActivity);
            assertTrue(AppRun.waitFor(() -> AppRun.texts(page.getWindow().getDecorView()).containsAll(
                    java.util.List.of("Salt and Ember", "Tobias Renn")), 10));
        } finally {
            SignInTest.newProcess(); // no session left for the tests after this one
            run.stop();
        }
    }

    /**
     * Returns only the y of getLocationInWindow; a view drawn 120 px below the window's top gives
     * 120.
     */
    private static int location(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    /** My vote record, under the server's rules of votes and rewards. */
    @Test
    public void ticketRecordShowsVoteRules() throws Exception {
        AppRun run = AppRun.start();
        SignInTest.newProcess();
        try {
            Changdu home = (Changdu) run.launch();
            SignInTest.signIn(run, home, "reader@novelhost.example");
            Activity page = SignInTest.action(run, home, "ndaction:tomonthticketrecord()");
            assertTrue(page instanceof MetaDetailActivity);
            assertTrue(AppRun.waitFor(() -> AppRun.texts(page.getWindow().getDecorView()).containsAll(
                    java.util.List.of("Tickets", "Received", "Votes and rewards")), 10));
            // the rules lie below the tabs; Sent shows its records and Received, tapped again, the rules
            View tabs = page.findViewById(R.id.tabGroup);
            // The rules' title must start at or below the tab bar's bottom edge: tabs at 100 with
            // height 48 put it at 148 or lower.
            assertTrue(location(SignInTest.find(tabs.getRootView(), "Votes and rewards")) >= location(tabs) + tabs.getHeight());
            AppRun.tap(SignInTest.find(tabs, "Sent"));
            assertTrue(AppRun.waitFor(() -> AppRun.texts(page.getWindow().getDecorView()).contains("No ticket records"), 10));
            AppRun.tap(SignInTest.find(tabs, "Received"));
            assertTrue(page.findViewById(R.id.tv_title).isShown());
        } finally {
            SignInTest.newProcess(); // no session left for the tests after this one
            run.stop();
        }
    }

    /** Messages, for a guest and then a signed-in reader: the bar's two pictured buttons, side by side, open Friends and the official page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void messagesBarOpensFriendsAndOfficialPage() throws Exception {
        AppRun run = AppRun.start();
        SignInTest.newProcess();
        try {
            Changdu home = (Changdu) run.launch();
            // Two passes: null runs as a guest with no sign-in, then the address signs in on the
            // same home, so the second pass adds a session to the running app.
            for (String email : java.util.Arrays.asList(null, "reader@novelhost.example")) {
                if (email != null) {
                    SignInTest.signIn(run, home, email);
                }
                // Index 4 is the Me tab, as in SignInTest's settings helper.
                home.switchTab(Changdu.TAB_IDS[4]);
                Activity me = home.getLocalActivityManager().getCurrentActivity();
                AppRun.waitFor(() -> me.findViewById(R.id.message_group) != null, 10);
                // Drains activities started earlier so SignInTest.next and the later check see
                // only what these taps start.
                while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                }
                AppRun.tap(me.findViewById(R.id.message_group));
                Activity page = SignInTest.next(run);
                assertTrue(page instanceof MetaDetailActivity);
                ImageView friend = page.findViewById(R.id.iv_friend), official = page.findViewById(R.id.iv_xiaoan);
                assertTrue(friend.getDrawable() != null && official.getDrawable() != null);
                // Equal tops put the two pictured buttons on one row.
                assertEquals(location(friend), location(official));
                AppRun.tap(friend);
                // Friends is checked only by the class of the started intent; it is never opened.
                assertEquals(FriendsActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
                AppRun.tap(official);
                Activity web = SignInTest.next(run);
                assertTrue(web instanceof CDWebViewActivity);
                String url = shadowOf(FindTest.webView(web.getWindow().getDecorView())).getLastLoadedUrl();
                assertTrue(url, url.startsWith("https://www.novelhost.example/official.html"));
                // Both pages are finished so the next pass starts again from the Me tab.
                web.finish();
                page.finish();
            }
        } finally {
            SignInTest.newProcess(); // no session left for the tests after this one
            run.stop();
        }
    }
}
