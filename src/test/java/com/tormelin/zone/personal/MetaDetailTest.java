package com.tormelin.zone.personal;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tormelin.AppRun;
import com.tormelin.home.Changdu;
import com.tormelin.zone.sessionmanage.SignInTest;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 43: the account sub-pages (votes and rewards records). */
@RunWith(RobolectricTestRunner.class)
public class MetaDetailTest {
    /** My vote record, under the server's rules of votes and rewards. */
    @Test
    public void ticketRecordShowsVoteRules() throws Exception {
        AppRun run = AppRun.start();
        SignInTest.newProcess();
        try {
            Changdu home = (Changdu) run.launch();
            assertTrue(SignInTest.action(run, home, "ndaction:tomonthticketrecord()") instanceof SwitchAccountActivity);
            SignInTest.signIn(run, home, "reader@novelhost.example");
            Activity page = SignInTest.action(run, home, "ndaction:tomonthticketrecord()");
            assertTrue(page instanceof MetaDetailActivity);
            assertTrue(AppRun.waitFor(() -> AppRun.texts(page.getWindow().getDecorView()).containsAll(
                    java.util.List.of("Tickets", "Votes and rewards")), 10));
        } finally {
            run.stop();
        }
    }
}
