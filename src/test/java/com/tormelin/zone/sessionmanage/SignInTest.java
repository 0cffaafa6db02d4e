package com.tormelin.zone.sessionmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.home.Changdu;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.personal.MetaDetailActivity;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Job 38: signing in from the personal center (e-mail and password), and signing in again at start. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    static final String EMAIL = "reader@novelhost.example";

    /** What a new process starts without: no session, no tap remembered by the double-tap guard (statics outlive a test). */
    public static void newProcess() {
        SessionManage.clearSession();
        ((android.util.SparseArray<?>) ReflectionHelpers.getStaticField(com.tormelin.frame.Utils.class, "lastClickTimes")).clear();
    }

    /** Follows the activity the app started last. */
    public static Activity next(AppRun run) throws Exception {
        return run.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Taps the view (after what the app started before it) and follows the activity that the tap starts. */
    public static Activity tap(AppRun run, View view) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        view.performClick();
        return next(run);
    }

    /** Runs the ndaction url as the app's links do and follows the activity it starts. */
    public static Activity action(AppRun run, Activity from, String url) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        NdActionExecutor.from(from).execute(url);
        return next(run);
    }

    /** Me tab, messages (which asks for a session), e-mail sign-in; returns the sign-in page after the login tap. */
    public static Activity signIn(AppRun run, Changdu home, String email) throws Exception {
        home.switchTab(Changdu.TAB_IDS[4]);
        AppRun.waitFor(() -> home.getLocalActivityManager().getCurrentActivity().findViewById(R.id.message_group) != null, 5);
        AppRun.settle(2);
        Activity accounts = tap(run, home.getLocalActivityManager().getCurrentActivity().findViewById(R.id.message_group));
        assertTrue(accounts.getClass().getName(), accounts instanceof SwitchAccountActivity);
        Activity login = tap(run, accounts.findViewById(R.id.layout_switch_account_login_type_sign_in));
        ((EditText) login.findViewById(R.id.input_user)).setText(email);
        ((EditText) login.findViewById(R.id.input_pwd)).setText("secret1");
        login.findViewById(R.id.login).performClick();
        AppRun.waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null, 10);
        return login;
    }

    /** The shown view whose text is text. */
    public static View find(View v, String text) {
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void signInWithEmailOpensMessages() throws Exception {
        AppRun run = AppRun.start();
        newProcess();
        try {
            Changdu home = (Changdu) run.launch();
            assertFalse(SessionManage.hasSession());
            assertTrue(signIn(run, home, EMAIL).isFinishing());
            assertEquals(EMAIL, SessionManage.getSessionInfo().getAccount());
            // signed in, the messages entry opens the messages instead of the sign-in page
            assertTrue(tap(run, home.getLocalActivityManager().getCurrentActivity().findViewById(R.id.message_group)) instanceof MetaDetailActivity);
        } finally {
            newProcess(); // no session left for the tests after this one
            run.stop();
        }
    }

    /** An account the server doesn't know is refused with its message; the page stays and no session is set. */
    @Test
    public void unknownAccountIsRefused() throws Exception {
        AppRun run = AppRun.start();
        newProcess();
        try {
            Changdu home = (Changdu) run.launch();
            Activity login = signIn(run, home, "nobody@novelhost.example");
            assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
            assertFalse(login.isFinishing());
            assertNull(SessionManage.getSessionInfo());
        } finally {
            newProcess(); // no session left for the tests after this one
            run.stop();
        }
    }
}
