package com.tormelin.zone.sessionmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.tormelin.AppRun;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.finder.FindTest;
import com.tormelin.home.Changdu;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import stubserver.StubServer;

/** Signing in (e-mail and password, phone), registering, switching accounts, and staying signed in across a restart. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    static final String EMAIL = "reader@novelhost.example";

    /** What a new process starts without: no session, no tap remembered by the double-tap guard (statics outlive a test). */
    public static void newProcess() {
        SessionManage.clearSession();
        ((android.util.SparseArray<?>) ReflectionHelpers.getStaticField(com.tormelin.frame.Utils.class, "lastClickTimes")).clear();
    }

    /** Starts the app from the launcher and follows its start to home (a later start shows a splash first). */
    public static Changdu launch(AppRun run) throws Exception {
        Activity top = run.launch();
        if (!(top instanceof Changdu)) {
            AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20);
            top = next(run);
        }
        return (Changdu) top;
    }

    /** Starts the app again as a new process does, its stored data kept: no session, home or start-up in memory. */
    public static Changdu restart(AppRun run) throws Exception {
        newProcess();
        ReflectionHelpers.setStaticField(com.tormelin.advertise.AdvertiseSdkTypeHelper.class, "sdkType", -1);
        Changdu.instance = null;
        ApplicationInit.initialized = false;
        return launch(run);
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

    /** Runs the ndaction url as the app's links do and follows the activity it starts (some start it once the server answers). */
    public static Activity action(AppRun run, Activity from, String url) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        NdActionExecutor.from(from).execute(url);
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10);
        return next(run);
    }

    /** Me tab, the gear: the settings, once they show the account's rows. */
    public static Activity settings(AppRun run, Changdu home) throws Exception {
        home.switchTab(Changdu.TAB_IDS[4]);
        AppRun.waitFor(() -> home.getLocalActivityManager().getCurrentActivity().findViewById(R.id.setting_img) != null, 5);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        AppRun.tap(home.getLocalActivityManager().getCurrentActivity().findViewById(R.id.setting_img));
        Activity settings = next(run);
        assertTrue(AppRun.waitFor(() -> find(settings.getWindow().getDecorView(), "Switch account") != null, 10));
        AppRun.settle(1);
        return settings;
    }

    /** Settings, Switch account (past the warning a guest gets): the page of the ways to sign in. */
    public static Activity accounts(AppRun run, Changdu home) throws Exception {
        Activity settings = settings(run, home);
        Activity accounts = tap(run, find(settings.getWindow().getDecorView(), "Switch account"));
        if (accounts == settings) { // a guest is warned first
            accounts = tap(run, find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Switch anyway"));
        }
        assertTrue(String.valueOf(accounts), accounts instanceof SwitchAccountActivity);
        return accounts;
    }

    /** Switch account, e-mail sign-in with the password; returns the sign-in page after the login tap. */
    public static Activity signIn(AppRun run, Changdu home, String email, String password) throws Exception {
        Activity accounts = accounts(run, home);
        AppRun.waitFor(() -> accounts.findViewById(R.id.layout_switch_account_login_type_sign_in) != null, 5);
        Activity login = tap(run, accounts.findViewById(R.id.layout_switch_account_login_type_sign_in));
        ((EditText) login.findViewById(R.id.input_user)).setText(email);
        ((EditText) login.findViewById(R.id.input_pwd)).setText(password);
        ShadowToast.reset();
        login.findViewById(R.id.login).performClick();
        AppRun.waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null
                || shadowOf(login).peekNextStartedActivity() != null, 10);
        return login;
    }

    public static Activity signIn(AppRun run, Changdu home, String email) throws Exception {
        return signIn(run, home, email, "secret1");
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

    /** Where the view is drawn from the top of its window. */
    public static int y(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    /** Whether the settings come to show the text. */
    static boolean settingsShow(AppRun run, Changdu home, String text) throws Exception {
        View shown = settings(run, home).getWindow().getDecorView();
        return AppRun.waitFor(() -> AppRun.texts(shown).contains(text), 10);
    }

    /** Whether the Me tab, shown again, comes to show the text. */
    static boolean meShows(Changdu home, String text) throws Exception {
        home.switchTab(Changdu.TAB_IDS[0]);
        home.switchTab(Changdu.TAB_IDS[4]);
        Activity me = home.getLocalActivityManager().getCurrentActivity();
        return AppRun.waitFor(() -> AppRun.texts(me.getWindow().getDecorView()).contains(text), 10);
    }

    @Test
    public void signedInAcrossRestartAndSwitchesToRegisteredAccount() throws Exception {
        AppRun run = AppRun.start();
        newProcess();
        try {
            Changdu home = launch(run);
            assertTrue(signIn(run, home, EMAIL).isFinishing());
            assertEquals(EMAIL, SessionManage.getSessionInfo().getAccount());

            home = restart(run);
            assertTrue(AppRun.waitFor(() -> SessionManage.hasSession() && EMAIL.equals(SessionManage.getSessionInfo().getEmail()), 10));
            assertTrue(meShows(home, "Reader"));
            assertTrue(settingsShow(run, home, EMAIL + "(Bound)")); // the start refreshed the account: its address confirmed

            // an e-mail that has no account: the register page signs it up, then it signs in
            Activity login = signIn(run, home, "second@novelhost.example", "secret2");
            Activity register = next(run);
            assertTrue(String.valueOf(register), register instanceof UserRegisterActivity);
            assertTrue(AppRun.texts(register.getWindow().getDecorView()).contains("second@novelhost.example"));
            ((EditText) register.findViewById(R.id.input_pwd)).setText("secret2");
            ((EditText) register.findViewById(R.id.confirm_pwd)).setText("secret2");
            assertEquals("Sign up", ((TextView) register.findViewById(R.id.register)).getText().toString());
            assertTrue(y(register.findViewById(R.id.input_pwd)) < y(register.findViewById(R.id.confirm_pwd)));
            AppRun.tap(register.findViewById(R.id.register));
            assertTrue(AppRun.waitFor(register::isFinishing, 10));
            login.findViewById(R.id.login).performClick();
            assertTrue(AppRun.waitFor(login::isFinishing, 10));
            assertEquals("second@novelhost.example", SessionManage.getSessionInfo().getAccount());
            assertTrue(meShows(home, "second"));
            assertEquals("second@novelhost.example", new UserSessionInfoDao().loadSessionInfo().getEmail());
            assertTrue(settingsShow(run, restart(run), "second@novelhost.example(Bound)"));
        } finally {
            newProcess(); // no session left for the tests after this one
            run.stop();
        }
    }

    /** A wrong password is refused with the server's message: the page stays and the session stays the guest's. */
    @Test
    public void wrongPasswordIsRefused() throws Exception {
        AppRun run = AppRun.start();
        newProcess();
        try {
            Changdu home = launch(run);
            Activity login = signIn(run, home, EMAIL, "secret9");
            assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
            assertFalse(login.isFinishing());
            assertFalse(SessionManage.hasSession() && EMAIL.equals(SessionManage.getSessionInfo().getAccount()));
        } finally {
            newProcess(); // no session left for the tests after this one
            run.stop();
        }
    }

    /** Phone sign-in: a code for the phone, then the sign-in with it; a wrong code is refused first. */
    @Test
    public void phoneSignInWithCode() throws Exception {
        AppRun run = AppRun.start();
        newProcess();
        try {
            Changdu home = launch(run);
            Activity accounts = accounts(run, home);
            AppRun.waitFor(() -> accounts.findViewById(R.id.layout_switch_account_login_type_sign_in) != null, 5);
            Activity login = tap(run, accounts.findViewById(R.id.layout_switch_account_login_type_sign_in));
            Activity phone = tap(run, find(login.getWindow().getDecorView(), "Log in by phone"));
            assertTrue(String.valueOf(phone), phone instanceof PhoneLoginActivity);
            assertTrue(y(phone.findViewById(R.id.phone_no)) < y(phone.findViewById(R.id.avalidate_code)));
            ((EditText) phone.findViewById(R.id.phone_no)).setText("13800001111");
            AppRun.tap(phone.findViewById(R.id.request_code));
            AppRun.settle(1);
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
            Map<String, String> codes = ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getField(
                    ReflectionHelpers.getStaticField(StubServer.class, "running"), "api"), "store"), "phoneCodes"); // sent to no phone
            assertTrue(AppRun.waitFor(() -> codes.containsKey("13800001111"), 10));
            String code = codes.get("13800001111");
            assertTrue(AppRun.waitFor(() -> phone.findViewById(R.id.submit).isEnabled(), 10)); // again once the code is sent
            ((EditText) phone.findViewById(R.id.avalidate_code)).setText(code.equals("123456") ? "654321" : "123456");
            AppRun.tap(phone.findViewById(R.id.submit));
            assertTrue(AppRun.waitFor(() -> "Wrong code".equals(ShadowToast.getTextOfLatestToast()), 10));
            assertFalse(phone.isFinishing());
            AppRun.settle(1);
            ((EditText) phone.findViewById(R.id.avalidate_code)).setText(code);
            AppRun.tap(phone.findViewById(R.id.submit));
            assertTrue(AppRun.waitFor(phone::isFinishing, 10));
            assertEquals("13800001111", SessionManage.getSessionInfo().phone);
            assertTrue(meShows(home, "Reader 1111"));
        } finally {
            newProcess(); // no session left for the tests after this one
            run.stop();
        }
    }

    /**
     * Google's and Facebook's sign-in run their libraries' own path to its failure here: no Google
     * service on the device, no network for Facebook's login page; the code shows the failure.
     */
    @Test
    public void platformSignInsEndInTheirFailure() throws Exception {
        AppRun run = AppRun.start();
        newProcess();
        try {
            Changdu home = launch(run);
            Activity accounts = accounts(run, home);
            ViewGroup others = accounts.findViewById(R.id.layout_login_types_others);
            assertTrue(AppRun.waitFor(() -> others.getChildCount() == 1, 10)); // Google's
            assertTrue(AppRun.texts(others).contains("Google"));
            AppRun.tap(others.getChildAt(0));
            assertTrue(AppRun.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("905 authorization failed: "), 10));

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET); // granted at install
            accounts.findViewById(R.id.layout_switch_account_login_type_facebook).performClick();
            Intent login = shadowOf(accounts).getNextStartedActivityForResult().intent;
            // the login page the library started, with its caller as the platform gives it
            ActivityController<FacebookActivity> page = Robolectric.buildActivity(FacebookActivity.class, login);
            shadowOf(page.get()).setCallingActivity(accounts.getComponentName());
            page.setup();
            AppRun.settle(2);
            WebView web = FindTest.webView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://m.facebook.com/"));
            // its host can't be reached, as the web view reports
            shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", shadowOf(web).getLastLoadedUrl());
            assertTrue(AppRun.waitFor(page.get()::isFinishing, 5));
            shadowOf(accounts).receiveResult(login, shadowOf(page.get()).getResultCode(), shadowOf(page.get()).getResultIntent());
            assertTrue(AppRun.waitFor(() -> "901 authorization failed: net::ERR_NAME_NOT_RESOLVED".equals(ShadowToast.getTextOfLatestToast()), 5));
            assertFalse(SessionManage.hasSession() && EMAIL.equals(SessionManage.getSessionInfo().getAccount()));
        } finally {
            newProcess(); // no session left for the tests after this one
            run.stop();
        }
    }
}
