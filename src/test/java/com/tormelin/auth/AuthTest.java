/*
 * Opens the sign-in platform picker from home with AuthActivity.start and a listener that ignores
 * every result, then checks that the page's texts are exactly the two platforms, in order.
 */
package com.tormelin.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tormelin.AppRun;
import com.tormelin.share.AuthListener;
import com.tormelin.zone.sessionmanage.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** The sign-in platform picker opened by AuthActivity.start: it lists the platforms a user may sign in with. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    @Test
    public void listsSignInPlatforms() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity home = run.launch();
            // The listener's callbacks are left empty because the test reads the list and never
            // signs in.
            AuthActivity.start(home, new AuthListener() {
                @Override
                public void onCancel(int platformType, int platformCode) {
                }

                @Override
                public void onComplete(int platformType, int platformCode, Map<String, String> map) {
                }

                @Override
                public void onError(int platformType, int platformCode, Throwable error) {
                }
            });
            // SignInTest's helper gives the activity that AuthActivity.start launched.
            Activity page = SignInTest.next(run);
            assertTrue(String.valueOf(page), page instanceof AuthActivity);
            // Comparing whole lists means the page may show no text other than these two names, in
            // this order.
            assertEquals(List.of("Facebook", "Google"), AppRun.texts(page.getWindow().getDecorView()));
        } finally {
            run.stop();
        }
    }
}
