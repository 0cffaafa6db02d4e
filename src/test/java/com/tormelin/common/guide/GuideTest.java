package com.tormelin.common.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.tormelin.AppRun;
import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfActivity;
import com.tormelin.home.Changdu;
import com.tormelin.home.PrivacyAlertDialog;
import com.tormelin.storage.KVFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 2: the launcher (privacy, splash, guide) leads to home, and hands over to home when it runs. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    /** The launcher as the user taps it, without AppRun's first-start steps. */
    private static GuideActivity launcher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        AppRun.settle(3);
        return guide;
    }

    /** A first start: no privacy choice and no start counted yet (the stores outlive a test's app). */
    private static void firstStart() {
        KVFactory.getDefault().remove(PrivacyAlertDialog.PRIVACY_AGREED_KEY);
        KVFactory.get("setting").putInt(GuideActivity.appOpenCountKey, 0);
    }

    private static Intent nextStarted(int seconds) throws InterruptedException {
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> next[0] != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, seconds);
        return next[0];
    }

    @Test
    public void launcherLeadsToHomeEachStart() throws Exception {
        AppRun run = AppRun.start();
        try {
            int first = KVFactory.get("setting").getInt(GuideActivity.appOpenCountKey, 0);
            Changdu.instance = null;
            Changdu home = (Changdu) run.launch();
            assertTrue(home.hasActivity(BookShelfActivity.class.getName()));
            assertTrue(AppRun.texts(home.binding.tabs).contains("Library"));
            // with home running, the launcher hands over to it and closes
            assertTrue(run.launch() instanceof GuideActivity && run.top.isFinishing());
            assertEquals(2, KVFactory.get("setting").getInt(GuideActivity.appOpenCountKey, 0) - first);
        } finally {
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
            assertTrue(terms instanceof PrivacyAlertDialog && terms.isShowing());
            assertTrue(AppRun.texts(terms.getContentView()).containsAll(List.of("Privacy Policy", "Disagree", "Agree")));
            terms.getContentView().findViewById(R.id.button2).performClick();
            AppRun.settle(2);
            assertTrue(guide.currentFragment instanceof AccountPreBindFragment);
            View step = guide.currentFragment.requireView();
            assertTrue(AppRun.texts(step).containsAll(List.of("Next", "Terms of Service")));
            step.findViewById(R.id.next).performClick();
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
            terms.getContentView().findViewById(R.id.button1).performClick();
            assertTrue(guide.isFinishing());
            assertNull(nextStarted(8));
            launcher();
            PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(again != terms && again instanceof PrivacyAlertDialog && again.isShowing());
        } finally {
            run.stop();
        }
    }
}
