/*
 * Builds the launcher from the package's launch intent and follows where it leads. On a first
 * start a privacy popup appears. Agreeing shows the account step, whose Next starts home.
 * Declining closes the launcher, and the next launch asks again. On a later start the splash
 * shows: tapping its picture leads to a book's detail, while its timer goes to home. When home is
 * already running, the launcher hands over and finishes. Each test sets the privacy key and the
 * open count it needs.
 */
package com.tormelin.common.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookdetail.BookDetailActivity;
import com.tormelin.bookshelf.BookShelfActivity;
import com.tormelin.home.Changdu;
import com.tormelin.home.PrivacyAlertDialog;
import com.tormelin.splash.SimpleSplashFragment;
import com.tormelin.storage.KVFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

/** The launcher (privacy, splash, guide) leads to home, and hands over to home when it runs. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    /** The launcher as the user taps it, without AppRun's first-start steps. */
    private static GuideActivity launcher() throws Exception {
        // setup runs create, start and resume on the launcher, bypassing run.launch.
        Application app = RuntimeEnvironment.getApplication();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Three seconds let the launcher's first steps, such as showing the privacy popup, take
        // place.
        AppRun.settle(3);
        return guide;
    }

    /** A first start: no privacy choice and no start counted yet (the stores outlive a test's app). */
    private static void firstStart() {
        // The key is removed, not set to false, so no choice is recorded at all; the open count is
        // reset to 0.
        KVFactory.getDefault().remove(PrivacyAlertDialog.PRIVACY_AGREED_KEY);
        KVFactory.get("setting").putInt(GuideActivity.appOpenCountKey, 0);
    }

    /** Waits in real time with the app's clock held, as a user waits for the network. */
    private static boolean waitHeld(BooleanSupplier condition, int seconds) throws InterruptedException {
        // The deadline is wall-clock time, and seconds is widened to long before it is multiplied.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle runs only tasks already due on the main looper, so the app's clock does not
            // advance while the sleep gives background threads time.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The condition is checked once more after the loop, so a result that turns true right at
        // the deadline still counts.
        return condition.getAsBoolean();
    }

    private static Intent nextStarted(int seconds) throws InterruptedException {
        // The one-element array lets the lambda keep the found intent. Once it is set, the
        // short-circuit keeps later polls from taking and losing another started activity.
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> next[0] != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, seconds);
        // Returns null when nothing was started within the time, which the declined-privacy test
        // relies on.
        return next[0];
    }

    @Test
    public void launcherLeadsToHomeEachStart() throws Exception {
        AppRun run = AppRun.start();
        try {
            // Earlier tests leave the counter nonzero, so its value is read here and only the
            // difference is checked.
            int first = KVFactory.get("setting").getInt(GuideActivity.appOpenCountKey, 0);
            // Clearing the static home instance lets the first launch go through to home instead
            // of handing over.
            Changdu.instance = null;
            Changdu home = (Changdu) run.launch();
            assertTrue(home.hasActivity(BookShelfActivity.class.getName()));
            assertTrue(AppRun.texts(home.binding.tabs).contains("Library"));
            // with home running, the launcher hands over to it and closes
            assertTrue(run.launch() instanceof GuideActivity && run.top.isFinishing());
            // Both launches count as opens, so the counter rises by exactly 2.
            assertEquals(2, KVFactory.get("setting").getInt(GuideActivity.appOpenCountKey, 0) - first);
        } finally {
            // Cleared again, so later tests do not find a stale home.
            Changdu.instance = null;
            run.stop();
        }
    }

    @Test
    public void firstStartAsksForPrivacyThenOffersTheAccountStep() throws Exception {
        AppRun run = AppRun.start();
        try {
            firstStart();
            GuideActivity guide = launcher();
            PopupWindow terms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // PrivacyAlertDialog is a PopupWindow, which is why it is found as the latest popup
            // window.
            assertTrue(terms instanceof PrivacyAlertDialog && terms.isShowing());
            assertTrue(AppRun.texts(terms.getContentView()).containsAll(List.of("Privacy Policy", "Disagree", "Agree")));
            // Clicking button2 agrees, as the account step that follows shows.
            terms.getContentView().findViewById(R.id.button2).performClick();
            AppRun.settle(2);
            assertTrue(guide.currentFragment instanceof AccountPreBindFragment);
            View step = guide.currentFragment.requireView();
            assertTrue(AppRun.texts(step).containsAll(List.of("Next", "Terms of Service")));
            step.findViewById(R.id.next).performClick();
            // Home's intent is only checked by its class name here, not opened.
            assertEquals(Changdu.class.getName(), nextStarted(10).getComponent().getClassName());
        } finally {
            run.stop();
        }
    }

    @Test
    public void declinedPrivacyClosesTheLauncherAndIsAskedAgain() throws Exception {
        AppRun run = AppRun.start();
        try {
            firstStart();
            GuideActivity guide = launcher();
            PopupWindow terms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Clicking button1 declines. The launcher finishes and, within 8 seconds, starts
            // nothing.
            terms.getContentView().findViewById(R.id.button1).performClick();
            assertTrue(guide.isFinishing());
            assertNull(nextStarted(8));
            // Declining stored no agreement, so a new launcher shows a new popup. The identity
            // check rules out finding the old window again.
            launcher();
            PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(again != terms && again instanceof PrivacyAlertDialog && again.isShowing());
        } finally {
            run.stop();
        }
    }

    @Test
    public void splashAdTapOpensItsLinkAndSkipDoesNot() throws Exception {
        AppRun run = AppRun.start();
        try {
            // Agreement is stored in advance, so no privacy popup blocks the splash.
            KVFactory.getDefault().putBoolean(PrivacyAlertDialog.PRIVACY_AGREED_KEY, true);
            KVFactory.get("setting").putInt(GuideActivity.appOpenCountKey, 1); // a later start: the splash shows
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
            // waitHeld keeps the app's clock still, so the splash's timed steps cannot move on
            // while its picture loads.
            assertTrue(waitHeld(() -> guide.currentFragment instanceof SimpleSplashFragment
                    && ((ImageView) guide.findViewById(R.id.loading)).getDrawable() != null, 15));
            AppRun.tap(guide.findViewById(R.id.content_layout)); // the picture fills the screen
            // home opens, then the ad's link: the book's detail
            Activity top = run.open(nextStarted(10));
            assertTrue(String.valueOf(top), top instanceof BookDetailActivity);

            // Clearing the instance makes the second launcher act like a fresh start instead of
            // handing over to the home opened above.
            Changdu.instance = null; // the next start
            GuideActivity second = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
            // This time the wait is for the timer row to become visible; its text view is then
            // tapped to skip.
            assertTrue(waitHeld(() -> second.currentFragment instanceof SimpleSplashFragment
                    && second.findViewById(R.id.ll_adv_timer).getVisibility() == View.VISIBLE, 10));
            AppRun.tap(second.findViewById(R.id.et_adv_timer));
            // Skipping leads only to home, not to the ad's link.
            assertTrue(run.open(nextStarted(10)) instanceof Changdu);
        } finally {
            Changdu.instance = null;
            run.stop();
        }
    }
}
