package com.tormelin.mvp.personal;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tormelin.AppRun;
import com.tormelin.home.Changdu;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.sessionmanage.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 41: a user's page, from the person-info link and from a user's name (readusermessage). */
@RunWith(RobolectricTestRunner.class)
public class PersonTest {
    @Test
    public void personPageShowsSignedInUser() throws Exception {
        AppRun run = AppRun.start();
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
            AppRun.settle(2);
            Activity user = SignInTest.next(run);
            assertTrue(user.getClass().getName(), user instanceof PersonActivity);
            assertTrue(AppRun.waitFor(() -> AppRun.texts(user.getWindow().getDecorView()).contains("Reader"), 10));
        } finally {
            SignInTest.newProcess(); // no session left for the tests after this one
            run.stop();
        }
    }
}
