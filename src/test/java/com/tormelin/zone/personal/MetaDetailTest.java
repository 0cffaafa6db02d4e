package com.tormelin.zone.personal;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.home.Changdu;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.sessionmanage.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 43: the account sub-pages (online favourites, votes and rewards records). */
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
            NdActionExecutor.from(home).execute("ndaction:pushtoshelf(bookId=10002)");
            AppRun.settle(3);
            Activity page = SignInTest.action(run, home, "ndaction:favorite()");
            assertTrue(page instanceof MetaDetailActivity);
            assertTrue(AppRun.waitFor(() -> AppRun.texts(page.getWindow().getDecorView()).containsAll(
                    java.util.List.of("Salt and Ember", "Tobias Renn")), 10));
        } finally {
            SignInTest.newProcess(); // no session left for the tests after this one
            run.stop();
        }
    }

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
}
