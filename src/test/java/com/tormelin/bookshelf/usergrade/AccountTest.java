package com.tormelin.bookshelf.usergrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookread.text.ReaderTest;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.home.Changdu;
import com.tormelin.mvp.devices.DeviceActivity;
import com.tormelin.setting.AccountSecurityActivity;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.SignInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import stubserver.StubServer;

/** Editing the account profile, and binding accounts & security, signed in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Test
    public void editNicknameShowsInPersonalCenter() throws Exception {
        AppRun run = AppRun.start();
        SignInTest.newProcess();
        try {
            Changdu home = (Changdu) run.launch();
            SignInTest.signIn(run, home, "reader@novelhost.example");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            Activity edit = SignInTest.action(run, home, "ndaction:toaccountinfo()");
            assertTrue(edit.getClass().getName(), edit instanceof PersonalEditActivity);
            AppRun.tap(edit.findViewById(R.id.et_name_rt));
            Activity name = SignInTest.next(run);
            ((EditText) name.findViewById(R.id.et_name)).setText("Night Owl");
            SignInTest.find(name.getWindow().getDecorView(), "Save").performClick();
            shadowOf(edit).receiveResult(new Intent(edit, UserEditNameActivity.class), shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
            assertTrue(AppRun.waitFor(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()), 10));
            // About me, titled so, saved twice with its Save button: the profile shows each text
            for (String about : new String[]{"Reads at night", "Reads on the train"}) {
                AppRun.tap(edit.findViewById(R.id.er_introduce));
                Activity intro = SignInTest.next(run);
                assertTrue(AppRun.texts(intro.getWindow().getDecorView()).contains("About me"));
                ((EditText) intro.findViewById(R.id.et_content)).setText(about);
                AppRun.tap(SignInTest.find(intro.getWindow().getDecorView(), "Save"));
                shadowOf(edit).receiveResult(new Intent(edit, IntroduceEditActivity.class), shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
                assertEquals(about, ((TextView) edit.findViewById(R.id.tv_introduce)).getText().toString());
            }
            // closed, the profile reopens from Me with the text saved last, and so after a restart
            AppRun.tap(edit.findViewById(R.id.common_back));
            profileShows(run, home, "Reads on the train");
            profileShows(run, SignInTest.restart(run), "Reads on the train");
        } finally {
            SignInTest.newProcess(); // no session left for the tests after this one
            run.stop();
        }
    }

    /**
     * Privacy settings, turned on and off (one switch tapped twice), show as each account left them when
     * reopened: a newly registered account has its own, kept across a restart, and the first account's stay.
     * The first account's recent read shows on its own page always, to the other account only while its switch is on.
     */
    @Test
    public void privacySwitchesStayWithEachAccount() throws Exception {
        AppRun run = AppRun.start();
        SignInTest.newProcess();
        try {
            Changdu home = SignInTest.launch(run);
            SignInTest.signIn(run, home, "reader@novelhost.example");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            TextViewerActivity reader = (TextViewerActivity) SignInTest.action(run, home, "ndaction:readonline(" + ReaderTest.API
                    + "?actionid=1007&bookid=10003&name=Letters%20to%20the%20Night%20Train)");
            assertTrue(AppRun.waitFor(() -> !reader.textDraw.getPageText().isEmpty(), 10));
            ReaderTest.pressBack(reader);
            PrivateSettingActivity page = privacy(run, home, false, false);
            assertTrue(AppRun.texts(page.getWindow().getDecorView()).containsAll(
                    Arrays.asList("Privacy settings", "Show my comments to others", "Show my recent reading to others")));
            AppRun.tap(page.findViewById(R.id.my_comment));
            AppRun.tap(page.findViewById(R.id.recent_read));
            AppRun.tap(page.findViewById(R.id.recent_read));
            AppRun.settle(2); // sent a second after the last tap
            privacy(run, home, true, false);
            assertTrue(recentRead(run, home, "ndaction:topersoninfo()"));

            Activity login = SignInTest.signIn(run, home, "second@novelhost.example", "secret2");
            Activity register = SignInTest.next(run);
            ((EditText) register.findViewById(R.id.input_pwd)).setText("secret2");
            ((EditText) register.findViewById(R.id.confirm_pwd)).setText("secret2");
            AppRun.tap(register.findViewById(R.id.register));
            assertTrue(AppRun.waitFor(register::isFinishing, 10));
            login.findViewById(R.id.login).performClick();
            assertTrue(AppRun.waitFor(login::isFinishing, 10));
            assertFalse(recentRead(run, home, "ndaction:readusermessage(userid=880001)"));
            AppRun.tap(privacy(run, home, false, false).findViewById(R.id.recent_read));
            AppRun.settle(2);
            home = SignInTest.restart(run);
            privacy(run, home, false, true);
            SignInTest.signIn(run, home, "reader@novelhost.example");
            AppRun.tap(privacy(run, home, true, false).findViewById(R.id.recent_read));
            AppRun.settle(2);
            SignInTest.signIn(run, home, "second@novelhost.example", "secret2");
            assertTrue(recentRead(run, home, "ndaction:readusermessage(userid=880001)"));
        } finally {
            SignInTest.newProcess(); // no session left for the tests after this one
            run.stop();
        }
    }

    /** Profile, Privacy settings: the page, once loaded, with its two switches on or off as given. */
    private static PrivateSettingActivity privacy(AppRun run, Changdu home, boolean myComment, boolean recentRead) throws Exception {
        Activity edit = SignInTest.action(run, home, "ndaction:toaccountinfo()");
        AppRun.tap(edit.findViewById(R.id.et_privacy));
        PrivateSettingActivity page = (PrivateSettingActivity) SignInTest.next(run);
        assertTrue(AppRun.waitFor(() -> page.data != null, 10));
        assertEquals(myComment, page.findViewById(R.id.my_comment).isSelected());
        assertEquals(recentRead, page.findViewById(R.id.recent_read).isSelected());
        return page;
    }

    /** The first account's page, opened by the link, once loaded: whether it shows the book read among its recent reads. */
    private static boolean recentRead(AppRun run, Changdu home, String url) throws Exception {
        Activity person = SignInTest.action(run, home, url);
        View root = person.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(root).containsAll(Arrays.asList("Reader", "Recently read")), 10));
        boolean shown = AppRun.texts(root).contains("Letters to the Night Train");
        person.finish();
        return shown;
    }

    /** Started again, the e-mail binding page shows the account's e-mail; account security offers my devices, which lists this device. */
    @Test
    public void securityPagesShowBoundEmailAndDevices() throws Exception {
        AppRun run = AppRun.start();
        SignInTest.newProcess();
        try {
            SignInTest.signIn(run, SignInTest.launch(run), "reader@novelhost.example");
            Changdu home = SignInTest.restart(run); // the start refreshes the account's rows that only a login fills
            Activity mail = SignInTest.action(run, home, "ndaction:tobindemail()");
            assertTrue(mail.getClass().getName(), mail instanceof MailBindingActivity);
            assertTrue(AppRun.texts(mail.getWindow().getDecorView()).contains("reader@novelhost.example"));
            Activity security = SignInTest.tap(run, SignInTest.settings(run, home).findViewById(R.id.account_security_group));
            assertTrue(security.getClass().getName(), security instanceof AccountSecurityActivity);
            assertTrue(AppRun.waitFor(() -> security.findViewById(R.id.my_device_parent_group) != null
                    && security.findViewById(R.id.my_device_parent_group).getVisibility() == View.VISIBLE, 10));
            Activity devices = SignInTest.tap(run, security.findViewById(R.id.my_device_parent_group));
            assertTrue(devices instanceof DeviceActivity);
            assertTrue(AppRun.waitFor(() -> AppRun.texts(devices.getWindow().getDecorView()).contains("This device"), 10));
        } finally {
            SignInTest.newProcess(); // no session left for the tests after this one
            run.stop();
        }
    }

    /**
     * A new password (a wrong old one refused first) stays with the account; a newly bound e-mail
     * waits for the confirmation the app says was sent: the account still signs in by its e-mail, and the
     * settings, reopened, show the new one unverified.
     */
    @Test
    public void newPasswordAndBoundEmailSignIn() throws Exception {
        AppRun run = AppRun.start();
        SignInTest.newProcess();
        try {
            Changdu home = SignInTest.launch(run);
            SignInTest.signIn(run, home, "reader@novelhost.example");
            Activity settings = SignInTest.settings(run, home);
            assertTrue(AppRun.waitFor(() -> AppRun.texts(settings.getWindow().getDecorView()).contains("reader@novelhost.example(Bound)"), 10));
            Activity reset = SignInTest.tap(run, settings.findViewById(R.id.reset_pwd_group));
            assertTrue(reset.getClass().getName(), reset instanceof ResetPasswardActivity);
            ((EditText) reset.findViewById(R.id.old_passward)).setText("secret9");
            ((EditText) reset.findViewById(R.id.first_passward)).setText("secret3");
            ((EditText) reset.findViewById(R.id.second_passward)).setText("secret3");
            SignInTest.find(reset.getWindow().getDecorView(), "Done").performClick();
            assertTrue(AppRun.waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()), 10));
            ((EditText) reset.findViewById(R.id.old_passward)).setText("secret1");
            AppRun.settle(1);
            SignInTest.find(reset.getWindow().getDecorView(), "Done").performClick();
            assertTrue(AppRun.waitFor(reset::isFinishing, 10));

            Activity mail = SignInTest.action(run, home, "ndaction:tobindemail()");
            ((EditText) mail.findViewById(R.id.et_name)).setText("owl@novelhost.example");
            SignInTest.find(mail.getWindow().getDecorView(), "Bind").performClick();
            String sent = mail.getString(R.string.email_bind_hint);
            assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(sent), 10));

            assertFalse(SignInTest.signIn(run, home, "owl@novelhost.example", "secret3").isFinishing());
            assertTrue(SignInTest.signIn(run, home, "reader@novelhost.example", "secret3").isFinishing());
            assertEquals(880001, SessionManage.getSessionInfo().getUid());
            // reopened, the settings show the new address, unverified; from there the next one is bound and shows too
            home = SignInTest.restart(run);
            View owlShown = SignInTest.settings(run, home).getWindow().getDecorView();
            assertTrue(AppRun.texts(owlShown).toString(), AppRun.waitFor(() -> AppRun.texts(owlShown).contains("owl@novelhost.example(unverified)"), 10));
            AppRun.tap(owlShown.findViewById(R.id.email_group));
            Activity rebind = SignInTest.next(run);
            ((EditText) rebind.findViewById(R.id.et_name)).setText("lark@novelhost.example");
            SignInTest.find(rebind.getWindow().getDecorView(), "Bind").performClick();
            assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(sent), 10));
            assertTrue(SignInTest.signIn(run, home, "reader@novelhost.example", "secret3").isFinishing());
            View larkShown = SignInTest.settings(run, home).getWindow().getDecorView();
            assertTrue(AppRun.texts(larkShown).toString(), AppRun.waitFor(() -> AppRun.texts(larkShown).contains("lark@novelhost.example(unverified)"), 10));
        } finally {
            SignInTest.newProcess(); // no session left for the tests after this one
            run.stop();
        }
    }

    /** The profile upload given an e-mail (setEmail) sends it to the server with the profile's fields. */
    @Test
    public void profileUploadSendsItsEmail() throws Exception {
        AppRun run = AppRun.start();
        try {
            UploadUserData2 upload = new UploadUserData2(null, new Intent(), (String) null, null, -1, null, null, null, "Iceland", false);
            upload.setEmail("owl@novelhost.example");
            upload.uploadUserInfo(new java.util.HashMap<>());
            java.util.Map<String, String> sent = ReflectionHelpers.getField(ReflectionHelpers.getField(
                    ReflectionHelpers.getStaticField(StubServer.class, "running"), "api"), "q"); // the last request's fields
            assertEquals("Iceland", sent.get("country"));
            assertEquals("owl@novelhost.example", sent.get("email"));
        } finally {
            run.stop();
        }
    }

    /** Me, once it shows the name the server now holds, its name: the profile shows the About me text, and About me opens with it. */
    private static void profileShows(AppRun run, Changdu home, String about) throws Exception {
        home.switchTab(Changdu.TAB_IDS[0]);
        home.switchTab(Changdu.TAB_IDS[4]);
        Activity me = home.getLocalActivityManager().getCurrentActivity();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(me.getWindow().getDecorView()).contains("Night Owl"), 10));
        AppRun.tap(me.findViewById(R.id.user_name));
        Activity edit = SignInTest.next(run);
        assertEquals(about, ((TextView) edit.findViewById(R.id.tv_introduce)).getText().toString());
        AppRun.tap(edit.findViewById(R.id.er_introduce));
        Activity intro = SignInTest.next(run);
        assertEquals(about, ((EditText) intro.findViewById(R.id.et_content)).getText().toString());
        assertEquals(about.length() + "/200", ((TextView) intro.findViewById(R.id.count_hint)).getText().toString());
    }
}
